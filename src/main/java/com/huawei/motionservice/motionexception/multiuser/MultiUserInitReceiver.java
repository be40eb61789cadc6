/*
 * Starts MultiUserInitService when a USER_INITIALIZE broadcast arrives, ignoring a null context, a
 * null intent and an empty action.
 */
package com.huawei.motionservice.motionexception.multiuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.secure.android.common.intent.SafeIntent;

import motion.util.MotionLog;

public class MultiUserInitReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        MotionLog.info("MotionRestore", "MultiUserInitReceiver onReceive ");
        if (context != null && intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            String action = safeIntent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("android.intent.action.USER_INITIALIZE".equals(action)) {
                String message = "start service  RuntimeException";
                try {
                    // A successful start returns before the log, so only a failed start is logged,
                    // as an IllegalStateException or as a generic RuntimeException.
                    context.startService(new Intent(context, MultiUserInitService.class));
                    return;
                } catch (IllegalStateException e) {
                    message = "start service IllegalStateException";
                } catch (RuntimeException e) {
                }
                MotionLog.info("InitService", message);
            }
        }
    }
}
