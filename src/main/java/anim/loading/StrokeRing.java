/*
 * Keeps a fixed radius and draws a circle outline through its own anti-aliased paint; stroke width
 * and blur may change later, and drawAt uses whatever the paint then holds.
 */
package anim.loading;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stroked circle of the given radius.
 */
final class StrokeRing {
    final float radius;

    private float strokeWidth;

    /**
     * Paint used to draw the ring
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    StrokeRing(int color, float radius, float thickness, int alpha) {
        this.radius = radius;
        this.strokeWidth = thickness;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setColor(color);
        // Alpha is set after color because setColor also replaces the paint's alpha.
        paint.setAlpha(alpha);
    }

    final void setStrokeWidth(float width) {
        this.strokeWidth = width;
        paint.setStrokeWidth(width);
    }

    final void drawAt(Canvas bitmapCanvas, float x, float y) {
        bitmapCanvas.drawCircle(x, y, radius, paint);
    }

    final void applyBlur(ShadowBlur blur) {
        blur.apply(paint);
    }
}
