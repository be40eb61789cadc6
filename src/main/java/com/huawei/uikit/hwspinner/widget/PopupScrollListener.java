/*
 * Listens to the drop-down list's scrolling so that a touch scroll runs the popup's resize at
 * once, when shouldResizeOnScroll allows it and the popup has content.
 */
package com.huawei.uikit.hwspinner.widget;

import android.widget.AbsListView;

final class PopupScrollListener implements AbsListView.OnScrollListener {
    final HwListPopupWindow popup;

    PopupScrollListener(HwListPopupWindow popupWindow) {
        this.popup = popupWindow;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // When a touch scroll starts, the delayed resize is dropped and the resize runs at once.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && this.popup.shouldResizeOnScroll() && this.popup.popupWindow.getContentView() != null) {
            // Removing the posted copy first keeps the resize from running a second time later.
            this.popup.handler.removeCallbacks(this.popup.resizePopupRunnable);
            this.popup.resizePopupRunnable.run();
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
