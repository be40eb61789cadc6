/*
 * Ease-out quintic curve, (t - 1)^5 + 1: maps 0 to 0 and 1 to 1, moving fast at first and slowing
 * toward the end.
 */
package com.huawei.uikit.hwrecyclerview.widget;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float input) {
        float f = input - 1.0F;
        return f * f * f * f * f + 1.0F;
    }
}
