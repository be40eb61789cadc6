/*
 * Receives a restore-defaults broadcast and hands the work to MotionSettingsRestoreService,
 * passing along the request's serial number so the result broadcast can be matched to it. Only the
 * RESTORE_DEFAULT_SETTINGS action starts the service; an empty or any other action is ignored.
 */
package com.huawei.motionservice.motionexception.restore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.secure.android.common.intent.SafeIntent;

import motion.util.MotionLog;

public class MotionSettingsRestoreReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        MotionLog.info("MotionRestore", "MotionSettingsRestoreReceiver onHandleIntent ");
        if (context == null || intent == null)
        {
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        String action = safeIntent.getAction();
        if (TextUtils.isEmpty(action))
        {
            return;
        }
        // A missing serial number defaults to 0 and is forwarded unchanged. The service echoes it
        // back in its result broadcast.
        int serialNumber = safeIntent.getIntExtra("serial_number", 0);
        if ("com.android.huawei.RESTORE_DEFAULT_SETTINGS".equals(action))
        {
            // The restore runs in an IntentService because onReceive runs on the main thread.
            // IntentService handles each start on its own worker thread.
            Intent startIntent =  new Intent(context, MotionSettingsRestoreService.class);
            startIntent.putExtra("serial_number", serialNumber);
            context.startService(startIntent);
        }
    }
}
