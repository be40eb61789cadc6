/*
 * End callback that, in mode 0, reports the indicator's selectedPage to its page listener. In any
 * other mode it restarts auto play, but only when the autoPlay flag was set at construction.
 */
package com.huawei.uikit.hwdotspageindicator.widget;

final class IndicatorEndAction extends AnimationCallback {
    final boolean autoPlay;
    public final int mode;
    final HwDotsPageIndicator indicator;

    @Override
    final void onEnd() {
        switch (mode) {
            case 0:
                indicator.pageListener.onPageSelected(indicator.selectedPage);
                if (autoPlay) {
                }
                if (!autoPlay) {
                }
                break;
            default:
                if (autoPlay) {
                    indicator.restartAutoPlay();
                }
        }
    }

    public IndicatorEndAction(HwDotsPageIndicator indicator, boolean autoPlay, int mode) {
        this.mode = mode;
        this.indicator = indicator;
        this.autoPlay = autoPlay;
    }
}
