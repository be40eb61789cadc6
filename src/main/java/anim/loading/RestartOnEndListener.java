/*
 * When an animation ends, starts the owner's rotateAnimator and then calls the owner's
 * startAnimation, so the loading ring starts animating again after each pass.
 */
package anim.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RestartOnEndListener extends AnimatorListenerAdapter
{
    final LoadingRingDrawable owner;

    RestartOnEndListener(LoadingRingDrawable owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        this.owner.rotateAnimator.start();
        this.owner.startAnimation();
    }
}
