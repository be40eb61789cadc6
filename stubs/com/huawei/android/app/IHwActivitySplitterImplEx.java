package com.huawei.android.app;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;

/**
 * Stand-in for the vendor's com.huawei.android.app.IHwActivitySplitterImplEx: an activity is in
 * split mode when its window takes only part of the screen's width (before Android 11, which cannot
 * tell the window's size apart, when it is in multi-window mode).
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
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return activity.isInMultiWindowMode();
        }
        Rect window = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
        Rect screen = activity.getWindowManager().getMaximumWindowMetrics().getBounds();
        return window.width() < screen.width();
    }
}
