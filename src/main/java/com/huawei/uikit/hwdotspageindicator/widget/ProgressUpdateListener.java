/*
 * Frame listener for the width run (mode 0) and the radius run (any other mode). It reports the
 * raw 0..1 fraction to registered callbacks through notifyUpdate, eases it with the config
 * interpolator, and maps it between the start and end values. The result moves one selected edge
 * of the target indicator.
 */
package com.huawei.uikit.hwdotspageindicator.widget;

import android.animation.ValueAnimator;

final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    final IndicatorAnimator animator;
    final AnimationConfig config;
    final float startValue;
    final float endValue;

    public ProgressUpdateListener(IndicatorAnimator animator, AnimationConfig config, float startValue, float endValue, int mode) {
        this.mode = mode;
        this.animator = animator;
        this.config = config;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Both branches compute the same linear blend; mode 0 passes true to updateSelectedEdge
        // and notifies before easing, while the default passes false and notifies after computing
        // the position.
        switch (mode) {
            case 0 :
                if (animation == null) {
                    return;
                }
                float percent = (float) animation.getAnimatedValue();
                // Callbacks see the un-eased fraction, so their thresholds compare against elapsed
                // progress, not eased position.
                IndicatorAnimator.notifyUpdate(animator, animation, percent);
                float factor = config.getInterpolator().getInterpolation(percent);
                if (config.getTarget() != null) {
                    float position =
                            animator.interpolate(animator, startValue, endValue, factor);
                    HwDotsPageIndicator target =
                            (HwDotsPageIndicator) config.getTarget();
                    target.updateSelectedEdge(true, position);
                }
                break;
            default:
                if (animation == null) {
                    return;
                }
                float fraction = (float) animation.getAnimatedValue();
                float progress = config.getInterpolator().getInterpolation(fraction);
                float to = endValue;
                float from = startValue;
                // E.g. from 20, to 80 and eased progress 0.25 gives 60 * 0.25 + 20 = 35.
                float position = ((to - from) * progress) + from;
                IndicatorAnimator.notifyUpdate(animator, animation, fraction);
                if (config.getTarget() != null) {
                    HwDotsPageIndicator target =
                            (HwDotsPageIndicator) config.getTarget();
                    target.updateSelectedEdge(false, position);
                }
                break;
        }
    }
}
