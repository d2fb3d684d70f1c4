// Stand-in for android-viewflow (org.taptwo.android.widget.ViewFlow): a horizontal pager over an
// Adapter, one page the width of the view at a time. It holds the selected page and its two neighbours,
// pages on a horizontal swipe (a vertical drag is left to the parent, a tap to the page), and tells the
// switch listener and the flow indicator each time a page is selected.
package org.taptwo.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ViewFlow extends ViewGroup {

    public interface ViewSwitchListener {
        /** The page at position, whose view is given, is now the one shown. */
        void onSwitched(View view, int position);
    }

    private final int touchSlop;
    private Adapter adapter;
    private int current;
    private final Map<Integer, View> pages = new LinkedHashMap<Integer, View>();
    private ViewSwitchListener switchListener;
    private FlowIndicator indicator;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadPages();
            if (indicator != null)
                indicator.setViewFlow(ViewFlow.this);
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    private float downX, downY;
    private boolean dragging;

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        setAdapter(adapter, 0);
    }

    /** Shows the adapter's pages from position (kept within the pages). */
    public void setAdapter(Adapter adapter, int position) {
        if (this.adapter != null)
            this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        for (View page : pages.values())
            removeView(page);
        pages.clear();
        if (adapter != null)
            adapter.registerDataSetObserver(observer);
        if (indicator != null)
            indicator.setViewFlow(this);
        setSelection(position);
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        indicator = flowIndicator;
        indicator.setViewFlow(this);
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        switchListener = listener;
    }

    public int getSelectedItemPosition() {
        return current;
    }

    /** The number of pages. */
    public int getViewsCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Shows the page at position, kept within the pages, and tells the listener and the indicator. */
    public void setSelection(int position) {
        int count = getViewsCount();
        current = Math.max(0, Math.min(position, count - 1));
        reloadPages();
        if (count > 0)
            switched();
    }

    private void switched() {
        View view = pages.get(current);
        if (switchListener != null)
            switchListener.onSwitched(view, current);
        if (indicator != null)
            indicator.onSwitched(view, current);
    }

    /** Keeps the views of the selected page and its neighbours; the others are handed back as convert views. */
    private void reloadPages() {
        int count = getViewsCount();
        if (current >= count)
            current = Math.max(0, count - 1);
        Map<Integer, View> old = new LinkedHashMap<Integer, View>(pages);
        pages.clear();
        List<Integer> wanted = new ArrayList<Integer>();
        // Only the selected page and one neighbour on each side are kept, whereas the library's
        // ViewFlow takes the size of that side buffer from a setting.
        for (int p = current - 1; p <= current + 1; p++) {
            if (p >= 0 && p < count)
                wanted.add(p);
        }
        List<View> spare = new ArrayList<View>();
        for (Map.Entry<Integer, View> entry : old.entrySet()) {
            if (!wanted.contains(entry.getKey()))
                spare.add(entry.getValue());
        }
        for (int p : wanted) {
            View convertView = old.get(p);
            if (convertView == null && !spare.isEmpty())
                convertView = spare.remove(0);
            View page = adapter.getView(p, convertView, this);
            pages.put(p, page);
            if (page.getParent() != this) {
                if (page.getParent() instanceof ViewGroup)
                    ((ViewGroup) page.getParent()).removeView(page);
                addView(page);
            }
        }
        for (View page : old.values()) {
            if (!pages.containsValue(page))
                removeView(page);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED ? widthMeasureSpec
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        int width = 0, height = 0;
        for (View page : pages.values()) {
            page.measure(childWidthSpec, heightMeasureSpec);
            width = Math.max(width, page.getMeasuredWidth());
            height = Math.max(height, page.getMeasuredHeight());
        }
        if (widthMode != MeasureSpec.UNSPECIFIED)
            width = MeasureSpec.getSize(widthMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY)
            height = heightSize;
        else if (heightMode == MeasureSpec.AT_MOST)
            height = Math.min(height, heightSize);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        for (Map.Entry<Integer, View> entry : pages.entrySet()) {
            View page = entry.getValue();
            int left = entry.getKey() * width;
            page.layout(left, 0, left + width, page.getMeasuredHeight());
        }
        if (!dragging)
            scrollTo(current * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfHorizontal(event);
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfHorizontal(event);
                if (dragging) {
                    int width = getWidth();
                    int max = Math.max(0, (getViewsCount() - 1) * width);
                    int x = Math.round(current * width - (event.getX() - downX));
                    scrollTo(Math.max(0, Math.min(max, x)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float dx = event.getX() - downX;
                    int target = current;
                    // A swipe of a quarter of the width turns the page.
                    if (dx < -getWidth() / 4f)
                        target = current + 1;
                    else if (dx > getWidth() / 4f)
                        target = current - 1;
                    // Only the distance dragged decides the turn, and setSelection jumps to the
                    // page at once, whereas the library's ViewFlow also turns the page on a fast
                    // fling and animates the snap with a Scroller.
                    if (target != current && target >= 0 && target < getViewsCount()) {
                        setSelection(target);
                    } else {
                        // Snaps back at once with no animation, unlike the library's animated
                        // return.
                        scrollTo(current * getWidth(), 0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startDragIfHorizontal(MotionEvent event) {
        float dx = Math.abs(event.getX() - downX);
        float dy = Math.abs(event.getY() - downY);
        if (!dragging && dx > touchSlop && dx > dy && getViewsCount() > 1) {
            dragging = true;
            if (getParent() != null)
                getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
