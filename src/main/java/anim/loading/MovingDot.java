package anim.loading;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * Filled dot whose position is start, projected through the shared camera by an angle.
 */
final class MovingDot {
    // Paint for center fill color
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Mover used to project the position by angle
    private final CameraProjector mover;

    private final PointF start;

    private final PointF current;

    /**
     * current starts as a copy of start, so drawing before any move shows the unprojected point.
     */
    MovingDot(CameraProjector mover, PointF start, int color) {
        this.mover = mover;
        this.start = start;
        this.current = new PointF(start.x, start.y);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(color);
    }

    // Recalculate the position of the center point based on the angle.
    final void move(float angle) {
        mover.projectPointInto(start, current, angle);
    }

    final void draw(Canvas bitmapCanvas, float radius) {
        bitmapCanvas.drawCircle(current.x, current.y, radius, fillPaint);
    }
}
