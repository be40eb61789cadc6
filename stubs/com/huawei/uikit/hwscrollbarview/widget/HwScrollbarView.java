package com.huawei.uikit.hwscrollbarview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Stand-in for the vendor UI kit's scrollbar com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView:
 * a thin view beside a ScrollView that draws a thumb showing which part of the content is visible.
 * r() binds it to the scroll view, n() redraws it after a scroll. Nothing is drawn while the
 * content fits.
 */
public class HwScrollbarView extends View {
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float minThumbLength;
    private ScrollView scrollView;

    public HwScrollbarView(Context context) {
        this(context, null);
    }

    public HwScrollbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(0x66000000);
        minThumbLength = 24 * context.getResources().getDisplayMetrics().density;
    }

    /** Binds the scrollbar to scrollView. */
    public void r(ScrollView scrollView) {
        this.scrollView = scrollView;
        invalidate();
    }

    /** Moves the thumb to the scroll view's current position. */
    public void n() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scrollView == null || scrollView.getChildCount() == 0) {
            return;
        }
        int extent = scrollView.getHeight();
        int range = scrollView.getChildAt(0).getHeight() + scrollView.getPaddingTop() + scrollView.getPaddingBottom();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (range <= extent || extent <= 0 || height <= 0) {
            return;
        }
        float length = Math.min(height, Math.max(minThumbLength, (float) height * extent / range));
        float fraction = Math.max(0f, Math.min(1f, (float) scrollView.getScrollY() / (range - extent)));
        float top = getPaddingTop() + (height - length) * fraction;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        canvas.drawRoundRect(getPaddingLeft(), top, getPaddingLeft() + width, top + length,
                width / 2, width / 2, thumbPaint);
    }
}
