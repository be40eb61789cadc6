/*
 * Progress callback that acts once the reported offset reaches the threshold and the indicator is
 * not blocked. It then cancels the radius run and springs the selected start edge, or the end edge
 * when reversed, toward targetPosition, with nextCallback chained to the spring's end.
 */
package com.huawei.uikit.hwdotspageindicator.widget;

final class ThresholdMoveAction extends AnimationCallback {
    final boolean reverse;
    final float threshold;
    final int index;
    final float targetPosition;
    final AnimationCallback nextCallback;
    final HwDotsPageIndicator indicator;

    @Override
    final void onUpdate(float offset) {
        if (offset < threshold || indicator.isAnimationBlocked()) {
            return;
        }
        indicator.animator.cancelRadiusAnimation();
        float start = reverse ? indicator.pageState.getSelectedEnd()
                : indicator.pageState.getSelectedStart();
        AnimationConfig config = new AnimationConfig();
        // Damping grows by 0.05 per index from scaleFactor; e.g. 0.47 + 3 * 0.05 = 0.62, while
        // anything reaching 1.0, such as index 11 giving 1.02, is capped to 0.95.
        float damp = indicator.scaleFactor + (index * 0.05f);
        if (Float.compare(damp, 1.0f) >= 0) {
            damp = 0.95f;
        }
        config.setStartValue(start);
        config.setEndValue(targetPosition);
        config.setStiffness(indicator.animationDuration);
        config.setDampingRatio(damp);
        config.setTarget(indicator);
        config.setCallback(nextCallback);
        AnimationConfig tmp = new AnimationConfig(config);
        indicator.animator.startSpringAnimation(indicator.movingForward, tmp);
    }

    ThresholdMoveAction(HwDotsPageIndicator indicator, float threshold, boolean reverse,
            int index, float targetPosition, AnimationCallback nextCallback) {
        this.indicator = indicator;
        this.threshold = threshold;
        this.reverse = reverse;
        this.index = index;
        this.targetPosition = targetPosition;
        this.nextCallback = nextCallback;
    }
}
