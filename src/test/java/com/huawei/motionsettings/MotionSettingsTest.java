/*
 * Opens the MotionSettings activity with faked system properties, sensors and store rows, then
 * checks the list it builds. The checks cover the titled rows in order, the row ranges stored per
 * group in MotionUtils.getItemGroupMap, row subtitles and summaries, and the activity a tapped row
 * starts. The helpers reach the adapter's items through the screen's subheader view and render
 * them as one string. They tap rows by calling the list fragment's onItemClicked with the row's
 * index. The last test checks that MotionsManager gives lists of the same size on repeated calls.
 */
package com.huawei.motionsettings;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.SystemProperties;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.motion.settings.BaseMotionFragment;
import app.motion.settings.MotionInfoBean;
import app.motion.tutorial.MotionAdapter;

import com.huawei.motionservice.R;
import com.huawei.uikit.hwsubheader.widget.HwSubHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

import motion.MotionUtils;
import motion.util.MotionsManager;
import motion.util.MutableIntPair;
import welrotia.MotionConfigUtils;

@RunWith(RobolectricTestRunner.class)
public class MotionSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Takes properties as "key=value;key=value" and sets the value after the first '='. Empty
     * pieces are skipped, so device("") only adds sensors. Each listed sensor type is added to the
     * shadow SensorManager.
     */
    private void device(String props, int... sensors) {
        for (String pair : props.split(";")) {
            if (!pair.isEmpty()) {
                SystemProperties.set(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        for (int type : sensors) {
            Shadows.shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
                    .addSensor(ShadowSensor.newInstance(type));
        }
    }

    /**
     * Inserts a stored row marked supported, with the given enable value.
     */
    private void store(String key, int enable) {
        ContentValues values = new ContentValues();
        values.put("name", key);
        values.put("enable", enable);
        values.put("support", 1);
        context.getContentResolver().insert(Uri.parse("content://com.huawei.providers.motions/hwmotions"), values);
    }

    /**
     * Returns the items of the MotionAdapter reached through the screen's subheader view; every
     * item is cast to MotionInfoBean by the callers.
     */
    private static List<?> items(FragmentActivity screen) {
        HwSubHeader list = screen.findViewById(R.id.fragment_motion_setting_subheader);
        return ((MotionAdapter) list.j().getAdapter()).getItems();
    }

    /** The titled rows in order: "# " before a category, the on/off summary in brackets. */
    private static String rows(FragmentActivity screen) {
        StringBuilder text = new StringBuilder();
        for (Object item : items(screen)) {
            MotionInfoBean row = (MotionInfoBean) item;
            // Untitled items are left out; kind 5 gets the "# " mark. For example: "# Motions;
            // Flip; Pick up; Raise to ear; ".
            if (row.getTitle() != null) {
                text.append(row.getKind() == 5 ? "# " : "").append(row.getTitle())
                        .append(row.getSummary() == null || row.getSummary().isEmpty() ? "" : " [" + row.getSummary() + "]")
                        .append("; ");
            }
        }
        return text.toString();
    }

    /**
     * Matches the first item with exactly this title. When none matches, the AssertionError lists
     * every titled row, which shows what the screen did build.
     */
    private static MotionInfoBean row(FragmentActivity screen, String title) {
        for (Object item : items(screen)) {
            if (title.equals(((MotionInfoBean) item).getTitle())) {
                return (MotionInfoBean) item;
            }
        }
        throw new AssertionError("no row " + title + " in " + rows(screen));
    }

    /** Taps the row with that title and returns the activity it started. */
    private static Intent tap(FragmentActivity screen, String title) {
        // The tap goes straight to the fragment by index, without touching any view. The result is
        // null if no activity was started.
        BaseMotionFragment list = (BaseMotionFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.motion_setting_container);
        list.onItemClicked(items(screen).indexOf(row(screen, title)));
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    private static String group(int group) {
        // group() fails with a NullPointerException if nothing is stored for that group, and
        // otherwise prints its range as "first..second".
        MutableIntPair range = (MutableIntPair) MotionUtils.getItemGroupMap().get(group);
        return range.getFirst() + ".." + range.getSecond();
    }

    @Test
    public void openingSeedsTheUnsetStatesFromTheConfigAndKeepsStoredOnes() {
        // motion_pickup is stored as 0 before the screen opens.
        store("motion_pickup", 0);
        Robolectric.setupActivity(MotionSettings.class);
        // Opening the screen seeds unset motions from the config (flip and shake read 1), and the
        // stored 0 for pickup is kept.
        assertEquals(1, MotionConfigUtils.getMotionEnableState(context, "motion_flip"));
        assertEquals(0, MotionConfigUtils.getMotionEnableState(context, "motion_pickup"));
        assertEquals(1, MotionConfigUtils.getMotionEnableState(context, "motion_shake"));

        // with flip stored the store counts as written: a missing row is not seeded again
        context.getContentResolver().delete(Uri.parse("content://com.huawei.providers.motions/hwmotions"), "name=?", new String[] {"motion_tilt_lr"});
        Robolectric.setupActivity(MotionSettings.class);
        // -1 means the row stays missing even though the screen was opened again.
        assertEquals(-1, MotionConfigUtils.getMotionEnableState(context, "motion_tilt_lr"));
    }

    @Test
    public void theListGroupsTheWakeupMotionsAndARowOpensItsTutorial() {
        // Sensor types 1, 4 and 8 are present, with no extra properties.
        device("", 1, 4, 8);
        MotionSettings screen = Robolectric.setupActivity(MotionSettings.class);
        assertEquals("Motion control", screen.getTitle().toString());
        assertEquals("# Motions; Flip; Pick up; Raise to ear; ", rows(screen));
        // The three motion rows sit at positions 1 to 3, after the Motions category at 0.
        assertEquals("1..3", group(6));

        Intent tutorial = tap(screen, "Pick up");
        assertEquals("com.huawei.motionsettings.tutorial.MotionScenesSettings", tutorial.getComponent().getClassName());
        // The tutorial intent carries the motion's tutorial type, 2 for Pick up.
        assertEquals(2, tutorial.getIntExtra("motion_tutorial_type", 0));

        // the list's view made again keeps one closing row
        int rows = items(screen).size();
        Fragment list = screen.getSupportFragmentManager().findFragmentById(R.id.motion_setting_container);
        // commitNow runs each transaction at once, so the view is destroyed and rebuilt before the
        // count is compared.
        screen.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        assertEquals(rows, items(screen).size());
    }

    @Test
    public void theTailoredListGroupsScreenAndActionMotions() {
        device("ro.config.need_tailored=true;ro.config.hw_wakeup_device=true", 1, 4, 8);
        MotionSettings screen = Robolectric.setupActivity(MotionSettings.class);
        assertEquals("Motion control and gestures", screen.getTitle().toString());
        // This list has no "# " category rows.
        assertEquals("Turn on the screen; Mute and lower volume; Raise to answer; ", rows(screen));
        assertEquals("1..1", group(5));
        // Group 5 covers position 1 only, and group 6 covers positions 3 and 4.
        assertEquals("3..4", group(6));
        assertEquals("Pick up to turn on the screen", row(screen, "Turn on the screen").getSubtitle());
        // Raise to answer opens its tutorial with type 22.
        assertEquals(22, tap(screen, "Raise to answer").getIntExtra("motion_tutorial_type", 0));
    }

    @Test
    public void rowsAndTheirTextsFollowWhatTheDeviceSupports() {
        // flip alone: the reduce-call row is flip only, no raise-to-answer and no pick-up screen control
        device("ro.config.need_tailored=true", 1);
        MotionSettings screen = Robolectric.setupActivity(MotionSettings.class);
        assertEquals("Flip to mute; ", rows(screen));
        assertEquals("Flip the phone to mute incoming calls", row(screen, "Flip to mute").getSubtitle());

        // a pick-up that wakes the device says so
        device("ro.config.need_tailored=false;ro.config.hw_wakeup_device=true", 4, 8);
        screen = Robolectric.setupActivity(MotionSettings.class);
        assertEquals("Pick up to lower the ringer and turn on the screen", row(screen, "Pick up").getSubtitle());
    }

    @Test
    public void knuckleGroupShowsStatesAndItsAboutPage() {
        device("ro.config.finger_joint=true;ro.config.hw_easywakeup=true", 1, 4, 8);
        // These secure values are written before setup, so the first build reads them.
        Settings.Secure.putInt(context.getContentResolver(), "persist.sys.surpport.easyflag", 1);
        Settings.Secure.putInt(context.getContentResolver(), "Cover_Screen_index", 10);
        Settings.Secure.putInt(context.getContentResolver(), "Double_Touch_index", 0);
        ActivityController<MotionSettings> controller = Robolectric.buildActivity(MotionSettings.class).setup();
        MotionSettings screen = controller.get();
        assertEquals("# Motions; Flip; Pick up; Raise to ear; # Screen-off gestures; Double-tap [Off]; "
                + "# KNUCKLE GESTURES; Smart screenshot [On]; Draw letters [On]; Split screen gesture [On]; "
                + "About knuckle gestures; ", rows(screen));

        Settings.System.putInt(context.getContentResolver(), "fingersense_smartshot_enabled", 0);
        // A pause and resume is enough to rebuild the summaries, so the Smart screenshot row shows
        // Off after its setting changes.
        controller.pause().resume();
        assertEquals("Off", row(screen, "Smart screenshot").getSummary());
        assertEquals("com.huawei.motionsettings.motionabout.FingerJointAboutsActivity",
                tap(screen, "About knuckle gestures").getComponent().getClassName());
    }

    @Test
    public void theMotionListsAreTheSameOnEveryCall() {
        device("ro.config.finger_joint=true", 1, 4, 8);
        MotionConfigUtils.initMotionsEnableState(context);
        MotionsManager manager = new MotionsManager(context);
        // Calling again returns the same count, so the lists are not appended to a second time.
        assertEquals(3, manager.getSupportedMotions().size());
        assertEquals(3, manager.getSupportedMotions().size());
        // The same holds for the items built with the PackageManager.
        assertEquals(10, manager.getMotionItems(context.getPackageManager()).size());
        assertEquals(10, manager.getMotionItems(context.getPackageManager()).size());
    }
}
