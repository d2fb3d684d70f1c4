/*
 * Draws a horizontal track with two round thumbs and turns touches into whole-number values. On
 * ACTION_DOWN, onTouchEvent picks the thumb nearer the finger. trackTouch then turns each x into a
 * value through xToValue, clamps it and redraws. valueToX maps values back to x, both for drawing
 * and for picking the thumb. pressedThumb carries the drag across touch events and is reset on up
 * and cancel. The setters clamp to the current scale, so a larger scale maximum must be set before
 * a selection meant to lie under it.
 */
package com.norroro.casasapo.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.norroro.casasapo.R;

/**
 * A slider with two thumbs over the whole numbers from a minimum to a maximum. The thumbs keep at
 * least the threshold apart. A drag reports the selected range to the listener, on every change
 * while dragging when asked to, else when the thumb is let go. Setting the values in code reports
 * nothing.
 */
public class RangeSlider extends View
{
    /**
     * These are the values of pressedThumb. While it is NONE, moves and releases change nothing.
     */
    private static final int NONE = 0, MIN_THUMB = 1, MAX_THUMB = 2;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is 12 dp in pixels. It also insets both ends of the track, so the thumbs are drawn
     * fully inside the view.
     */
    private final float thumbRadius;

    private int absoluteMinValue, absoluteMaxValue;
    private int selectedMinValue, selectedMaxValue;
    /**
     * This defaults to 0, so until it is set a drag may bring both thumbs to the same value.
     */
    private int threshold;
    private boolean notifyWhileDragging;
    private RangeChangeListener<Integer> listener;
    private int pressedThumb = NONE;

