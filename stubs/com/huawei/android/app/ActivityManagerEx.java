package com.huawei.android.app;

import android.app.ActivityManager;

/**
 * Stand-in for the vendor's com.huawei.android.app.ActivityManagerEx: the foreground user.
 */
public class ActivityManagerEx {
    public static int getCurrentUser() {
        return ActivityManager.getCurrentUser();
    }
}
