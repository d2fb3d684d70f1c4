/*
 * RelativeLayout that watches touches on their way to its children without taking them, so callers
 * can ask whether a gesture is still in progress.
 */
package com.norroro.casasapo.Components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {

    /**
     * Constructors
     */
    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts true, so a query before any touch reports movement; ACTION_DOWN sets it true,
     * ACTION_UP sets it false, and ACTION_CANCEL leaves it unchanged.
     */
    private boolean isMapMoving = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMapMoving = true;
                break;

            case MotionEvent.ACTION_CANCEL:
                break;

            case MotionEvent.ACTION_UP:
                isMapMoving = false;
                break;
        }

        // Returning false keeps every gesture flowing to the children; the layout only observes.
        return false;
    }

    public boolean isMapMoving() {
        return isMapMoving;
    }

    public void setmIsMapMoving(boolean mIsMapMoving) {
        this.isMapMoving = mIsMapMoving;
    }
}
