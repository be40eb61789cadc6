package anim.loading;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Rings are rendered once into a cached bitmap and re-rendered only on resize. draw just copies
 * the bitmap, scaled.
 */
final class RingLayer {

    // The Bitmap is drawn on Canvas.
    private Bitmap bitmap;

    // Paint used to draw the bitmap.
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Scale applied when the bitmap is drawn to the target canvas.
    private float scale = 1;

    // Base size the rings are drawn at before fitting.
    private final float baseSize;

    // Scale from the base size to the current bounds.
    float fitScale = 1;

    private float bitmapSize;

    // Change the size of the bitmap and Canvas and set the zoom size.
    void setSize(int newSize) {
        // Grow the bitmap if needed, otherwise clear it.
        if (this.bitmap == null || newSize > this.bitmapSize) {
            allocateBitmap(newSize);
        } else {
            // A reused bitmap must be erased, since renderRings draws over whatever is there.
            this.bitmap.eraseColor(0);
        }
        // For example, baseSize 80 and newSize 120 give fitScale 1.5.
        float newScale = newSize / baseSize;
        this.fitScale = newScale;
        // Redraw the rings at the new scale.
        renderRings();
    }

    final StrokeRing ring;
    final StrokeRing outerRing;
    final boolean hasOuterRing;

    // bitmapSize < newSize needs to be assigned a new bitmap when it is edited.
    private void allocateBitmap(int newSize) {
        this.bitmap = Bitmap.createBitmap(newSize, newSize, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(bitmap);
        bitmapSize = newSize;
    }

    final void setScale(float scale) {
        this.scale = scale;
    }

    private Canvas canvas;

    RingLayer(float size, StrokeRing inner, StrokeRing outer, boolean hasOuter) {
        this.baseSize = size;
        this.ring = inner;
        this.outerRing = outer;
        this.hasOuterRing = hasOuter;
        // Allocate the initial bitmap, which can be modified in subsequent use according to the real size.
        allocateBitmap(300);

        // Initial render at fitScale 1; setSize re-renders at the real size.
        renderRings();
    }

    // Draw the rings into the bitmap at the current fit scale.
    private void renderRings() {
        this.canvas.save();
        this.canvas.scale(fitScale, fitScale);
        float offset = this.baseSize / 2;
        // The outer ring is drawn first so it lies below.
        if (outerRing != null) {
            // outerRing is null when the layer has no outer ring.
            this.outerRing.drawAt(this.canvas, offset, offset);
        }
        // Draw the ring
        this.ring.drawAt(this.canvas, offset, offset);
        this.canvas.restore();
    }

    /**
     * The scale pivots on the bounds center, so level changes shrink toward the middle.
     */
    final void draw(Canvas src, Rect bounds) {
        // The following transformation matrix only affects this one drawing
        src.save();
        // Scale first and then draw.
        src.scale(scale, scale, bounds.exactCenterX(), bounds.exactCenterY());
        // The bitmap is drawn at the top left corner of the bounds.
        src.drawBitmap(this.bitmap, bounds.left, bounds.top, paint);
        src.restore();
    }
}
