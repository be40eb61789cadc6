/*
 * Entry point for a settings deep link. It parses extra_setting_key as a motion type. A member of
 * a group is sent as that group's tutorial type, with the exact type as motion_type so
 * MotionScenesSettings opens on its page. Any other nonzero value is passed straight through as
 * the tutorial type. The activity always finishes itself; an absent intent, or a key that is empty
 * or parses to 0, only logs an error.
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
 * MotionScenesSettingsJumpForSettings
 *
 */
public class MotionScenesSettingsJumpForSettings extends Activity {
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String extraSettingKey = "";
        String message = "";
        Intent intent = getIntent();
        if (intent == null) {
            message = "Intent is null";
        } else {
            extraSettingKey = new SafeIntent(intent).getStringExtra("extra_setting_key");
            MotionLog.info("MotionScenesSettingsJumpForSettings", "onCreate : extraSettingKey ="
                + extraSettingKey);
            int currentMotionViewType = 0;
            // An empty or null key keeps the type at 0, the not-found case.
            if (!TextUtils.isEmpty(extraSettingKey)) {
                currentMotionViewType = MotionUtils.parseIntSafe(extraSettingKey);
            }
            Intent targetIntent = new Intent(this, MotionScenesSettings.class);
            if (currentMotionViewType != 0) {
                // Group members map to tutorial types: 51, 53, 52 and 28 go to 17; 33 to 36 go to
                // 30; 25, 26, 43 and 38 go to 20; 23 and 24 go to 21. Example: key "52" sends type
                // 17 with motion_type 52, which opens page 2 when finger-joint gestures are
                // supported.
                if (currentMotionViewType == 51 || currentMotionViewType == 53
                    || currentMotionViewType == 52 || currentMotionViewType == 28) {
                    targetIntent.putExtra("motion_tutorial_type", 17);
                    targetIntent.putExtra("motion_type", currentMotionViewType);
                } else if (currentMotionViewType == 33 || currentMotionViewType == 34
                    || currentMotionViewType == 35 || currentMotionViewType == 36) {
                    targetIntent.putExtra("motion_tutorial_type", 30);
                    targetIntent.putExtra("motion_type", currentMotionViewType);
                } else if (currentMotionViewType == 25 || currentMotionViewType == 26
                    || currentMotionViewType == 43 || currentMotionViewType == 38) {
                    targetIntent.putExtra("motion_tutorial_type", 20);
                    targetIntent.putExtra("motion_type", currentMotionViewType);
                } else if (currentMotionViewType == 23 || currentMotionViewType == 24) {
                    targetIntent.putExtra("motion_tutorial_type", 21);
                    targetIntent.putExtra("motion_type", currentMotionViewType);
                } else {
                    // Anything else, including a group id such as 17, becomes the tutorial type
                    // with no motion_type, so the pager starts on its first page.
                    targetIntent.putExtra("motion_tutorial_type", currentMotionViewType);
                }
                MotionLog.info("MotionScenesSettingsJumpForSettings",
                    "mCurrentMotionViewType = " + currentMotionViewType);
                try {
                    startActivity(targetIntent);
                } catch (ActivityNotFoundException e) {
                    MotionLog.warn("MotionScenesSettingsJumpForSettings",
                            "MotionScenesSettings not find");
                }
                MotionUtils.finishActivitySafely(this);
                // Returning here means the not-found error below is logged only for a null intent
                // or a type of 0.
                return;
            }
            message = "mCurrentMotionViewType not find" + currentMotionViewType;
        }

        // The message tells which of the two failure cases was reached.
        MotionLog.error("MotionScenesSettingsJumpForSettings", message);
        MotionUtils.finishActivitySafely(this);
    }
}
