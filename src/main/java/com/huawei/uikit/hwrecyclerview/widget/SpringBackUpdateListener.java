/*
 * For each frame of the spring-back ValueAnimator, passes the animated value to the recycler
 * view's onSpringBackUpdate, then invalidates the view so it redraws.
 */
package com.huawei.uikit.hwrecyclerview.widget;

import android.animation.ValueAnimator;
import android.util.Log;

final class SpringBackUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HwRecyclerView recyclerView;

    SpringBackUpdateListener(HwRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView.isVerticalLayout()) {
            recyclerView.getTranslationY();
        } else {
            recyclerView.getTranslationX();
        }
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (animation == null) {
            Log.e("HwRecyclerView", "mSpringBackAnimator: onAnimationUpdate: animation is null");
            return;
        }

        // The cast requires the animator to produce Float values, as ValueAnimator.ofFloat does;
        // any other type throws ClassCastException.
        recyclerView.onSpringBackUpdate((Float) animation.getAnimatedValue());

        // Called after the update so the next draw shows the new value.
        recyclerView.invalidate();
    }
}
