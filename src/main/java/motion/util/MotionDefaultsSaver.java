/*
 * Writes the default value and a support flag for one named motion into system settings. Only four
 * fixed setting names are accepted. An instance keeps the name and both values from its
 * constructor until saveDefaultValue is called.
 */
package motion.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * UpgradeConfig.
 *
 */
public final class MotionDefaultsSaver {
    private String name = "";

    private int supportValue = 0;

    private int defaultValue = 0;

    /**
     * Saves FingerJoint Motion DefaultValue.
     *
     * @param context The context.
     * @param isUpdate The isUpgrade.
     */
    public void saveDefaultValue(Context context, boolean isUpdate) {
        // An empty name or a null context ends the call here, with nothing written.
        if (TextUtils.isEmpty(name) || context == null) {
            MotionLog.error("MotionRestore",
                    "saveFingerJointMotionDefaultValue | but this motionList read from xml , name is empty !");
            return;
        }

        boolean isSupportedMotion = name.equals("fingersense_smartshot_enabled")
                || name.equals("fingersense_multiwindow_enabled")
                || name.equals("fingersense_letters_enabled")
                || name.equals("fingersense_screen_recording_enabled");

        if (!isSupportedMotion) {
            MotionLog.error("MotionRestore",
                    "saveFingerJointMotionDefaultValue | but this motionList read from xml , name is error : "
                            + name);
            return;
        }

        // On update, keep a value that is already configured.
        if (isUpdate && Settings.System.getInt(context.getContentResolver(),
                name, -1) != -1) {
            // Reading with -1 as the fallback makes a missing setting count as unset. When this
            // return is taken, both writes are skipped, including the support key.
            return;
        }

        // saves default value to system settings.
        Settings.System.putInt(context.getContentResolver(), name, defaultValue);

        // saves supported settings.
        String settingKey = name + "_support";
        // The support flag goes to the name plus "_support", for example
        // fingersense_letters_enabled_support, and is written only after the default value.
        Settings.System.putInt(context.getContentResolver(), settingKey, supportValue);
    }

    /**
     * A null name leaves the field empty, and saveDefaultValue later rejects an empty name.
     */
    public MotionDefaultsSaver(final String motionName, int support, int value) {
        if (motionName != null) {
            name = motionName;
        }
        supportValue = support;
        defaultValue = value;
    }
}
