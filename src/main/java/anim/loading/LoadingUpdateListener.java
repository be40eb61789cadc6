/*
 * Forwards ValueAnimator frames to a RingProgressDrawable, with kind choosing what is updated.
 * Kind 0 reads "offset" and sets the owner's vertical offset. Any other kind reads "degrees",
 * "alpha" and "scale" into the arc layer. Both paths then request a redraw, and a null animator is
 * only logged.
 */
package anim.loading;

import android.animation.ValueAnimator;
import android.util.Log;

final class LoadingUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    public final int kind;
    final RingProgressDrawable owner;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator)
    {
        switch (this.kind)
        {
            default:
                if (animator == null)
                {
                    Log.e("HwLoadingAnim", "onAnimationUpdate: null animator");
                    break;
                }
                // The animator must carry a Float "degrees", an Integer "alpha" and a Float
                // "scale"; a value that is missing or of another type fails the cast or the
                // unboxing.
                float degrees = ((Float)animator.getAnimatedValue("degrees")).floatValue();
                int alpha = ((Integer)animator.getAnimatedValue("alpha")).intValue();
                float scale = ((Float)animator.getAnimatedValue("scale")).floatValue();
                this.owner.arcLayer.setState(degrees, alpha, scale);
                this.owner.invalidateSelf();
                break;
            case 0:
                if (animator == null)
                {
                    Log.e("HwLoadingAnim", "onAnimationUpdate:null animator");
                    break;
                }
                float offset = ((Float)animator.getAnimatedValue("offset")).floatValue();
                // The animated offset is in the ring's base units, scaled to the bounds by
                // ringLayer.fitScale, e.g. 0.5 * 20 gives offsetY 10.
                this.owner.offsetY = offset * this.owner.ringLayer.fitScale;
                this.owner.invalidateSelf();
                break;
        }
    }

    public LoadingUpdateListener(RingProgressDrawable owner, int kind)
    {
        this.kind = kind;
        this.owner = owner;
    }
}
