package anim.loading;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

/**
 * Draws the dot and arc into an offscreen bitmap, then copies it to the bounds with the layer
 * alpha.
 */
final class ArcLayer {

    // Bitmap is the artboard, which is to draw graphics on the bitmap.
    private Bitmap bitmap;

    // Paint used to draw the bitmap with the current alpha.
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // The Canvas of the bitmap, all drawn objects must be drawn on this canvas.
    private Canvas bitmapCanvas;

    // The dot that is drawn.
    private final MovingDot dot;

    // The arc drawn together with the dot.
    private final ArcSweeper arc;

    // Scale applied to the bitmap canvas so that the base size fits the bounds.
    private float scale = 1;

    // Base size of the layer before scaling.
    private final float size;

    private float bitmapSize;

    // change scale
    final void setSize(int newSize) {
        // The bitmap only grows. A smaller size reuses it and relies on scale alone.
        if (newSize > bitmapSize) {
            allocateBitmap(newSize);
        }
        // Int divided by float keeps the fraction: newSize 60 with size 40 gives scale 1.5.
        scale = newSize / size;
    }

    // if bitmapSize < newSize, use this method to change bitmap size.
    private void allocateBitmap(int newSize) {
        bitmap = Bitmap.createBitmap(newSize, newSize, Bitmap.Config.ARGB_8888);
        this.bitmapCanvas = new Canvas(bitmap);
        bitmapSize = newSize;
    }

    private final float centerOffset;

    // Current size passed to the dot and the arc when drawing.
    float dotRadius;

    // Base value that dotRadius is scaled from in setState.
    float baseDotRadius;

    ArcLayer(int color, float size, float cometRadius, float orbitRadius, AnimParams anim) {
        this.size = size;

        // Starting 300px bitmap; setSize replaces it only for larger bounds.
        final int initialSize = 300;
        allocateBitmap(initialSize);
        // dotRadius and baseDotRadius start equal. setState later derives dotRadius from
        // baseDotRadius.
        dotRadius = this.baseDotRadius = cometRadius;

        final PointF startPointer = new PointF(orbitRadius, 0);

        // Projector shared by the dot and the arc, with its camera moved to y = 1.
        CameraProjector sharedMover = new CameraProjector();
        Camera camera = sharedMover.camera;
        // Moves the camera to y = 1, keeping x and z. The projected y of the start point becomes
        // the offset undone in draw.
        camera.setLocation(camera.getLocationX(), 1, sharedMover.camera.getLocationZ());
        final float distance = sharedMover.projectPoint(startPointer).y;
        this.centerOffset = distance;

        dot = new MovingDot(sharedMover, startPointer, color);
        // Dot and arc share one projector, so they follow the same projected path.
        arc = new ArcSweeper(startPointer, sharedMover, anim, color);
    }

    /**
     * Dot and arc move by the same angle to stay aligned.
     */
    final void update(float spinAngle) {
        dot.move(spinAngle);
        arc.advance(spinAngle);
    }

    final void setState(float spinAngle, int alpha, float radiusScale) {
        update(spinAngle);
        paint.setAlpha(alpha);
        // dotRadius is recomputed from baseDotRadius, so repeated calls do not compound.
        dotRadius = radiusScale * baseDotRadius;
    }

    // Canvas is the target canvas. Rect is the drawable's bounds.
    final void draw(Canvas canvas, Rect bounds) {
        // The bitmap is reused across frames, so the previous frame must be cleared first.
        bitmap.eraseColor(0);

        bitmapCanvas.save();
        bitmapCanvas.scale(scale, scale);

        // Move the origin to the center of the layer.
        float translateCenter = size / 2;
        bitmapCanvas.translate(translateCenter, translateCenter);
        // Fixed tilt of the drawing plane.
        bitmapCanvas.rotate(CurveFactory.CAM_ROTATE_ANGLE, 0, 0);
        bitmapCanvas.translate(0, -centerOffset);

        dot.draw(this.bitmapCanvas, this.dotRadius);
        arc.render(this.bitmapCanvas, this.dotRadius);
        // The bitmap is drawn unscaled at the bounds' top-left; only its content is scaled.
        canvas.drawBitmap(this.bitmap, bounds.left, bounds.top, paint);

        // Restore so scale, translate and rotate do not accumulate across frames.
        bitmapCanvas.restore();
    }

    // Set the sweep of the arc.
    final void updateArc(float fraction) {
        arc.setSweep(fraction);
    }
}
