package com.huawei.android.view;

import android.view.WindowManager;

/**
 * Stand-in for the vendor's com.huawei.android.view.WindowManagerEx window modes. The framework
 * has no curved-side mode: a window lays out into the screen's side areas through the display
 * cutout mode, so side mode 1 (use the sides) and the "always" cutout mode both set that.
 */
public class WindowManagerEx {
    public static class LayoutParamsEx {
        private final WindowManager.LayoutParams params;

        public LayoutParamsEx(WindowManager.LayoutParams params) {
            this.params = params;
        }

        public void setDisplaySideMode(int mode) {
            if (params != null) {
                params.layoutInDisplayCutoutMode = mode == 1
                        ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                        : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            }
        }

        public static void setDisplayCutoutModeAlways(WindowManager.LayoutParams params) {
            if (params != null) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            }
        }
    }
}
