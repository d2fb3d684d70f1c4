/*
 * Image view that draws its bitmap drawable as a circle inside a white ring with a drop shadow.
 * onMeasure takes the size the parent offers and records the content size inside the border on
 * both sides. onDraw rescales the bitmap so its shorter side matches the view width, then paints
 * the ring and the image circle, both sized from that content width. Every constructor calls
 * initPaints so that both paints exist before the first draw.
 */
package com.norroro.casasapo.Components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    public RoundedImageView(Context context) {
        super(context);
        initPaints();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private Paint bitmapPaint, borderPaint;
    private Bitmap bitmap;
    /**
     * Border thickness in pixels; it also shifts the circle centre away from the top-left corner.
     */
    private int borderWidth = 4;

    /**
     * Set by onMeasure to the measured size minus twice the border.
     */
    private int contentWidth, contentHeight;

    private void initPaints() {
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        borderPaint = new Paint();
        // borderPaint must already exist at this point, because setBorderColor skips the colour
        // when the paint is null.
        setBorderColor(0xffffffff);
        borderPaint.setAntiAlias(true);

        // A software layer is needed for setShadowLayer to draw a shadow under shapes other than
        // text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
        // Opaque black shadow with radius 4, offset 1.5 px downward.
        borderPaint.setShadowLayer(4.0f, 0.0f, 1.5f, 0xff000000);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        this.invalidate();
    }

    public void setBorderColor(int borderColor) {
        if (borderPaint != null) {
            borderPaint.setColor(borderColor);
        }
        this.invalidate();
    }

    private void updateBitmap() {
        Drawable dr = getDrawable();
        if (dr != null) {
            // The drawable must be a BitmapDrawable for this cast to hold; when there is no
            // drawable, the previous bitmap is kept.
            bitmap = ((BitmapDrawable) dr).getBitmap();
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        updateBitmap();

        if (bitmap != null) {
            // Example: a 200x100 bitmap in a view 50 px wide gives bitmapRadius 100 and
            // scaleFactor 2, so it is resized to 100x50, with its shorter side equal to the view
            // width.
            int bitmapRadius = Math.min(bitmap.getWidth(), bitmap.getHeight());
            float scaleFactor = (float) bitmapRadius / this.getWidth();

            Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / scaleFactor), (int) (bitmap.getHeight() / scaleFactor), false);

            // CLAMP repeats the edge pixels wherever the circle extends past the resized bitmap;
            // the shader is anchored at the view's top-left corner.
            BitmapShader shader = new BitmapShader(bitmapResized, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapPaint.setShader(shader);

            int halfWidth = contentWidth / 2;

            // Example: width 108 with border 4 gives contentWidth 100 and halfWidth 50, so both
            // circles are centred at 54, with the ring at radius 50 and the image at radius 46.
            canvas.drawCircle(borderWidth + halfWidth, borderWidth + halfWidth, borderWidth + halfWidth - 4.0f, borderPaint);
            canvas.drawCircle(borderWidth + halfWidth, borderWidth + halfWidth, halfWidth - 4.0f, bitmapPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec, widthMeasureSpec);

        contentWidth = width - (borderWidth * 2);
        contentHeight = height - (borderWidth * 2);
        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int value = MeasureSpec.getSize(measureSpec);

        // An exact or at-most size is taken whole. With no limit, the previous width is kept,
        // which is the border alone before any measure.
        if (mode == MeasureSpec.UNSPECIFIED) {
            value = contentWidth + borderWidth * 2;
        }
        return value;
    }

    private int measureHeight(int measureSpecHeight, int measureSpecWidth) {
        int mode = MeasureSpec.getMode(measureSpecHeight);
        int value = MeasureSpec.getSize(measureSpecHeight);
        
        if (mode == MeasureSpec.UNSPECIFIED) {
            // With no height limit, the height falls back to the last content height, which
            // excludes the border.
            value = contentHeight;
        }
        // Two pixels are added to every height, so an exact spec of 100 measures 102.
        value += 2;
        return value;
    }
}
