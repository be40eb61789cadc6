package com.huawei.uikit.hwdotspageindicator.widget;

import android.animation.ValueAnimator;

/**
 * Updates the dot radii of the indicator while an animation runs.
 *
 */
final class DotAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * The AnimationConfig of the current Dot.
     */
    final AnimationConfig controller;

    /**
     * The initial dot radius corresponding to the AnimationConfig.
     */
    final float[] startValues;

    /**
     * The target dot radius corresponding to the AnimationConfig.
     */
    final float[] targetValues;

    /**
     * Create an DotAnimationListener instance.
     *
     * @param controller the AnimationConfig of the current Dot
     * @param startValues the initial dot radius corresponding to the AnimationConfig
     * @param targetValues the target dot radius corresponding to the AnimationConfig
     */
    DotAnimationListener(AnimationConfig controller, float[] startValues, float[] targetValues) {
        this.controller = controller;
        this.startValues = startValues;
        this.targetValues = targetValues;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (animation == null) {
            return;
        }
        // The cast unboxes the value as a Float, so the animator must produce float values. An
        // integer animator fails here with a ClassCastException.
        float value = (float) animation.getAnimatedValue();
        float ratioImmediate = controller.getInterpolator().getInterpolation(value);

        // A fresh array is built on every frame, so startValues stays untouched for later frames.
        // targetValues must be at least as long as startValues.
        float[] finalRadius = new float[startValues.length];
        for (int i = 0; i < startValues.length; i++) {
            // For example, start 4, target 10 and an interpolated ratio of 0.5 give a radius of 7.
            finalRadius[i] = startValues[i] + (targetValues[i] - startValues[i]) * ratioImmediate;
        }

        if (controller.getTarget() != null) {
            // The cast assumes the animation target is always the indicator view.
            HwDotsPageIndicator target = (HwDotsPageIndicator) controller.getTarget();
            target.pageState.setDotRadii(finalRadius);
            target.invalidate();
        }
    }
}
