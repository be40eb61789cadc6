/*
 * Tests the content provider behind the hwmotions URI directly and through MotionConfigUtils,
 * which reads and writes the same rows. rows() prints the stored name=enable pairs in _id order,
 * so a test compares one string.
 */
package com.huawei.motionservice.common;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import motion.MotionUtils;
import welrotia.MotionConfigUtils;

@RunWith(RobolectricTestRunner.class)
public class HwMotionProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final Uri uri = Uri.parse("content://com.huawei.providers.motions/hwmotions");

    /**
     * Rows come in _id order, which is insertion order. The trailing space is trimmed, so an empty
     * store gives "".
     */
    private String rows() {
        StringBuilder text = new StringBuilder();
        try (Cursor cursor = resolver.query(uri, new String[] {"name", "enable"}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                text.append(cursor.getString(0)).append('=').append(cursor.getInt(1)).append(' ');
            }
        }
        return text.toString().trim();
    }

    @Test
    public void storesRowsThatEnableStatesAreReadFrom() {
        ContentValues values = new ContentValues();
        values.put("name", "motion_flip");
        values.put("enable", 1);
        // The first insert into an empty table returns the table URI with id 1 appended.
        assertEquals("content://com.huawei.providers.motions/hwmotions/1", String.valueOf(resolver.insert(uri, values)));
        values.put("name", "motion_pickup");
        values.put("enable", 0);
        resolver.insert(uri, values);
        assertEquals("motion_flip=1 motion_pickup=0", rows());
        assertEquals(1, MotionConfigUtils.getMotionEnableState(RuntimeEnvironment.getApplication(), "motion_flip"));
        assertEquals(0, MotionConfigUtils.getMotionEnableState(RuntimeEnvironment.getApplication(), "motion_pickup"));
        // A name with no row reads as -1, distinct from the stored 0 and 1.
        assertEquals(-1, MotionConfigUtils.getMotionEnableState(RuntimeEnvironment.getApplication(), "motion_shake"));

        assertEquals(true, MotionConfigUtils.setMotionEnableState(RuntimeEnvironment.getApplication(), "motion_flip", 0));
        // delete reports the number of rows removed, here the single motion_pickup row.
        assertEquals(1, resolver.delete(uri, "name=?", new String[] {"motion_pickup"}));
        assertEquals("motion_flip=0", rows());
    }

    @Test
    public void initFillsTheStoreFromTheShippedConfigOnce() {
        MotionConfigUtils.initMotionsEnableState(RuntimeEnvironment.getApplication());
        String first = rows();
        assertEquals(true, first.startsWith("motion_pickup=1 motion_pickup_reduce_call=0"));
        assertEquals(true, first.endsWith("motion_triple_finger=1 motion_triple_finger_shot=0"));
        // After filling the store, the first run records "1" under cfg_set_done in the
        // preferences.
        assertEquals("1", MotionUtils.getPrefString(RuntimeEnvironment.getApplication(), "cfg_set_done", null));
        // a user choice survives a second run; only whole motions (value a multiple of 100) are rewritten
        MotionConfigUtils.setMotionEnableState(RuntimeEnvironment.getApplication(), "motion_flip_mute_call", 1);
        MotionConfigUtils.initMotionsEnableState(RuntimeEnvironment.getApplication());
        assertEquals(1, MotionConfigUtils.getMotionEnableState(RuntimeEnvironment.getApplication(), "motion_flip_mute_call"));
        // The same row count after the second run shows no duplicate rows were added.
        assertEquals(first.split(" ").length, rows().split(" ").length);
    }
}
