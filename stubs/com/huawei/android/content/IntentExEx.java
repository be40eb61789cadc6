package com.huawei.android.content;

import android.content.Intent;

/**
 * Stand-in for the vendor's com.huawei.android.content.IntentExEx: vendor flags carried by an
 * intent. The framework has no field for them, so they are kept in the intent's extras.
 */
public class IntentExEx {
    static final String HW_FLAGS = "com.huawei.android.content.hwFlags";

    public static void addHwFlags(Intent intent, int flags) {
        if (intent != null) {
            intent.putExtra(HW_FLAGS, intent.getIntExtra(HW_FLAGS, 0) | flags);
        }
    }
}
