/*
 * Draws a cached ring bitmap and then an arc-and-dot bitmap, both shifted vertically by offsetY,
 * and sizes them from the bounds. The constructor builds two animations: offsetSet eases the
 * offset to its negative extreme and then swings it forever between the two extremes, while
 * mainAnimator loops scale, alpha and a spin angle over the full duration. Updates go to
 * LoadingUpdateListener, tagged 0 for the offset animators and 1 for the main one. startAnimation
 * and stop share the started flag, so repeated calls to either do nothing until the other has run.
 */
package anim.loading;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;

/**
 * Drawable that draws a ring layer and an arc layer.
 */
public abstract class RingProgressDrawable extends Drawable implements Animatable {

    /**
     * Assigned in a static block rather than as a constant, so reading it from another class
     * forces this class to initialize.
     */
    public static final int defaultStyle;

    static {
        defaultStyle = 0;
    }

    RingProgressDrawable(RingLayer ringLayer, ArcLayer arcLayer, int duration, float density) {
        this.ringLayer = ringLayer;
        this.arcLayer = arcLayer;

        // The offset amplitude is 6% of the ring's diameter; for example, a radius of 21px gives
        // 2.52px.
        float initialOffset = ringLayer.ring.radius * 2 * 0.06f;

        LoadingUpdateListener startingListener = new LoadingUpdateListener(this, 0);

        PropertyValuesHolder offset1 = PropertyValuesHolder.ofFloat("offset", 0, -initialOffset);
        ValueAnimator offsetAnimator1 = ValueAnimator.ofPropertyValuesHolder(offset1);
        offsetAnimator1.setInterpolator(PathInterpolatorCompat.create(0, 0, 0.67f, 1f));
        // Integer division: a duration of 1200 gives 300ms here and 600ms per swing below.
        offsetAnimator1.setDuration(duration / 4);
        offsetAnimator1.addUpdateListener(startingListener);

        PropertyValuesHolder offset2 = PropertyValuesHolder.ofFloat("offset",
                -initialOffset, initialOffset);
        ValueAnimator offsetAnimator2 = ValueAnimator.ofPropertyValuesHolder(offset2);
        offsetAnimator2.setDuration(duration / 2);
        offsetAnimator2.setInterpolator(PathInterpolatorCompat.create(0.33f, 0, 0.67f, 1f));
        offsetAnimator2.setRepeatCount(Animation.INFINITE);
        offsetAnimator2.setRepeatMode(ValueAnimator.REVERSE);
        offsetAnimator2.addUpdateListener(startingListener);

        // Shift over time
        offsetSet = new AnimatorSet();
        // The second animator starts when the first ends and repeats forever, so the set never
        // finishes on its own.
        offsetSet.playSequentially(offsetAnimator1, offsetAnimator2);

        // Animations of scale, alpha and rotation angle
        PropertyValuesHolder scale = PropertyValuesHolder.ofKeyframe("scale",
                Keyframe.ofFloat(0, 0.93f),
                Keyframe.ofFloat(0.4f, 0.65f),
                Keyframe.ofFloat(0.9f, 1.0f),
                Keyframe.ofFloat(1f, 0.93f));
        PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe("alpha",
                Keyframe.ofInt(0, 255),
                Keyframe.ofInt(0.4f, 51),
                Keyframe.ofInt(0.8f, 255),
                Keyframe.ofInt(1f, 255));
        PropertyValuesHolder angle = PropertyValuesHolder.ofFloat("degrees", 35f, 395f);

        ValueAnimator rawAnimator = ValueAnimator.ofPropertyValuesHolder(scale, alpha, angle);
        rawAnimator.setDuration(duration);
        rawAnimator.setInterpolator(new LinearInterpolator());
        rawAnimator.setRepeatCount(Animation.INFINITE);
        rawAnimator.setRepeatMode(ValueAnimator.RESTART);
        LoadingUpdateListener mainListener = new LoadingUpdateListener(this, 1);
        rawAnimator.addUpdateListener(mainListener);
        mainAnimator = rawAnimator;

        strokeCurve = CurveFactory.strokeCurve(density);
        blurCurve = CurveFactory.blurCurve(density);
        outerStrokeCurve = CurveFactory.outerStrokeCurve(density);
        this.cometRadiusCurve = CurveFactory.cometRadiusCurve(density);
    }

    // Curves mapping the bounds size to stroke widths, blur radius and dot size.
    private final PiecewiseCurve strokeCurve;
    private final PiecewiseCurve blurCurve;
    private final PiecewiseCurve outerStrokeCurve;
    private final PiecewiseCurve cometRadiusCurve;

    private final ValueAnimator mainAnimator;

    private AnimatorSet offsetSet;

    RingLayer ringLayer;

    ArcLayer arcLayer;

    float offsetY = 0;

    @Override
    protected final void onBoundsChange(@Nullable Rect bounds) {
        if (bounds == null) {
            return;
        }
        super.onBoundsChange(bounds);

        // The smaller side drives every curve; 100×80 bounds at density 2 give 80 and a stroke
        // width of 3.8px.
        int length = Math.min(bounds.width(), bounds.height());
        final StrokeRing ring = this.ringLayer.ring;
        ring.setStrokeWidth(strokeCurve.yAt(length));
        final float cometRadius = cometRadiusCurve.yAt(length);
        this.arcLayer.baseDotRadius = cometRadius;
        // dotRadius resets to the new base, discarding any scaling from setState.
        this.arcLayer.dotRadius = arcLayer.baseDotRadius;
        // Only a ring layer with an outer ring gets a size-dependent blur and outer stroke width.
        if (ringLayer.hasOuterRing) {
            final float blurRadius = blurCurve.yAt(length);
            ring.applyBlur(ShadowBlur.ofRadius(blurRadius));
            if (ringLayer.outerRing != null) {
                ringLayer.outerRing.setStrokeWidth(outerStrokeCurve.yAt(length));
            }
        }
        // Must follow the stroke updates, because RingLayer.setSize redraws its rings into the
        // bitmap with the paints as they are now.
        ringLayer.setSize(length);
        this.arcLayer.setSize(length);
    }

    private boolean started = false;

    void startAnimation() {
        if (!started) {
            mainAnimator.start();
            offsetSet.start();
            started = true;
        }
    }

    @Override
    public void stop() {
        if (started) {
            mainAnimator.end();
            offsetSet.end();
            started = false;
        }
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        canvas.save();
        // One translation moves both layers; restore removes it before the canvas is handed back.
        canvas.translate(0, offsetY);
        ringLayer.draw(canvas, getBounds());
        arcLayer.draw(canvas, getBounds());
        canvas.restore();
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        // Reported as translucent because the ring paints use partial alpha, such as the default
        // ring alpha of 200.
        return PixelFormat.TRANSLUCENT;
    }
}
