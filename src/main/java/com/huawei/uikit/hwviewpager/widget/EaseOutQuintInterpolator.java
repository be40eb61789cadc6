/*
 * Maps animation progress t to (t - 1)^5 + 1, so 0 maps to 0, 1 maps to 1, and 0.5 maps to
 * 0.96875.
 */
package com.huawei.uikit.hwviewpager.widget;

import android.view.animation.Interpolator;

class EaseOutQuintInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float input) {
        return (input - 1) * (input - 1) * (input - 1) * (input - 1) * (input - 1)
                + 1;
    }
}
