package com.huawei.android.app;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the vendor's analytics service com.huawei.android.app.HiViewEx: there is no
 * analytics service here, so a reported event is only logged.
 */
public class HiViewEx {
    public static HiEventEx byContent(int id, Context context, String content) {
        HiEventEx event = new HiEventEx(id);
        event.content = content == null ? "" : content;
        return event;
    }

    public static void report(HiEventEx event) {
        if (event != null) {
            Log.i("HiView", "event " + event.id + " from " + event.app + ": " + event.content);
        }
    }
}
