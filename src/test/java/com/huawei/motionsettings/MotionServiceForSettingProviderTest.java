/*
 * Tests the settings search provider through ContentResolver.call with three methods:
 * checkMenuIsSupportToShow, checkResIsSupportToSearch and getDynamicSearchData. Small helpers pack
 * one string extra and flatten the result Bundle into text, so each assertion compares one string
 * or boolean. The device's features are faked by system properties and a secure setting written by
 * edgeVolumeDevice before each call.
 */
package com.huawei.motionsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemProperties;
import android.provider.Settings;

import com.huawei.motionservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MotionServiceForSettingProviderTest {
    private static final String EDGE = "com.huawei.motionsettings.tutorial.MotionScenesSettingsForSettings";
    private static final String NORMAL = "com.huawei.motionsettings.search.MotionScenesSettingsNormalForSettings";
    private static final String OLD = "com.huawei.motionsettings.search.MotionScenesSettingsOldForSettings";
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The key travels as the call's arg, and a single extra carries the extra name and its value.
     */
    private Bundle call(String method, String key, String extra, String value) {
        Bundle extras = new Bundle();
        extras.putString(extra, value);
        return context.getContentResolver().call(
                Uri.parse("content://com.huawei.motionservice.settings.search"), method, key, extras);
    }

    private String menu(String className) {
        Bundle result = call("checkMenuIsSupportToShow", className, "className", null);
        // getBoolean gives false for a missing flag and getString gives null, so a hidden entry
        // reads "false null".
        return result.getBoolean("IS_SUPPORT") + " " + result.getString("DYNAMIC_SUMMARY_ONE");
    }

    private boolean searchable(String title, String className) {
        return call("checkResIsSupportToSearch", title, "className", className).getBoolean("IS_SUPPORT");
    }

    private String dynamic(String reference) {
        Bundle result = call("getDynamicSearchData", "search", "data_key_reference", reference);
        // Absent values would print as "null", so a result of "|" means both values came back as
        // empty strings.
        return result.getString("dynamic_title") + "|" + result.getString("dynamic_summary_on");
    }

    private void edgeVolumeDevice(String sideTouchMode) {
        SystemProperties.set("ro.config.hw_curved_side_disp", "1");
        SystemProperties.set("persist.sys.side_touch_mode", sideTouchMode);
        // The edge volume switch is stored as 0.
        Settings.Secure.putInt(context.getContentResolver(), "item_edge_volume_control_switch", 0);
    }

    @Test
    public void menuEntriesFollowTheDevice() {
        SystemProperties.set("ro.config.need_tailored", "true");
        edgeVolumeDevice("2");
        // The summary is the off text, matching the 0 stored for the edge volume switch.
        assertEquals("true " + context.getString(R.string.motion_off), menu(EDGE));
        assertEquals("true null", menu(NORMAL));
        assertEquals("false null", menu(OLD));
    }

    @Test
    public void menuHidesWhatTheDeviceLacks() {
        assertEquals("false null", menu(EDGE));
        assertEquals("false null", menu("com.huawei.motionsettings.swing.SwingSmartPerceptionActivityForSettings"));
        assertEquals("false null", menu("com.example.Unknown"));
        // An empty class name yields no result Bundle at all.
        assertNull(call("checkMenuIsSupportToShow", "", "className", null));
        // a curved edge outside ring mode shows the entry without a summary
        edgeVolumeDevice("0");
        assertEquals("true null", menu(EDGE));
    }

    @Test
    public void searchResultsFollowTheSwitchAndTheDevice() {
        edgeVolumeDevice("2");
        assertEquals(true, searchable(context.getString(R.string.edge_volume_control), EDGE));
        // In side touch mode 2 the edge volume title is found, but the left position title is not.
        assertEquals(false, searchable(context.getString(R.string.edge_volume_control_position_left), EDGE));
        assertEquals(false, searchable("Not a title", EDGE));
    }

    @Test
    public void searchOutsideRingModeOrWithoutClassName() {
        edgeVolumeDevice("0");
        // In mode 0 the left position title becomes searchable.
        assertEquals(true, searchable(context.getString(R.string.edge_volume_control_position_left), EDGE));
        // The same title that mode 2 allows is refused without a class name or with another
        // screen's class name.
        assertEquals(false, searchable(context.getString(R.string.edge_volume_control), null));
        assertEquals(false, searchable(context.getString(R.string.edge_volume_control), NORMAL));
    }

    @Test
    public void dynamicDataGivesTitleAndSummaryPerKey() {
        assertEquals(context.getString(R.string.figure_prints_title_name) + "|"
                + context.getString(R.string.figure_prints_title_summary_V2), dynamic("65"));
        // Keys with no data, numeric or not, give empty title and summary.
        assertEquals("|", dynamic("5"));
        assertEquals("|", dynamic("pickup"));
    }

    @Test
    public void pickupSummaryNeedsTheConfigAndSensorsAndFollowsWakeup() {
        String title = context.getString(R.string.motion_pickup_title);
        SystemProperties.set("ro.config.hw_wakeup_device", "true");
        org.robolectric.Shadows.shadowOf((android.hardware.SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(org.robolectric.shadows.ShadowSensor.newInstance(1));
        // With the wake-up config and a type 1 sensor, the title appears. The summary stays empty
        // until the enable states are stored.
        assertEquals(title + "|", dynamic("2"));
        welrotia.MotionConfigUtils.initMotionsEnableState(context);
        assertEquals(title + "|" + context.getString(R.string.motion_pickup_wakeup_summary), dynamic("2"));
        SystemProperties.set("ro.config.reduce_voice", "false");
        // Setting reduce_voice to false switches to the other wake-up summary.
        assertEquals(title + "|" + context.getString(R.string.motion_pickup_wakeup_summary1), dynamic("2"));
        // without wake-up, pickup also needs the sensors of types 4 and 8
        SystemProperties.set("ro.config.hw_wakeup_device", "false");
        assertEquals(title + "|", dynamic("2"));
    }
}
