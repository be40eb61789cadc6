/*
 * Clears the search field's focus when the user starts dragging the app list, which lets the
 * search focus listener close the mask layer.
 */
package com.huawei.motionsettings.browse;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
    private final ApplicationListActivity activity;

    ListScrollListener(ApplicationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a touch-driven scroll clears focus; fling and idle states are ignored.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            ApplicationListActivity.getSearchView(activity).clearFocus();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
        int visibleItemCount, int totalItemCount) {
    }
}
