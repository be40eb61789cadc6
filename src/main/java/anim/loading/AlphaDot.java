package anim.loading;

import android.animation.FloatEvaluator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * Dot drawn with a shared paint at its own alpha, placed along a projected angle sweep.
 */
final class AlphaDot {
    // evaluator for the projection angle
    private static final FloatEvaluator evaluator = new FloatEvaluator();

    // Alpha of the dot; nothing is drawn while it is 0.
    int alpha;

    // The temporary object used to calculate the center coordinates.
    private final PointF position = new PointF();

    // Mover used to calculate coordinate changes by angles
    private final CameraProjector mover;

    AlphaDot(CameraProjector mover, int startAlpha) {
        this.mover = mover;
        this.alpha = startAlpha;
    }

    // Recalculate the position for an angle between startAngle and startAngle - angleRange.
    final void setState(float fraction, PointF anchor, float startAngle, float angleRange) {
        // Fraction 0 gives startAngle and 1 gives startAngle - angleRange. For example, start 90,
        // range 30 and fraction 0.5 give 75.
        float angle = evaluator.evaluate(fraction, startAngle, startAngle - angleRange);
        mover.projectPointInto(anchor, position, angle);
    }

    final void draw(Canvas bitmapCanvas, Paint masterPaint, float radius) {
        if (alpha == 0) {
            return;
        }
        // This sets alpha on the shared paint, so after drawing the paint keeps this dot's alpha.
        masterPaint.setAlpha(alpha);
        bitmapCanvas.drawCircle(position.x, position.y, radius, masterPaint);
    }
}
