// Stand-in for IndicatorView (com.zhpan.indicator): a row of rounded sliders, one per banner page; the current
// page's slider is drawn wider and in the checked colour.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageSize;
    private int current;
    private int normalColor = 0x80FFFFFF;
    private int checkedColor = 0xFFFFFFFF;
    private float normalWidth;
    private float checkedWidth;
    private float gap;
    private float radius;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        normalWidth = checkedWidth = gap = 8 * dp;
        radius = 4 * dp;
    }

    /** Sets the look: slider colours, widths and corner radius, and the gap between sliders (pixels). */
    public void setSliders(int normalColor, int checkedColor, float normalWidth, float checkedWidth, float gap, float radius) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        this.gap = gap;
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        requestLayout();
        invalidate();
    }

    /**
     * Here the slider moves only when a page is selected. The library also moves it along with a
     * swipe, through onPageScrolled, in its smooth and worm modes.
     */
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = pageSize == 0 ? 0 : (int) Math.ceil((pageSize - 1) * (normalWidth + gap) + checkedWidth);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = pageSize == 0 ? 0 : (pageSize - 1) * (normalWidth + gap) + checkedWidth;
        float x = (getWidth() - total) / 2;
        float top = (getHeight() - 2 * radius) / 2;
        for (int i = 0; i < pageSize; i++) {
            float w = i == current ? checkedWidth : normalWidth;
            paint.setColor(i == current ? checkedColor : normalColor);
            canvas.drawRoundRect(x, top, x + w, top + 2 * radius, radius, radius, paint);
            x += w + gap;
        }
    }
}
