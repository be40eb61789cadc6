package com.huawei.android.fsm;

import android.os.SystemProperties;
import android.text.TextUtils;

/**
 * Stand-in for the vendor's fold-screen manager com.huawei.android.fsm.HwFoldScreenManagerEx.
 * A device is foldable when it declares a fold display (ro.config.hw_fold_disp); its current
 * display mode (1 expanded, 2 folded, 7 half-folded) is the system property
 * persist.sys.fold_display_mode, expanded when unset. A device that does not fold has mode 0.
 */
public class HwFoldScreenManagerEx {
    public static boolean isFoldable() {
        return !TextUtils.isEmpty(SystemProperties.get("ro.config.hw_fold_disp"));
    }

    public static int getDisplayMode() {
        return isFoldable() ? SystemProperties.getInt("persist.sys.fold_display_mode", 1) : 0;
    }
}
