package anim.loading;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.util.DisplayMetrics;
import android.view.animation.LinearInterpolator;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.animation.PathInterpolatorCompat;

/**
 * LoadingRingDrawable, used to draw HwProgressBar component when loading.
 */
public final class LoadingRingDrawable extends RingProgressDrawable {
    /**
     * Never started. onLevelChange seeks it to read scale and degrees for a level.
     */
    private ValueAnimator levelAnimator = ValueAnimator.ofPropertyValuesHolder(
            PropertyValuesHolder.ofFloat("scale", 0.5f, 1),
            PropertyValuesHolder.ofFloat("degrees", -8f, 15f));
    private ValueAnimator startAnimator;

    ValueAnimator rotateAnimator;
    private boolean canStart = true;
    private boolean running = false;

    LoadingRingDrawable(RingLayer ringLayer, ArcLayer arcLayer, int duration, float density) {
        super(ringLayer, arcLayer, duration, density);

        // A 100 ms lead-in from 15 to 35 degrees; 35 matches the main animator's first degrees
        // value.
        ValueAnimator startAnimator = ValueAnimator.ofFloat(15f, 35f);
        startAnimator.setInterpolator(PathInterpolatorCompat.create(0.6f, 0.2f, 1.0f, 1.0f));
        startAnimator.setDuration(100);
        this.startAnimator = startAnimator;
        PhaseUpdateListener startListener = new PhaseUpdateListener(this, 1);
        startAnimator.addUpdateListener(startListener);
        startAnimator.addListener(new RestartOnEndListener(this));

        // Linear 60 degrees over 480 ms.
        ValueAnimator rotateAnimator = ValueAnimator.ofFloat(0, 60f);
        rotateAnimator.setDuration(480);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        this.rotateAnimator = rotateAnimator;
        PhaseUpdateListener rotateListener = new PhaseUpdateListener(this, 0);
        rotateAnimator.addUpdateListener(rotateListener);

        // The arc sweep starts empty.
        this.arcLayer.updateArc(0);
    }

    /**
     * Create loading ring drawable by attr values.
     *
     * @param duration total animation duration.
     * @return The created loading ring drawable.
     */
    public static LoadingRingDrawable create(int color,
                                             BackgroundRingParams params, DisplayMetrics metrics, int duration) {
        // A non-positive duration falls back to 1200 ms.
        duration = duration > 0 ? duration : 1200;
        // The color is forced fully opaque; ring alphas are applied separately.
        color = ColorUtils.setAlphaComponent(color, 255);

        final RingLayer ringLayer;
        // Night mode puts a blurred outer ring under an opaque, blurred inner ring, both of radius
        // ringRadius.
        if (params.nightMode) {
            if (params.nightParams == null) {
                throw new IllegalArgumentException("create for night mode, but BackgroundRingParams is null");
            }

            RingDimens dimens = params.dimens;
            NightRingParams nightParams = params.nightParams;
            StrokeRing outerRing = new StrokeRing(color, dimens.ringRadius, nightParams.strokeWidth, nightParams.alpha);
            outerRing.applyBlur(ShadowBlur.ofRadius(nightParams.shadowRadius));
            StrokeRing innerRing = new StrokeRing(color, dimens.ringRadius, dimens.strokeWidth, 255);
            innerRing.applyBlur(ShadowBlur.ofRadius(dimens.blurRadius));
            ringLayer = new RingLayer(dimens.baseSize, innerRing, outerRing, true);
        } else {
            RingDimens dimens = params.dimens;
            StrokeRing outsideRing = new StrokeRing(color, dimens.ringRadius, dimens.strokeWidth, dimens.alpha);
            ringLayer = new RingLayer(dimens.baseSize, outsideRing, null, false);
        }

        ArcLayer arcLayer = new ArcLayer(color,
                params.indicator.baseSize, params.indicator.cometRadius, params.indicator.orbitRadius, params.anim);
        return new LoadingRingDrawable(ringLayer, arcLayer, duration, metrics.density);
    }

    /**
     * Call onLevelChange to change level by custom value.
     *
     * @param level level corresponding to current value
     * @return whether level changed successfully
     */
    @Override
    protected final boolean onLevelChange(int level) {
        // Ignore level changes while the animation is running.
        if (running) {
            // Returning false reports that the level change was not applied.
            return false;
        }

        // Level is represented in the form of int, range 0~10000, index run time. Level mapping needs to be proportional and accurate to decimal places.
        float factor = level / 10000F;
        // Level 0 to 10000 maps onto the play time, so level 5000 seeks to half the duration.
        levelAnimator.setCurrentPlayTime((long) (factor * levelAnimator.getDuration()));

        // Get the group of animation values that the current timepoint corresponds to.
        final float scale = (float) levelAnimator.getAnimatedValue("scale");
        ringLayer.setScale(scale);

        final float degree = (float) levelAnimator.getAnimatedValue("degrees");
        arcLayer.update(degree);
        // Call invalidateSelf to notify the Drawable to redraw.
        invalidateSelf();
        return true;
    }

    @Override
    public final void start() {
        // start is ignored while running or when canStart is false.
        if (running) {
            return;
        }
        if (!canStart) {
            return;
        }
        this.startAnimator.start();
        // From here on, onLevelChange is ignored until stop.
        running = true;
    }

    @Override
    public final void stop() {
        // cancel() leaves the values where they are, so the arc sweep is reset to zero explicitly.
        // super.stop ends the base animators only if they were started.
        if (running) {
            // Stop the ongoing animation and reset the arc
            this.startAnimator.cancel();
            this.rotateAnimator.cancel();
            this.arcLayer.updateArc(0);
            running = false;
            super.stop();
        }
    }

    @Override
    public final boolean isRunning() {
        return running;
    }
}
