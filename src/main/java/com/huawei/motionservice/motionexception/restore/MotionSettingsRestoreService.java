/*
 * Performs the motion-settings restore on the IntentService worker thread and reports the outcome
 * to the settings package by broadcast. The reply carries this package name, step 1, the serial
 * number received from MotionSettingsRestoreReceiver and "ok" or "fail".
 */
package com.huawei.motionservice.motionexception.restore;

import android.app.IntentService;
import android.content.Intent;

import motion.util.MotionLog;
import motion.MotionUtils;

public class MotionSettingsRestoreService extends IntentService
{
    public MotionSettingsRestoreService()
    {
        // IntentService uses this string as the name of its worker thread.
        super("com.huawei.motionservice.motionrestore.MotionSettingsRestoreService");
    }

    @Override
    protected final void onHandleIntent(Intent intent)
    {
        if (intent == null)
        {
            return;
        }
        MotionLog.info("MotionRestore", "MotionSettingsRestoreService onHandleIntent ");
        // Stays 0 if reading the extra throws. In that case the restore still runs and the result
        // is still sent, but with serial number 0.
        int serialNumber = 0;
        try
        {
            serialNumber = intent.getIntExtra("serial_number", 0);
        }
        catch (Exception e)
        {
            MotionLog.error("MotionRestore", "Exception: get int extra error");
        }

        boolean isSuccess = MotionUtils.restoreMotionSettings(getApplicationContext(), false);
        Intent sendIntent = new Intent("com.android.huawei.RESTORE_SETTINGS_RESULT");
        sendIntent.putExtra("package_name", "com.huawei.motionservice");
        sendIntent.putExtra("restore_step", 1);
        sendIntent.putExtra("serial_number", serialNumber);
        sendIntent.putExtra("restore_result", isSuccess ? "ok" : "fail");
        // The broadcast is limited to the settings package, so only that package receives the
        // restore result.
        sendIntent.setPackage("com.android.settings");
        sendBroadcast(sendIntent);
    }
}
