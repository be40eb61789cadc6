/*
 * Exercises the settings backup provider through a ContentResolver. A backup_query call reports
 * the version, query() returns one row of setting values, backup_recover_start decides whether a
 * restore is allowed, insert() writes a row back into the settings, and backup_recover_complete
 * ends the restore. The @Before method grants the backup permission, sets the device properties
 * the provider checks, and completes a restore so every test starts with none pending. setStates
 * and states write and read the same three settings, so a round trip compares as one string.
 */
package com.huawei.motionsettings.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemProperties;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import motion.MotionUtils;
import welrotia.MotionConfigUtils;

@RunWith(RobolectricTestRunner.class)
public class MotionSettingBackupProviderTest {
    private static final Uri URI = Uri.parse("content://com.huawei.motionservice.provider.BackupProvider/shared_prefs");
    private static final String SWITCH = "item_edge_volume_control_switch";
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    @Before
    public void cloneAppOnATailoredDevice() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.huawei.motionservice.permission.BACKUP");
        SystemProperties.set("ro.config.need_tailored", "true");
        SystemProperties.set("ro.config.swing_enabled", "1");
        SystemProperties.set("ro.config.hw_curved_side_disp", "1");
        // A completed restore leaves the query empty, as the first test asserts at its end, so no
        // backup row carries over between tests.
        resolver.call(URI, "backup_recover_complete", null, null);
    }

    /**
     * Only backup_recover_start uses the version. backup_query is sent 0 and answers with its own
     * version in the returned Bundle.
     */
    private Bundle call(String method, int version) {
        Bundle extras = new Bundle();
        extras.putInt("version", version);
        return resolver.call(URI, method, null, extras);
    }

    /** The backup row, without the keys that hold no value. */
    private ContentValues backupRow() {
        ContentValues row = new ContentValues();
        // Only the first row is read, and every non-null column is read with getInt, so all backup
        // values are treated as integers.
        try (Cursor cursor = resolver.query(URI, null, null, null, null)) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                if (!cursor.isNull(i)) {
                    row.put(cursor.getColumnName(i), cursor.getInt(i));
                }
            }
        }
        return row;
    }

    private void setStates(int flipMute, int sliding, int position) {
        MotionUtils.resetPreferenceStateDb(context, "motion_flip_mute_call", flipMute);
        MotionUtils.setGestureSwitch(context, "item_space_sliding_switch", sliding);
        MotionUtils.setVolumeSideSlidePosition(context, position);
    }

    /**
     * Joins flip mute, sliding and position with spaces; for example, setStates(1, 1, 2) reads
     * back as "1 1 2". Sliding reads as 1 when unset.
     */
    private String states() {
        return MotionConfigUtils.getMotionEnableState(context, "motion_flip_mute_call") + " "
                + MotionUtils.getMotionStateOrDefault(context, "item_space_sliding_switch", 1) + " "
                + MotionUtils.getVolumeSideSlidePosition(context);
    }

    @Test
    public void backupThenRestoreBringsTheSwitchStatesBack() {
        MotionConfigUtils.initMotionsEnableState(context);
        setStates(1, 1, 2);
        // The provider reports version 10. backup_recover_start accepts 10 below and refuses 11 in
        // the next test.
        assertEquals(10, call("backup_query", 0).getInt("version"));
        ContentValues row = backupRow();
        assertEquals("1 1 2", row.getAsInteger("motion_flip_mute_call") + " "
                + row.getAsInteger("item_space_sliding_switch") + " " + row.getAsInteger("item_edge_ring_volume_position"));

        // Writing 0 0 0 before the restore shows that the final values come from the inserted row.
        setStates(0, 0, 0);
        assertEquals(true, call("backup_recover_start", 10).getBoolean("permit"));
        resolver.insert(URI, row);
        resolver.call(URI, "backup_recover_complete", null, null);
        assertEquals("1 1 2", states());
        // Once the restore completes, the query holds no values.
        assertEquals(0, backupRow().size());
    }

    @Test
    public void newerVersionsOldViewsAndOtherCallersAreRefused() {
        // Version 11 is newer than the 10 reported, so it is refused, and the refusal carries an
        // empty uri_list.
        Bundle refused = call("backup_recover_start", 11);
        assertEquals(false, refused.getBoolean("permit"));
        assertEquals(0, refused.getStringArrayList("uri_list").size());
        // With need_tailored false, backup_query returns null instead of a Bundle.
        SystemProperties.set("ro.config.need_tailored", "false");
        assertNull(call("backup_query", 0));
        // The permission is denied last, so the refusals above are judged with it granted.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("com.huawei.motionservice.permission.BACKUP");
        try {
            call("backup_recover_complete", 0);
            fail("a caller without the backup permission was served");
        } catch (SecurityException expected) {
            // the clone app's permission guards every call
        }
    }

    @Test
    public void edgeSwitchIsKeptOnlyInRingModeAndTheGazeSwitchIsKept() {
        // With the edge switch 0 and the side slide position 2, the backup leaves the edge switch
        // out of the row but includes the gaze switch value 1.
        Settings.Secure.putInt(resolver, SWITCH, 0);
        Settings.Secure.putInt(resolver, "item_wakeup_gaze_switch", 1);
        MotionUtils.setVolumeSideSlidePosition(context, 2);
        call("backup_query", 0);
        ContentValues row = backupRow();
        assertNull(row.getAsInteger(SWITCH));
        assertEquals(Integer.valueOf(1), row.getAsInteger("item_wakeup_gaze_switch"));

        // restored onto a ring-mode device, the position does not become the switch value
        SystemProperties.set("persist.sys.side_touch_mode", "2");
        // Gaze is set to 0 before the insert, so reading 1 afterward shows the row was applied.
        Settings.Secure.putInt(resolver, "item_wakeup_gaze_switch", 0);
        resolver.insert(URI, row);
        assertEquals(0, Settings.Secure.getInt(resolver, SWITCH, -1));
        assertEquals(1, Settings.Secure.getInt(resolver, "item_wakeup_gaze_switch", -1));
    }
}
