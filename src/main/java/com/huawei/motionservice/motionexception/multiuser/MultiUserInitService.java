/*
 * Service that restores motion settings with the application context for each non-null intent, on
 * IntentService's worker thread.
 */
package com.huawei.motionservice.motionexception.multiuser;

import android.app.IntentService;
import android.content.Intent;

import motion.util.MotionLog;
import motion.MotionUtils;

public class MultiUserInitService extends IntentService {
    public MultiUserInitService() {
        super("com.huawei.motionservice.multiuser.MultiUserInitService");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        MotionLog.info("TAG", "MultiUserInitService onHandleIntent ");
        MotionUtils.restoreMotionSettings(getApplicationContext(), true);
    }
}
