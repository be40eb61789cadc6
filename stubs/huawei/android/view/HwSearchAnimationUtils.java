package huawei.android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the vendor's huawei.android.view.HwSearchAnimationUtils: the animators that show
 * and hide the mask layer under a search field that is fixed at the top.
 */
public class HwSearchAnimationUtils {
    /** Fades the mask in, making it visible first. */
    public static Animator getSearchFixedOpenAnimator(Context context, View mask) {
        Animator animator = ObjectAnimator.ofFloat(mask, View.ALPHA, 0f, 1f);
        animator.setDuration(duration(context));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mask != null) {
                    mask.setVisibility(View.VISIBLE);
                }
            }
        });
        return animator;
    }

    /** Fades the mask out, then hides it. */
    public static Animator getSearchFixedCloseAnimator(Context context, View mask) {
        Animator animator = ObjectAnimator.ofFloat(mask, View.ALPHA, 1f, 0f);
        animator.setDuration(duration(context));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mask != null) {
                    mask.setVisibility(View.GONE);
                }
            }
        });
        return animator;
    }

    private static long duration(Context context) {
        return context == null ? 200 : context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }
}
