package com.huawei.android.app;

import android.app.Activity;
import android.graphics.Rect;

/**
 * Stand-in for the vendor's com.huawei.android.app.IHwActivitySplitterImplEx: an activity is in
 * split mode when its window takes only part of the screen's width.
 */
public class IHwActivitySplitterImplEx {
    private final Activity activity;

    public IHwActivitySplitterImplEx(Activity activity, boolean isBase) {
        this.activity = activity;
    }

    public boolean isSplitMode() {
        if (activity == null || activity.getWindowManager() == null) {
            return false;
        }
        Rect window = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
        Rect screen = activity.getWindowManager().getMaximumWindowMetrics().getBounds();
        return window.width() < screen.width();
    }
}
