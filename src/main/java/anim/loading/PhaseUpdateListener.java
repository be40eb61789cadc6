/*
 * On each animator frame, applies one of two arc-layer updates and then asks the owning drawable
 * to redraw.
 */
package anim.loading;

import android.animation.ValueAnimator;

/**
 * Mode 1 turns the arc to the lead-in animator's angle; mode 0 grows the arc's tail with the
 * animator's progress. Either way the drawable is redrawn.
 */
final class PhaseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final LoadingRingDrawable owner;
    private final int mode;

    PhaseUpdateListener(LoadingRingDrawable owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Mode 1 casts the animated value to Float, so its animator must produce floats; every
        // mode other than 1 uses the animated fraction instead.
        if (mode == 1) {
            owner.arcLayer.update((Float) animation.getAnimatedValue());
        } else {
            owner.arcLayer.updateArc(animation.getAnimatedFraction());
        }
        owner.invalidateSelf();
    }
}
