package com.norroro.casasapo.Components;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RangeSliderTest {

    // The thumbs' centres run from one thumb radius (12dp) in from each edge; the track between
    // is 1000 px wide here, so each of the 100 positions is 10 px.
    private float edge;

    @Test
    public void dragReportsTheRangeWithinTheBoundsAndThreshold() {
        Context context = RuntimeEnvironment.getApplication();
        edge = 12 * context.getResources().getDisplayMetrics().density;

        RangeSlider slider = new RangeSlider(0, 100, context);
        slider.setNotifyWhileDragging(true);
        slider.setThreshold(5);
        List<String> reports = new ArrayList<>();
        slider.setOnRangeSeekBarChangeListener((s, min, max) -> reports.add(min + "-" + max));

        int width = (int) (2 * edge) + 1000;
        slider.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        slider.layout(0, 0, width, slider.getMeasuredHeight());

        // The lower thumb to 30; then the upper thumb past the lower one stops 5 above it; then
        // the lower thumb past the left end stops at 0.
        drag(slider, x(0), x(30));
        drag(slider, x(100), x(10));
        drag(slider, x(30), -50);

        assertEquals(Arrays.asList("30-100", "30-35", "0-35"), reports);
    }

    private float x(int value) {
        return edge + 10 * value;
    }

    /**
     * Presses at one point, moves to another and lets go there.
     */
    private static void drag(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
