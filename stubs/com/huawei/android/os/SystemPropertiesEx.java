package com.huawei.android.os;

import android.os.SystemProperties;

/**
 * Stand-in for the vendor's com.huawei.android.os.SystemPropertiesEx: reads the device's system
 * properties through android.os.SystemProperties, so a run can set any property it reads.
 */
public class SystemPropertiesEx {
    public static String get(String key) {
        return SystemProperties.get(key);
    }

    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return SystemProperties.getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return SystemProperties.getInt(key, def);
    }
}
