/*
 * Applies each frame of a per-dot animator to the target indicator by storing the animated value
 * as that dot's offset. When the flag is set, the value is also stored as the state scale, and
 * then the indicator is invalidated.
 */
package com.huawei.uikit.hwdotspageindicator.widget;

import android.animation.ValueAnimator;

final class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AnimationConfig config;
    final boolean forward;
    final int index;

    PositionUpdateListener(AnimationConfig config, boolean forward, int index) {
        this.config = config;
        this.forward = forward;
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (animation == null) {
            return;
        }
        float value = (float) animation.getAnimatedValue();
        if (config.getTarget() != null) {
            HwDotsPageIndicator indicator = (HwDotsPageIndicator) config.getTarget();
            // IndicatorAnimator passes its isScale argument in as this flag.
            if (forward) {
                indicator.pageState.setScale(value);
            }
            indicator.pageState.putOffset(index, value);
            indicator.invalidate();
        }
    }
}
