/*
 * Feeds each spring frame's value to the target indicator's updateSpringEdge, along with the
 * direction flag fixed at creation. Velocity is ignored, and nothing happens when the config has
 * no target.
 */
package com.huawei.uikit.hwdotspageindicator.widget;

import androidx.dynamicanimation.animation.DynamicAnimation;

final class SpringUpdateListener implements DynamicAnimation.OnAnimationUpdateListener {
    final AnimationConfig config;
    final boolean forward;

    SpringUpdateListener(AnimationConfig config, boolean forward) {
        this.config = config;
        this.forward = forward;
    }

    @Override
    public final void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
        if (animation == null) {
            return;
        }
        if (config.getTarget() != null) {
            HwDotsPageIndicator indicator = (HwDotsPageIndicator) config.getTarget();
            indicator.updateSpringEdge(forward, value);
        }
    }
}
