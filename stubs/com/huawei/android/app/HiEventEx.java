package com.huawei.android.app;

import android.content.Context;

/**
 * Stand-in for the vendor's analytics event com.huawei.android.app.HiEventEx: an event id with
 * its content and the reporting app's package.
 */
public class HiEventEx {
    final int id;
    String content = "";
    String app = "";

    public HiEventEx(int id) {
        this.id = id;
    }

    public HiEventEx putAppInfo(Context context) {
        if (context != null) {
            app = context.getPackageName();
        }
        return this;
    }
}
