/*
 * Launcher for three swing actions. It maps the intent action to tutorial type 30, 31 or 37,
 * starts MotionScenesSettings with that type, and finishes. A missing intent, an empty action or
 * an unrecognized action finishes without launching anything.
 */
package com.huawei.motionsettings.tutorial;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.secure.android.common.intent.SafeIntent;

import motion.util.MotionLog;
import motion.MotionUtils;

/**
 * MotionScenesSettingsForTips
 *
 */
public class MotionScenesSettingsForTips extends Activity {
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent keyIntent = getIntent();
        if (keyIntent == null) {
            MotionUtils.finishActivitySafely(this);
            return;
        }

        SafeIntent safeIntent = new SafeIntent(keyIntent);
        String action = safeIntent.getAction();
        if (TextUtils.isEmpty(action)) {
            MotionUtils.finishActivitySafely(this);
            return;
        }
        MotionLog.info("MotionScenesSettingsForSettings",
            "MotionScenesSettingsForTips onCreate action= " + action);
        Intent intent = new Intent(this, MotionScenesSettings.class);
        int motionViewType = 0;
        // Unrecognized actions leave motionViewType at 0, which the check below treats as nothing
        // to show.
        switch (action) {
            case "com.huawei.motionservice.action.SWING_SPACED_SLIDING":
                motionViewType = 30;
                break;
            case "com.huawei.motionservice.action.SWING_GRAB_SCREEN":
                motionViewType = 31;
                break;
            case "com.huawei.motionservice.action.SWING_SPACED_PRESSURE":
                motionViewType = 37;
                break;
            default:
                MotionLog.error("MotionScenesSettingsForSettings", "unknown action");
                break;
        }
        if (motionViewType == 0) {
            MotionUtils.finishActivitySafely(this);
            return;
        }

        intent.putExtra("motion_tutorial_type", motionViewType);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MotionLog.warn("MotionScenesSettingsForSettings", "MotionScenesSettings not find");
        }
        // Finishes even when MotionScenesSettings cannot be found, so this screen is never left
        // open.
        MotionUtils.finishActivitySafely(this);
    }
}
