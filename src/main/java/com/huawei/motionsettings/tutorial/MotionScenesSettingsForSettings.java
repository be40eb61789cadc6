/*
 * Concrete launcher whose empty hook opens the type-40 tutorial directly.
 */
package com.huawei.motionsettings.tutorial;

public class MotionScenesSettingsForSettings extends BaseMotionForSettingActivity {
    @Override
    final void prepareTutorial() {
    }
}
