/*
 * Progress callback that acts once the fraction is strictly above the threshold and the indicator
 * is not blocked. It then cancels the radius run and asks the indicator to spring the selected
 * edge from its current position, using the indicator's animationDuration and scaleFactor.
 */
package com.huawei.uikit.hwdotspageindicator.widget;

final class ThresholdProgressAction extends AnimationCallback {
    final boolean reverse;
    final float forwardValue;
    final float reverseValue;
    final float threshold;
    final HwDotsPageIndicator indicator;

    ThresholdProgressAction(HwDotsPageIndicator indicator,
            float threshold, boolean reverse, float forwardValue, float reverseValue) {
        this.indicator = indicator;
        this.threshold = threshold;
        this.reverse = reverse;
        this.forwardValue = forwardValue;
        this.reverseValue = reverseValue;
    }

    @Override
    final void onUpdate(float percent) {
        if (percent <= threshold || indicator.isAnimationBlocked()) {
            return;
        }

        indicator.animator.cancelRadiusAnimation();

        boolean isMovingForward = this.indicator.movingForward;
        float start = reverse ? this.indicator.pageState.getSelectedEnd()
                : this.indicator.pageState.getSelectedStart();
        float end;
        // Reversed runs start from the selected end edge and head to forwardValue; otherwise the
        // start edge heads to reverseValue.
        if (reverse) {
            end = forwardValue;
        } else {
            end = reverseValue;
        }
        indicator.startSpringAnimation(isMovingForward, start, end, indicator.animationDuration,
                indicator.scaleFactor);
    }
}
