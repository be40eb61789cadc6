/*
 * Animation callback holding an indicator; its onUpdate override receives each progress fraction
 * and leaves the indicator unchanged.
 */
package com.huawei.uikit.hwdotspageindicator.widget;

final class IndicatorProgressAction extends AnimationCallback {
    final HwDotsPageIndicator indicator;

    IndicatorProgressAction(HwDotsPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    final void onUpdate(float percent) {
    }
}
