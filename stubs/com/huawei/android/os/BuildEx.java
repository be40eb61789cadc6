package com.huawei.android.os;

import android.os.SystemProperties;

/**
 * Stand-in for the vendor's com.huawei.android.os.BuildEx: the vendor SDK level of the device,
 * read from the system property ro.build.version.emui_sdk_int (0 when the device has none).
 */
public class BuildEx {
    public static class VERSION {
        public static final int EMUI_SDK_INT = SystemProperties.getInt("ro.build.version.emui_sdk_int", 0);
    }
}
