/*
 * Animates the activity's mask layer when the search field gains or loses focus, running the open
 * animation on gain and the close animation on loss.
 */
package com.huawei.motionsettings.browse;

import android.animation.Animator;
import android.view.View;

import huawei.android.view.HwSearchAnimationUtils;

final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final ApplicationListActivity activity;

    SearchFocusChangeListener(ApplicationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Animator maskLayerAnimator;
        if (hasFocus) {
            maskLayerAnimator =
                    HwSearchAnimationUtils.getSearchFixedOpenAnimator(activity,
                            ApplicationListActivity.getMaskLayer(activity));
        } else {
            maskLayerAnimator =
                    HwSearchAnimationUtils.getSearchFixedCloseAnimator(activity,
                            ApplicationListActivity.getMaskLayer(activity));
        }
        // A new animator is built and started on every focus change.
        maskLayerAnimator.start();
    }
}
