/*
 * Animator listener that shows or hides the guide's black mask around a fade. Mode 0 makes the
 * mask VISIBLE when its animation starts, and any other mode sets it to GONE when its animation
 * ends. MotionSwingGuide attaches mode 0 to its fade-in and mode 1 to its fade-out.
 */
package com.huawei.motionsettings;

import android.animation.Animator;
import android.view.View;

final class MaskVisibilityListener implements Animator.AnimatorListener {
    public final int mode;
    final MotionSwingGuide guide;

    public MaskVisibilityListener(MotionSwingGuide guide, int mode) {
        this.mode = mode;
        this.guide = guide;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                return;
            default:
                MotionSwingGuide.getMask(guide).setVisibility(View.GONE);
                return;
        }
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0:
                MotionSwingGuide.getMask(guide).setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
