package com.norroro.casasapo.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * A loading spinner: an arc of the given colour and stroke width that turns once a second while
 * started. It may be started before it is shown; it animates from its first draw on.
 */
public class LoadingDrawable extends Drawable implements Animatable, Runnable
{
    private static final long FRAME_DELAY = 16;
    private static final long TURN_DURATION = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float width;
    private final RectF arcBounds = new RectF();
    private boolean running;
    private long startTime;

    public LoadingDrawable(int color, float width)
    {
        this.width = width;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void start()
    {
        if(running)
            return;

        running = true;
        startTime = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    @Override
    public void stop()
    {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning()
    {
        return running;
    }

    @Override
    public void run()
    {
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas)
    {
        Rect b = getBounds();
        float inset = width / 2;
        arcBounds.set(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset);

        long elapsed = running ? SystemClock.uptimeMillis() - startTime : 0;
        float angle = 360f * (elapsed % TURN_DURATION) / TURN_DURATION;
        canvas.drawArc(arcBounds, angle - 90, 270, false, paint);

        // One pending frame at a time: a draw for any other reason replaces the scheduled one.
        if(running)
        {
            unscheduleSelf(this);
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    public void setAlpha(int alpha)
    {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter)
    {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity()
    {
        return PixelFormat.TRANSLUCENT;
    }
}
