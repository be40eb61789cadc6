/*
 * On animation end, drops the stored offset and the move animator for the given position, then
 * redraws the view, so a removed index keeps no offset in the state.
 */
package com.huawei.uikit.hwdotspageindicator.widget;

import android.view.View;

final class RemoveItemAnimationListener extends AnimationCallback {
    final int position;
    final View view;
    final BaseDotsIndicatorView indicator;

    RemoveItemAnimationListener(BaseDotsIndicatorView indicator, int position, View view) {
        this.indicator = indicator;
        this.position = position;
        this.view = view;
    }

    @Override
    final void onEnd() {
        indicator.pageState.removeOffset(position);
        indicator.animator.removeAnimator(position);
        view.invalidate();
    }
}
