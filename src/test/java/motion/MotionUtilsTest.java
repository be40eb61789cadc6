/*
 * Tests how MotionUtils keeps letter gestures: the wake-up bit flag stored in Settings.Secure
 * under persist.sys.easyflag, the app bound to each letter, the default apps used when none is
 * bound, and restoring all of it from the config files. Each test seeds Secure settings, system
 * properties or installed apps through Start.install, calls MotionUtils, then reads back settings
 * or helper results. A letter's bit position comes from its EasyWakeUp_Letter_*_index setting, so
 * a test that expects a bit must seed that index before saving a binding.
 */
package motion;

import host.Start;
import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemProperties;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.motion.settings.MotionInfoBean;
import motion.util.MotionConfigHelper;
import welrotia.MotionConfigUtils;

@RunWith(RobolectricTestRunner.class)
public class MotionUtilsTest {
    /**
     * Settings key of the wake-up letter C gesture; MotionUtils takes it to find the letter's
     * index, bit and binding.
     */
    private static final String LETTER_C = "item_wakeup_fling_letter_c_checkbox";
    /**
     * JUnit makes a new instance for each test, so each test reads these from the application
     * Robolectric sets up for it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    /**
     * The whole wake-up bit flag; 0 when nothing has written it yet.
     */
    private int flag() {
        return Settings.Secure.getInt(resolver, "persist.sys.easyflag", 0);
    }

    @Test
    public void wakeupBitFollowsTheBoundAppAndABrokenFlagIsRepaired() {
        // Index 6 puts letter C on bit 6, i.e. 1 << 6 = 64.
        Settings.Secure.putInt(resolver, "EasyWakeUp_Letter_C_index", 6);
        Settings.Secure.putInt(resolver, "persist.sys.easyflag", 1);
        // A binding is "package;activity"; saving a real one sets the letter's bit.
        MotionUtils.saveMotionValue(context, LETTER_C, "com.example.notes;com.example.notes.Main");
        // 1 | 64 = 65: the preset bit 0 stays and bit 6 is added.
        assertEquals(1 | 1 << 6, flag());
        assertEquals(true, MotionUtils.isWakeupMotionEnabled(context, LETTER_C));
        assertEquals("com.example.notes;com.example.notes.Main", MotionUtils.getWakeupMotionValue(context, LETTER_C));
        // "null;null" means no app is bound, so bit 6 is cleared and only bit 0 is left.
        MotionUtils.saveMotionValue(context, LETTER_C, "null;null");
        assertEquals(1, flag());
        assertEquals(false, MotionUtils.isWakeupMotionEnabled(context, LETTER_C));

        // a negative stored flag is rewritten from the double-tap switch state, and that state answers
        Settings.Secure.putInt(resolver, "persist.sys.easyflag", -5);
        Settings.Secure.putInt(resolver, "wakeup_double_switch_state", 1);
        assertEquals(true, MotionUtils.isWakeupMotionEnabled(context, LETTER_C));
        // 1921 is 1024 + 512 + 256 + 128 + 1, so bits 0 and 7 to 10 are set; bit 0 comes from the
        // switch state 1, and bit 6 stays clear because C was unbound above.
        assertEquals(1921, flag());
    }

    @Test
    public void bindingsFallBackToDefaults() {
        // an enabled letter with no app bound shows the default app, not "None"
        Settings.Secure.putInt(resolver, "EasyWakeUp_Letter_C_index", 6);
        // Bit 6 (letter C) is on, but no binding was saved for the letter.
        Settings.Secure.putInt(resolver, "persist.sys.easyflag", 1 << 6);
        Start.install("com.huawei.camera", "com.huawei.camera", "Camera",
                new Intent().setClassName("com.huawei.camera", "com.huawei.camera"));
        MotionInfoBean bean = new MotionInfoBean(context, LETTER_C, 7);
        MotionUtils.updateItemTitleAndSummary(context, 2, bean);
        // The title names the letter and the summary is the label of the installed default app,
        // not "None".
        assertEquals("Draw C Camera", bean.getTitle() + " " + bean.getSummary());

        // the knuckle letter E opens Chrome when the stock browser is missing
        String letterE = "item_finger_joint_fling_letter_e_checkbox";
        // The browser package is not installed yet, so the configured default is returned as it
        // is.
        assertEquals("com.android.browser;com.UCMobile.main.UCMobile",
                MotionUtils.getFingerJointDefaultComponent(context, letterE));
        // Once this package is installed, the default switches to it.
        Start.install("com.android.chrome", "com.google.android.apps.chrome.Main", "Chrome",
                new Intent().setClassName("com.android.chrome", "com.google.android.apps.chrome.Main"));
        assertEquals("com.android.chrome;com.google.android.apps.chrome.Main",
                MotionUtils.getFingerJointDefaultComponent(context, letterE));
    }

    @Test
    public void restoreAppliesTheShippedConfigFiles() {
        // Both features are switched on so that restore goes through the wake-up and the knuckle
        // settings.
        SystemProperties.set("ro.config.hw_easywakeup", "true");
        SystemProperties.set("ro.config.finger_joint", "true");
        Start.install("com.huawei.camera", "com.huawei.camera", "Camera",
                new Intent().setClassName("com.huawei.camera", "com.huawei.camera"));
        assertEquals(true, MotionUtils.restoreMotionSettings(context, false));

        // wake-up: only double-tap (bit 0) is on by default; the default apps come from the file
        assertEquals(1, flag());
        assertEquals("com.android.mediacenter;com.android.mediacenter.PageActivity",
                MotionConfigHelper.getDefaultPackage(context, "EasyWakeUp_Letter_M", ""));
        // knuckles: switches on and supported; a letter whose default app is absent is left unbound
        assertEquals(1, Settings.System.getInt(resolver, "fingersense_letters_enabled", -1));
        assertEquals(1, Settings.System.getInt(resolver, "fingersense_letters_enabled_support", -1));
        // The camera package installed above is present, so letter c gets its default binding.
        assertEquals("com.huawei.camera;com.huawei.camera", Settings.System.getString(resolver, "persist.sys.fingerjoint.c"));
        // Nothing was installed for letter w's default app, so the letter is saved as unbound.
        assertEquals("null;null", Settings.System.getString(resolver, "persist.sys.fingerjoint.w"));
        // motions: the store holds the file's rows
        assertEquals(1, MotionConfigUtils.getMotionEnableState(context, "motion_shake"));
        assertEquals(0, MotionConfigUtils.getMotionEnableState(context, "motion_shake_rearrange_widgets"));
    }

    @Test
    public void aGestureWithoutAnIndexLeavesTheFlagAlone() {
        // no EasyWakeUp_Letter_C_index is set, so letter C has no bit
        Settings.Secure.putInt(resolver, "persist.sys.easyflag", 1);
        // The binding is real, but with no index there is no bit to set, so the flag stays 1.
        MotionUtils.saveMotionValue(context, LETTER_C, "com.example.notes;com.example.notes.Main");
        assertEquals(1, flag());
    }
}