    public RangeSlider(int min, int max, Context context)
    {
        super(context);

        absoluteMinValue = min;
        absoluteMaxValue = max;
        // The selection starts as the whole scale.
        selectedMinValue = min;
        selectedMaxValue = max;

        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;

        trackPaint.setColor(Color.parseColor("#FFBDBDBD"));
        trackPaint.setStrokeWidth(4 * density);
        rangePaint.setColor(context.getResources().getColor(R.color.green_element));
        rangePaint.setStrokeWidth(4 * density);
        thumbPaint.setColor(context.getResources().getColor(R.color.green_element));
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging)
    {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(RangeChangeListener<Integer> listener)
    {
        this.listener = listener;
    }

    /**
     * The least distance a drag leaves between the two thumbs.
     */
    public void setThreshold(int threshold)
    {
        this.threshold = threshold;
    }

    public void setSelectedMinValue(int value)
    {
        // The value is held between the scale minimum and the maximum thumb, and the threshold is
        // not applied. With a minimum of 0 and the maximum thumb at 40, 55 becomes 40 and -5
        // becomes 0.
        selectedMinValue = Math.max(absoluteMinValue, Math.min(value, selectedMaxValue));
        invalidate();
    }

    public void setSelectedMaxValue(int value)
    {
        // The value is held between the minimum thumb and the scale maximum, so it cannot pass the
        // other thumb.
        selectedMaxValue = Math.min(absoluteMaxValue, Math.max(value, selectedMinValue));
        invalidate();
    }

    /**
     * Sets the top of the scale; a selection beyond it is brought back inside.
     */
    public void setAbsoluteMaxValue(int max)
    {
        // With a selection of 20 to 80, a new maximum of 50 gives 20 to 50 and a new maximum of 10
        // gives 10 to 10. The scale minimum is left as it is.
        absoluteMaxValue = max;
        selectedMaxValue = Math.min(selectedMaxValue, max);
        selectedMinValue = Math.min(selectedMinValue, selectedMaxValue);
        invalidate();
    }

    public void setRange(int max)
    {
        setAbsoluteMaxValue(max);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The height asks for twice the thumb diameter plus the vertical padding, within what the
        // parent's spec allows. The width takes what the parent offers.
        int height = resolveSize((int) (4 * thumbRadius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The drawing order puts the selected stretch over the track and the thumbs over both.
        float y = getHeight() / 2f;
        float minX = valueToX(selectedMinValue), maxX = valueToX(selectedMaxValue);

        canvas.drawLine(valueToX(absoluteMinValue), y, valueToX(absoluteMaxValue), y, trackPaint);
        canvas.drawLine(minX, y, maxX, y, rangePaint);
        canvas.drawCircle(minX, y, thumbRadius, thumbPaint);
        canvas.drawCircle(maxX, y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returning false lets a disabled slider pass its touches on.
        if(!isEnabled())
            return false;

        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb follows the finger; on a tie the side of the touch decides.
                float minDistance = Math.abs(event.getX() - valueToX(selectedMinValue));
                float maxDistance = Math.abs(event.getX() - valueToX(selectedMaxValue));
                if(minDistance < maxDistance || (minDistance == maxDistance && event.getX() < valueToX(selectedMinValue)))
                    pressedThumb = MIN_THUMB;
                else
                    pressedThumb = MAX_THUMB;

                // A scrolling parent must not take the drag.
                if(getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                trackTouch(event.getX());
                // Returning true on down makes the view receive the move and up events that
                // follow.
                return true;

            case MotionEvent.ACTION_MOVE:
                if(pressedThumb != NONE)
                    trackTouch(event.getX());
                return true;

            case MotionEvent.ACTION_UP:
                if(pressedThumb != NONE)
                {
                    trackTouch(event.getX());
                    pressedThumb = NONE;
                    setPressed(false);
                    // When notifying while dragging, trackTouch has already reported each change,
                    // so the release reports only in the other mode.
                    if(!notifyWhileDragging)
                        notifyListener();
                }
                return true;

            case MotionEvent.ACTION_CANCEL:
                // A cancel leaves the thumb where the drag put it and reports nothing.
                pressedThumb = NONE;
                setPressed(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Moves the pressed thumb to the value under x, kept within the scale and the threshold away
     * from the other thumb.
     */
    private void trackTouch(float x)
    {
        int value = xToValue(x);
        boolean changed;

        if(pressedThumb == MIN_THUMB)
        {
            // With a threshold of 10 and the maximum thumb at 60, a drag to 55 gives 50, and a
            // drag below the scale gives the scale minimum.
            value = Math.max(absoluteMinValue, Math.min(value, selectedMaxValue - threshold));
            changed = value != selectedMinValue;
            selectedMinValue = value;
        }
        else
        {
            value = Math.min(absoluteMaxValue, Math.max(value, selectedMinValue + threshold));
            changed = value != selectedMaxValue;
            selectedMaxValue = value;
        }

        // Moves that stay on the same value neither redraw nor report.
        if(changed)
        {
            invalidate();
            if(notifyWhileDragging)
                notifyListener();
        }
    }

    private void notifyListener()
    {
        if(listener != null)
            listener.onRangeChanged(this, selectedMinValue, selectedMaxValue);
    }

    private float valueToX(int value)
    {
        float left = getPaddingLeft() + thumbRadius;
        float span = getWidth() - getPaddingRight() - thumbRadius - left;
        // A scale of a single value would divide by zero, so that value sits at the left end.
        if(absoluteMaxValue == absoluteMinValue)
            return left;
        // With no padding, a width of 424 px, a radius of 12 px and a scale of 0 to 100, left is
        // 12 and span is 400, so the value 25 maps to 112.
        return left + span * (value - absoluteMinValue) / (absoluteMaxValue - absoluteMinValue);
    }

    private int xToValue(float x)
    {
        float left = getPaddingLeft() + thumbRadius;
        float span = getWidth() - getPaddingRight() - thumbRadius - left;
        // Before layout the width is 0, so span is not positive and every touch reads as the scale
        // minimum.
        if(span <= 0)
            return absoluteMinValue;
        // This inverts valueToX and rounds to the nearest value. With the numbers above, x 112
        // gives 25 and x 114 gives round(25.5) = 26. Points past the track ends give values
        // outside the scale, and trackTouch clamps them.
        return Math.round(absoluteMinValue + (x - left) / span * (absoluteMaxValue - absoluteMinValue));
    }
}
