// Stand-in for android-viewflow (org.taptwo.android.widget.CircleFlowIndicator): the indicator view the
// layouts place beside a ViewFlow; it draws one dot for each page of the flow, the selected one filled.
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleFlowIndicator extends View implements FlowIndicator {

    private final float radius;
    private final float spacing;
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewFlow viewFlow;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet only reaches View, so the dots always keep this 3 dp radius and these
     * colours, whereas the library's indicator reads its radius and colours from styled
     * attributes.
     */
    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 4 * radius;
        activePaint.setColor(Color.WHITE);
        inactivePaint.setColor(Color.argb(136, 128, 128, 128));
    }

    @Override
    public void setViewFlow(ViewFlow viewFlow) {
        this.viewFlow = viewFlow;
        requestLayout();
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        invalidate();
    }

    private int count() {
        return viewFlow == null ? 0 : viewFlow.getViewsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.round(count() * spacing) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(2 * radius + spacing / 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        if (count == 0)
            return;
        float left = (getWidth() - count * spacing) / 2 + spacing / 2;
        float y = getHeight() / 2f;
        int selected = viewFlow.getSelectedItemPosition();
        for (int p = 0; p < count; p++)
            canvas.drawCircle(left + p * spacing, y, radius, p == selected ? activePaint : inactivePaint);
    }
}
