/*
 * On each scroll, sets the recycler view's bottom padding so that the list's final item can be
 * scrolled to the vertical centre of the view. It measures the last item's height through the
 * layout manager and writes padding only when the new value differs and is positive, keeping the
 * left, top and right padding unchanged.
 */
package com.huawei.uikit.hwrecyclerview.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.RecyclerView.OnScrollListener;

final class BottomPaddingScrollListener extends OnScrollListener {
    final HwRecyclerView recyclerView;

    BottomPaddingScrollListener(HwRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int childCount = layoutManager.getChildCount();
        // With no children laid out there is nothing to measure, so padding is left alone.
        if (childCount < 1) {
            return;
        }

        // The list's last item; null while it is not laid out.
        View itemView = layoutManager.findViewByPosition(layoutManager.getItemCount() - 1);
        if (itemView != null) {
            int itemHeight = itemView.getHeight();
            // Bottom padding that lets this item sit in the vertical centre
            int bottomPadding = (int) (this.recyclerView.getHeight() * 0.5F - itemHeight * 0.5F);
            // Skipping an equal value avoids calling setPadding on every scroll frame; a
            // non-positive result, when the item is at least as tall as the view, leaves the
            // padding as it is.
            if ((this.recyclerView.getPaddingBottom() != bottomPadding) && (bottomPadding > 0)) {
                this.recyclerView.getPaddingBottom();
                recyclerView = this.recyclerView;
                recyclerView.setPadding(recyclerView.getPaddingLeft(), this.recyclerView.getPaddingTop(),
                        this.recyclerView.getPaddingRight(), bottomPadding);
            }
        }
    }
}
