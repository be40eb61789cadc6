/*
 * Records scroll deltas and, when a fling settles into idle, passes the last deltas to
 * HwRecyclerView.startFlingSpringBack. onScrolled keeps the latest dx and dy and adds dy to the
 * recycler view's shared totalScrollY. onScrollStateChanged compares the stored previous state
 * with the new one to spot the settling-to-idle change.
 */
package com.huawei.uikit.hwrecyclerview.widget;

import android.util.Log;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.RecyclerView.OnScrollListener;

final class FlingOnIdleScrollListener extends OnScrollListener {
    final HwRecyclerView recyclerView;
    private int lastScrollState = 0;
    private int lastScrollX = 0;
    private int lastScrollY = 0;

    FlingOnIdleScrollListener(HwRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int scrollX, int scrollY) {
        // Only the latest frame's deltas are kept; they are what startFlingSpringBack receives
        // once scrolling stops.
        lastScrollX = scrollX;
        lastScrollY = scrollY;

        // Running vertical offset kept on the recycler view; onScrollStateChanged resets it to 0
        // at the top.
        this.recyclerView.totalScrollY += scrollY;

        this.recyclerView.getLayoutManager();
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // canScrollVertically(-1) is false at the top, so the offset is snapped to 0 there,
        // clearing drift from the summed deltas.
        if (!this.recyclerView.canScrollVertically(-1)) {
            this.recyclerView.totalScrollY = 0;
        }
        // The old state must be read before the field is overwritten, or the check below would
        // compare newState with itself.
        final int lastScrollState = this.lastScrollState;
        this.lastScrollState = newState;

        // Settling has just turned into idle
        if ((lastScrollState == RecyclerView.SCROLL_STATE_SETTLING) && (newState == RecyclerView.SCROLL_STATE_IDLE)) {
            // A spring-back already running is not started again.
            if ((this.recyclerView.springBackAnimator != null) && this.recyclerView.springBackAnimator.isRunning()) {
                return;
            }

            LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            if (layoutManager == null) {
                Log.e("HwRecyclerView", "onScrollStateChanged: call getLayoutManager failed");
                return;
            }

            // For vertical lists, canFlingSpringBack decides whether to go on.
            if (layoutManager.canScrollVertically()) {
                if (!this.recyclerView.canFlingSpringBack()) {
                    return;
                }
            }

            if (layoutManager.canScrollHorizontally()) {
                // A horizontal list that can still scroll both ways is at neither end, so no
                // spring-back starts.
                if (this.recyclerView.canScrollHorizontally(1)
                        && this.recyclerView.canScrollHorizontally(-1)) {
                    return;
                }
            }

            OverScroller overScroller = this.recyclerView.getOverScroller();
            if (overScroller == null) {
                return;
            }

            HwRecyclerView.startFlingSpringBack(this.recyclerView, overScroller, this.lastScrollX, this.lastScrollY);
        }
    }
}
