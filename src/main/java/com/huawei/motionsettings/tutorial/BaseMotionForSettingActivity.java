/*
 * Launcher activity with no UI of its own. onCreate runs the subclass hook prepareTutorial, then
 * starts MotionScenesSettings with tutorial type 40, which that screen expands into motion types
 * 41 and 42. It finishes itself whether or not the start succeeded.
 */
package com.huawei.motionsettings.tutorial;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import motion.util.MotionLog;
import motion.MotionUtils;

public abstract class BaseMotionForSettingActivity extends Activity {
    abstract void prepareTutorial();

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = new Intent(this, MotionScenesSettings.class);
        prepareTutorial();
        intent.putExtra("motion_tutorial_type", 40);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            MotionLog.warn("BaseMotionForSettingActivity",
                "MotionScenesSettings not find" + ex.getClass());
        }
        MotionUtils.finishActivitySafely(this);
    }
}
