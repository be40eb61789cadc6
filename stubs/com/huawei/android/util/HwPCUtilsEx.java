package com.huawei.android.util;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.hardware.display.DisplayManager;

/**
 * Stand-in for the vendor's com.huawei.android.util.HwPCUtilsEx: the device is in PC cast mode
 * while it projects onto an external (presentation) display.
 */
public class HwPCUtilsEx {
    public static boolean isPcCastMode() {
        Application app = ActivityThread.currentApplication();
        DisplayManager displays = app == null ? null : (DisplayManager) app.getSystemService(Context.DISPLAY_SERVICE);
        return displays != null && displays.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).length > 0;
    }
}
