/*
 * Draws a trail of filled dots behind a rotating head. Callers feed the head angle through advance
 * and the tail fraction through setSweep, and each call repositions every dot at once. render then
 * paints them all with one shared paint, and draws nothing while the sweep is zero or negative.
 */
package anim.loading;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * The comet's tail: dots behind the head along its orbit, each fainter than the one before. The
 * tail spans the configured range of degrees times the sweep (0 to 1).
 */
final class ArcSweeper {
    private final PointF start;
    private final AlphaDot[] dots;
    private final int rangeDegrees;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float headAngle;
    private float sweep;

    /**
     * The params give the tail's dot count, its range in degrees and the alpha kept from one dot to
     * the next.
     */
    ArcSweeper(PointF start, CameraProjector mover, AnimParams anim, int color) {
        this.start = start;
        this.rangeDegrees = anim.tailRangeDegrees;
        dots = new AlphaDot[anim.tailCount];
        float alpha = 255;
        // Alpha falls geometrically: with factor 0.5 and three dots the alphas are 255, 128 and
        // 64, because 127.5 and 63.75 round up.
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new AlphaDot(mover, Math.round(alpha));
            alpha *= anim.tailAlphaFactor;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    final void advance(float headDegrees) {
        headAngle = headDegrees;
        place();
    }

    final void setSweep(float fraction) {
        sweep = fraction;
        place();
    }

    private void place() {
        for (int i = 0; i < dots.length; i++) {
            // Each dot gets its rank as a fraction, 0.25 to 1 for four dots, and the tail span in
            // degrees; for example, sweep 0.5 of a 90 degree range gives 45.
            dots[i].setState((i + 1) / (float) dots.length, start, headAngle, sweep * rangeDegrees);
        }
    }

    final void render(Canvas canvas, float dotRadius) {
        if (sweep <= 0) {
            return;
        }
        for (AlphaDot dot : dots) {
            dot.draw(canvas, paint, dotRadius);
        }
    }
}
