package com.huawei.android.hardware.input;

import android.os.SystemProperties;

/**
 * Stand-in for the vendor's com.huawei.android.hardware.input.HwSideTouchManagerEx: the touch
 * mode of the curved screen edges (2 = ring/volume mode), read from the system property
 * persist.sys.side_touch_mode (0, no side touch, when unset).
 */
public class HwSideTouchManagerEx {
    private static final HwSideTouchManagerEx INSTANCE = new HwSideTouchManagerEx();

    public static HwSideTouchManagerEx getInstance() {
        return INSTANCE;
    }

    public int getSideTouchMode() {
        return SystemProperties.getInt("persist.sys.side_touch_mode", 0);
    }
}
