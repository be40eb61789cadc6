/*
 * Callback that, when an animation ends or is cancelled, clears the offsets stored in the
 * indicator's pageState and redraws the given view. It skips both steps while the state is empty.
 */
package com.huawei.uikit.hwdotspageindicator.widget;

import android.view.View;

final class InvalidateOnEndListener extends AnimationCallback {
    private final BaseDotsIndicatorView indicator;
    private final View view;

    InvalidateOnEndListener(BaseDotsIndicatorView indicator, View view) {
        this.indicator = indicator;
        this.view = view;
    }

    @Override
    final void onCancel() {
        if (!indicator.pageState.isEmpty()) {
            indicator.pageState.clearOffsets();
            view.invalidate();
        }
    }

    @Override
    final void onEnd() {
        if (!indicator.pageState.isEmpty()) {
            indicator.pageState.clearOffsets();
            view.invalidate();
        }
    }
}
