/*
 * Robolectric tests for the motion tutorial settings screen. Each test opens the screen with
 * "motion_tutorial_type" and "motion_type" extras, reads its list back as text rows and taps rows
 * by title, as a user would. Setup gives every MediaPlayer a fixed 2000 ms clip and records each
 * player created, so a test can check which clip plays. The helpers idle the main looper and lay
 * the window out again before every read or tap, so a tap's effects show on the next read. State
 * is checked in the stores it was written to, and then again by reopening the screen, to show it
 * is read back.
 */
package com.huawei.motionsettings.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cust.HwCfgFilePolicy;
import com.huawei.motionservice.R;
import com.huawei.motionsettings.MotionSwingGuide;
import com.huawei.motionsettings.browse.ApplicationListActivity;
import com.huawei.uikit.hwsubheader.widget.HwSubHeader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import motion.MotionUtils;
import welrotia.MotionConfigUtils;

@RunWith(RobolectricTestRunner.class)
public class MotionScenesSettingsTest {
    /**
     * Application context used for every store a test writes or checks.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Players in creation order, filled by the create listener set in setup; one test expects
     * exactly two after opening a two-page tutorial.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void bootedDeviceWithVideosAsClips() {
        // Sets up the motion enable states before any screen is opened in a test.
        MotionConfigUtils.initMotionsEnableState(app);
        // Robolectric decodes no video: every source is a 2 s clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Records each player as it is created, so plays(...) can be checked across all of them.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * setup() takes the activity through create, start and resume. The controller is returned so a
     * test can later pause, stop and destroy it and then reopen a fresh screen. For example,
     * open(30, 33) asks for tutorial type 30 and motion 33.
     */
    private static ActivityController<MotionScenesSettings> open(int type, int motionType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MotionScenesSettings.class)
                .putExtra("motion_tutorial_type", type).putExtra("motion_type", motionType);
        return Robolectric.buildActivity(MotionScenesSettings.class, intent).setup();
    }

    /** Lays the screen out anew, as the frames after a change do. */
    private static RecyclerView list(Activity activity) {
        // Runs posted work such as click handlers and adapter updates before anything is measured.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // Two full passes with the decor's current size, so any layout requested during the first
        // pass is also carried out.
        for (int pass = 0; pass < 2; pass++) {
            // Forcing every view matters because View.measure skips views whose specs are
            // unchanged and that have no layout request.
            forceLayout(decor);
            decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        }
        return ((HwSubHeader) activity.findViewById(R.id.fragment_motion_scenes_setting_subheader)).j();
    }

    private static void forceLayout(View view) {
        view.forceLayout();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            forceLayout(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * Walks the tree depth-first in child order. It appends each non-empty visible text plus a
     * space, and "[on] " or "[off] " for every Checkable. A view that is not VISIBLE prunes its
     * whole subtree. A row with the title "Air scroll" and an unchecked switch gives "Air scroll
     * [off] ". A view that is both text and Checkable adds its text first, then its state.
     */
    private static void texts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof Checkable) {
            text.append(((Checkable) view).isChecked() ? "[on] " : "[off] ");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** The setting rows, one "title ... [on]" each. */
    private static List<String> rows(Activity activity) {
        // Only list children count, so rows scrolled out of the RecyclerView are absent. Children
        // that give no visible text are dropped, and each row string is trimmed.
        List<String> rows = new ArrayList<>();
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            texts(list.getChildAt(i), text);
            if (text.length() > 0) {
                rows.add(text.toString().trim());
            }
        }
        return rows;
    }

    /** The control a user taps on the row that shows the title: its switch, radio button or the row. */
    private static void tap(Activity activity, String title) {
        // Matching uses the title plus the space that texts() always appends. "Draw C" therefore
        // matches "Draw C Notes" but not a title that merely starts with those letters. The first
        // matching row wins.
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            texts(list.getChildAt(i), text);
            if (text.toString().startsWith(title + " ")) {
                // The click's effects are posted, so the looper is idled before returning.
                clickable(list.getChildAt(i)).performClick();
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Lists the current rows so a failing lookup shows what was on screen.
        throw new AssertionError("no row " + title + " in " + rows(activity));
    }

    /**
     * Returns the view itself when it is clickable. Otherwise it returns the first clickable
     * descendant found depth-first. If there is none, it returns the view itself, so performClick
     * still goes to the row.
     */
    private static View clickable(View view) {
        for (int i = 0; !view.isClickable() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found.isClickable()) {
                return found;
            }
        }
        return view;
    }

    /**
     * The clip path is resolved through HwCfgFilePolicy and made canonical, as the player's data
     * source is compared by path. The result is true when "has this source" equals "is playing". A
     * player passes if it plays this clip, or if it holds another clip and is not playing.
     */
    private static boolean plays(MediaPlayer player, String clip) throws java.io.IOException {
        String path = HwCfgFilePolicy.getCfgFile("motionsettings/tutorial/" + clip + ".mp4", 0).getCanonicalPath();
        return Shadows.shadowOf(player).getDataSource().equals(DataSource.toDataSource(path)) == player.isPlaying();
    }

    @Test
    public void showsOnePagePerMotionWithDotsAndPlaysTheSelectedPage() throws Exception {
        // Type 30 opened with no motion_type, which starts on the first page.
        MotionScenesSettings activity = open(30, 0).get();
        MotionViewPager pager = activity.findViewById(R.id.tutorial_anim);
        assertEquals("Air scroll", activity.getTitle().toString());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pager_spots_layout).getVisibility());
        assertEquals(Arrays.asList("Air scroll [off]", "Try the slide gesture"), rows(activity));
        // Two players for two pages. At first, the one holding sliding_down plays and the other,
        // holding a different clip, is idle.
        assertEquals(2, players.size());
        for (MediaPlayer player : players) {
            assertTrue(plays(player, "space_motion_spaced_sliding_down"));
        }
        // Selecting page 1 swaps the roles: now only the sliding_up player may play.
        pager.setCurrentItem(1);
        for (MediaPlayer player : players) {
            assertTrue(plays(player, "space_motion_spaced_sliding_up"));
        }
        // Type 5 has a single page (see the next test), and then the dots are hidden.
        assertEquals(View.GONE, open(5, 0).get().findViewById(R.id.pager_spots_layout).getVisibility());
    }

    @Test
    public void pageListsFollowTheGroupAndTheDevice() {
        // getMotionTypes depends on the tutorial type and on system properties. Type 17 has no
        // pages until finger_joint is set, and then gives 51, 53, 52 in that order.
        assertEquals(Arrays.asList(41, 42), MotionScenesSettings.getMotionTypes(open(40, 0).get()));
        assertEquals(Arrays.asList(5), MotionScenesSettings.getMotionTypes(open(5, 0).get()));
        assertEquals(Arrays.asList(23), MotionScenesSettings.getMotionTypes(open(21, 0).get()));
        assertEquals(Arrays.asList(), MotionScenesSettings.getMotionTypes(open(17, 0).get()));
        // Properties set here stay set for the rest of the test, so later opens see them.
        SystemProperties.set("ro.config.finger_joint", "true");
        assertEquals(Arrays.asList(51, 53, 52), MotionScenesSettings.getMotionTypes(open(17, 0).get()));
        SystemProperties.set("ro.config.swing_enabled", "1");
        SystemProperties.set("hw_mc.hiai.swing_gesture_ability", "u:1;d:0;l:1;r:1;h:1");
        assertEquals(Arrays.asList(38), MotionScenesSettings.getMotionTypes(open(20, 0).get()));
        // With swing support set, type 30 lists 35, 36, 33. Asking for motion 33 starts the pager
        // on its index, 2.
        MotionScenesSettings swing = open(30, 33).get();
        assertEquals(Arrays.asList(35, 36, 33), MotionScenesSettings.getMotionTypes(swing));
        assertEquals(2, ((MotionViewPager) swing.findViewById(R.id.tutorial_anim)).getCurrentItem());
    }

    @Test
    public void aSwitchRowWritesItsStoreAndShowsItWhenTheScreenReopens() {
        ActivityController<MotionScenesSettings> screen = open(1, 0);
        // Tapping the switch writes only its own key: the call flip goes to 1 and the alarm flip
        // stays 0.
        tap(screen.get(), "Flip to mute incoming calls");
        assertEquals(1, MotionConfigUtils.getMotionEnableState(app, "motion_flip_mute_call"));
        assertEquals(0, MotionConfigUtils.getMotionEnableState(app, "motion_flip_mute_clock"));
        // Closing the first screen and opening a new one shows the rows are rebuilt from the
        // stores.
        screen.pause().stop().destroy();
        assertEquals(Arrays.asList("Flip to mute incoming calls [on]", "Flip to mute alarms and timers [off]"),
                rows(open(1, 0).get()));
    }

    @Test
    public void anEdgeRadioWritesTheSideAndLeavesOneChecked() {
        // Set before opening, since the screen decides on creation whether the edge volume item is
        // shown.
        SystemProperties.set("persist.sys.side_touch_mode", "2");
        MotionScenesSettings activity = open(40, 0).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edge_volume_control_item).getVisibility());
        // Left writes position 1 and Right writes 2. The final rows show only Right checked, so
        // choosing one radio clears the others.
        tap(activity, "Left edge");
        assertEquals(1, MotionUtils.getVolumeSideSlidePosition(app));
        tap(activity, "Right edge");
        assertEquals(2, MotionUtils.getVolumeSideSlidePosition(app));
        // The header and the tutorial row have no Checkable, so they carry no state mark.
        assertEquals("[EDGE POSITION, Both edges [off], Left edge [off], Right edge [on], Edge volume tutorial]",
                rows(activity).toString());
    }

    @Test
    public void aLetterRowOpensTheChooserAndTheAppItReturnsIsThatLettersBinding() {
        MotionScenesSettings activity = open(13, 0).get();
        // Tapping a letter row starts ApplicationListActivity for a result with request code 2 for
        // letter C.
        tap(activity, "Draw C");
        ShadowActivity.IntentForResult chooser = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ApplicationListActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(2, chooser.requestCode);
        // The result carries the extras under the keys the screen reads, "extra.app.pakege"
        // included. The app name then shows on the row and "package;class" is stored under the
        // letter C finger-joint key.
        Shadows.shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent()
                .putExtra("extra.app.name", "Notes").putExtra("extra.app.pakege", "com.example.notes")
                .putExtra("extra.app.class", "com.example.notes.Main"));
        assertTrue(rows(activity).contains("Draw C Notes"));
        assertEquals("com.example.notes;com.example.notes.Main",
                MotionUtils.getFingerJointValue(app, "item_finger_joint_fling_letter_c_checkbox"));
    }

    @Test
    public void savedBindingsGoToThePagesStoreAndIncompleteResultsAreDropped() {
        // The request code picks the letter, and the opened tutorial type decides which store gets
        // the binding.
        Intent notes = new Intent().putExtra("extra.app.name", "Notes")
                .putExtra("extra.app.pakege", "com.example.notes").putExtra("extra.app.class", "com.example.notes.Main");
        // Both secure settings are written before the wakeup screen opens.
        Settings.Secure.putInt(app.getContentResolver(), "persist.sys.surpport.easyflag", 1 << 6);
        Settings.Secure.putInt(app.getContentResolver(), "EasyWakeUp_Letter_C_index", 6);
        MotionScenesSettings wakeup = open(10, 0).get();
        // On type 10, code 7 writes the wakeup value for letter C and leaves the finger-joint
        // store empty.
        wakeup.onActivityResult(7, Activity.RESULT_OK, notes);
        assertEquals("com.example.notes;com.example.notes.Main",
                MotionUtils.getWakeupMotionValue(app, "item_wakeup_fling_letter_c_checkbox"));
        assertNull(MotionUtils.getFingerJointValue(app, "item_finger_joint_fling_letter_c_checkbox"));

        MotionScenesSettings knuckle = open(13, 0).get();
        Intent noClass = new Intent(notes);
        noClass.removeExtra("extra.app.class");
        // Code 3 without a class is dropped, and code 11 does not touch letter E, so the E row
        // still shows "None".
        knuckle.onActivityResult(3, Activity.RESULT_OK, noClass);
        knuckle.onActivityResult(11, Activity.RESULT_OK, notes);
        assertTrue(rows(knuckle).contains("Draw E None"));
        // A complete code 3 result is stored in the shared preferences under the finger-joint
        // property key for letter E.
        knuckle.onActivityResult(3, Activity.RESULT_OK, notes);
        assertEquals("com.example.notes;com.example.notes.Main",
                app.getSharedPreferences("motion_user_settings_package_preferences", 0).getString(
                        MotionUtils.getFingerJointProperty("item_finger_joint_fling_letter_e_checkbox"), null));
    }

    @Test
    public void wakeupPagesShowTheSupportedLettersAndReadTheirSwitchBack() {
        // Secure settings seeded before opening the wakeup pages; they decide which letter rows
        // appear.
        String[][] settings = {{"persist.sys.surpport.easyflag", "2047"}, {"persist.sys.easyflag", "0"},
                {"EasyWakeUp_Letter_ALL_index", "10"}, {"EasyWakeUp_Letter_C_index", "6"}, {"EasyWakeUp_Flick_ALL_index", "0"}};
        for (String[] setting : settings) {
            Settings.Secure.putInt(app.getContentResolver(), setting[0], Integer.parseInt(setting[1]));
        }
        // Type 10 shows an "Enable" header, the draw switch and only the O and C letter rows,
        // neither of them bound.
        assertEquals(Arrays.asList("Enable", "Draw [off]", "Draw O None", "Draw C None"), rows(open(10, 0).get()));
        ActivityController<MotionScenesSettings> swipe = open(8, 0);
        // The swipe switch is turned on, and reopening type 8 reads it back as on.
        tap(swipe.get(), "Swipe");
        swipe.pause().stop().destroy();
        assertEquals(Arrays.asList("Enable", "Swipe [on]"), rows(open(8, 0).get()));
    }

    @Test
    public void anAirGestureTurnedOnTheFirstTimeOffersTheGuide() {
        MotionScenesSettings activity = open(30, 0).get();
        // The first time the air gesture is turned on, it writes the switch as 1 and shows a
        // dialog.
        tap(activity, "Air scroll");
        assertEquals(1, MotionUtils.getMotionStateOrDefault(app, "item_space_sliding_switch", 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((Checkable) dialog.findViewById(android.R.id.checkbox)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Accepting starts MotionSwingGuide with swing_study_type 1.
        Intent guide = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MotionSwingGuide.class.getName(), guide.getComponent().getClassName());
        assertEquals(1, guide.getIntExtra("swing_study_type", 0));

        // Turning it off and on again after that shows no new dialog: the latest dialog is still
        // the old, dismissed one.
        tap(activity, "Air scroll");
        tap(activity, "Air scroll");
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rowStatesComeFromTheStores() {
        // With answer and speaker both set, the raise row still reads off. It reads on once
        // bluetoothset is also set.
        for (String proximity : new String[] {"motion_proximity_answer", "motion_proximity_speaker"}) {
            MotionUtils.resetPreferenceStateDb(app, proximity, 1);
        }
        assertEquals(Arrays.asList("Raise to answer calls [off]"), rows(open(22, 0).get()));
        MotionUtils.resetPreferenceStateDb(app, "motion_proximity_bluetoothset", 1);
        assertEquals(Arrays.asList("Raise to answer calls [on]"), rows(open(22, 0).get()));

        // With swing support, "Wave to wake" reads on until setGestureSwitch writes 0 for its key.
        SystemProperties.set("ro.config.swing_enabled", "1");
        SystemProperties.set("hw_mc.hiai.swing_gesture_ability", "u:1;h:1");
        assertEquals(Arrays.asList("Wave to wake [on]"), rows(open(20, 0).get()));
        MotionUtils.setGestureSwitch(app, "item_space_hover_switch", 0);
        assertEquals(Arrays.asList("Wave to wake [off]"), rows(open(20, 0).get()));
    }

    @Test
    public void entriesOpenTheTutorialOfTheirTypeAndClose() {
        // Each tips action suffix maps to a "type/page" pair. With no action nothing is started,
        // but the entry still closes.
        String[][] tips = {{"SWING_SPACED_SLIDING", "30/0"}, {"SWING_GRAB_SCREEN", "31/0"}, {"SWING_SPACED_PRESSURE", "37/0"}};
        for (String[] tip : tips) {
            assertEquals(tip[1], started(Robolectric.buildActivity(MotionScenesSettingsForTips.class,
                    new Intent("com.huawei.motionservice.action." + tip[0])).setup().get()));
        }
        assertEquals("none", started(Robolectric.buildActivity(MotionScenesSettingsForTips.class).setup().get()));

        // extra_setting_key maps to type and page, with "9" giving page 0. An empty key starts
        // nothing.
        String[][] keys = {{"52", "17/52"}, {"36", "30/36"}, {"43", "20/43"}, {"24", "21/24"}, {"9", "9/0"}, {"", "none"}};
        for (String[] key : keys) {
            assertEquals(key[1], started(Robolectric.buildActivity(MotionScenesSettingsJumpForSettings.class,
                    new Intent().putExtra("extra_setting_key", key[0])).setup().get()));
        }
        // The settings entry with no extras always opens type 40, page 0.
        assertEquals("40/0", started(Robolectric.buildActivity(MotionScenesSettingsForSettings.class).setup().get()));
    }

    /** "type/page" of the tutorial the entry started, or "none"; the entry has closed either way. */
    private static String started(Activity entry) {
        // Every entry must already be finishing; only then is its started intent read.
        assertTrue(entry.isFinishing());
        Intent next = Shadows.shadowOf(entry).getNextStartedActivity();
        return next == null ? "none" : next.getIntExtra("motion_tutorial_type", 0) + "/" + next.getIntExtra("motion_type", 0);
    }
}
