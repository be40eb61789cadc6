/*
 * Forwards the start and end of the spring-back animation to the recycler view's onSpringBackStart
 * and onSpringBackEnd; the adapter's empty defaults ignore repeat and cancel events.
 */
package com.huawei.uikit.hwrecyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SpringBackAnimationListener extends AnimatorListenerAdapter {
    final HwRecyclerView recyclerView;

    SpringBackAnimationListener(HwRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        recyclerView.onSpringBackStart();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        recyclerView.onSpringBackEnd();
    }
}
