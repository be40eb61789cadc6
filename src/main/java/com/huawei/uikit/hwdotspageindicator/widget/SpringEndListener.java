/*
 * Forwards a spring's end to the config callback's onEnd. The canceled flag, final value and
 * velocity are ignored, so a cancelled spring also reports onEnd; IndicatorAnimator only attaches
 * this when a callback exists.
 */
package com.huawei.uikit.hwdotspageindicator.widget;

import androidx.dynamicanimation.animation.DynamicAnimation;

final class SpringEndListener implements DynamicAnimation.OnAnimationEndListener {
    final AnimationConfig config;

    SpringEndListener(AnimationConfig config) {
        this.config = config;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value,
            float velocity) {
        if (animation == null) {
            return;
        }
        config.getCallback().onEnd();
    }
}
