package com.huawei.uikit.hwcommon.anim;

import android.view.animation.PathInterpolator;

/**
 * Stand-in for the vendor UI kit's com.huawei.uikit.hwcommon.anim.HwCubicBezierInterpolator: a
 * cubic Bezier easing curve from (0,0) to (1,1) with control points (x1,y1) and (x2,y2), which is
 * the framework PathInterpolator.
 */
public class HwCubicBezierInterpolator extends PathInterpolator {
    public HwCubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        super(x1, y1, x2, y2);
    }
}
