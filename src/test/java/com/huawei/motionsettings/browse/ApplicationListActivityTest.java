/*
 * Opens the app chooser with an intent naming the settings key, title and motion type, and reads
 * its ListView back as one label per row, with a '*' on the selected item. Before each test, two
 * launcher apps are installed through Start.install, so the list holds a None row plus these apps.
 * The value saved for the key as package;class decides which row is checked. choose() clicks a
 * position and returns the result intent the activity set with RESULT_OK.
 */
package com.huawei.motionsettings.browse;

import host.Start;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.SearchView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.motionservice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import motion.MotionUtils;

@RunWith(RobolectricTestRunner.class)
public class ApplicationListActivityTest {
    /**
     * Both installed apps get this main/launcher intent, which is what puts them in the chooser's
     * list.
     */
    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    /**
     * Each call builds a fresh activity, so a value saved between calls is picked up at setup.
     */
    private static ApplicationListActivity chooser(int type, String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplicationListActivity.class)
                .putExtra("extra.key_id", key)
                .putExtra("extra.title_id", R.string.motion_wakeup_fling_letter_c)
                .putExtra("extra.motion_type", type);
        return Robolectric.buildActivity(ApplicationListActivity.class, intent).setup().get();
    }

    /** The rows as "label" with a leading '*' on the checked one. */
    private static String rows(ApplicationListActivity activity) {
        // Rows come from the adapter, not from visible child views, so every entry counts and
        // search filtering shows up directly.
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.motion_app_list)).getAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            AppListItem item = (AppListItem) adapter.getItem(i);
            // For example, a selected Notes gives "*Notes, ". Every label, including the last,
            // ends with ", ".
            text.append(item.isSelected() ? "*" : "").append(item.getLabel()).append(", ");
        }
        return text.toString();
    }

    private static Intent choose(ApplicationListActivity activity, int position) {
        ListView list = activity.findViewById(R.id.motion_app_list);
        // A null view and id 0 are enough to run the list's item click listener for that position.
        // The activity must have set RESULT_OK, or the assertion fails.
        list.performItemClick(null, position, 0);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent();
    }

    @Before
    public void installApps() {
        Start.install("com.huawei.camera", "com.huawei.camera", "Camera", LAUNCHER);
        Start.install("com.example.notes", "com.example.notes.Main", "Notes", LAUNCHER);
    }

    @Test
    public void listsNoneAndLauncherAppsWithBindingCheckedAndDefaultMarked() {
        String key = "item_wakeup_fling_letter_c_checkbox";
        // A "Motion gestures" row is removed before comparing, leaving None and the two apps. With
        // no saved value, Camera is both checked and marked recommended.
        assertEquals("None, *Camera (recommended), Notes, ", rows(chooser(2, key)).replace("Motion gestures, ", ""));
        MotionUtils.saveMotionValue(RuntimeEnvironment.getApplication(), key, "com.example.notes;com.example.notes.Main");
        assertEquals("None, Camera (recommended), *Notes, ", rows(chooser(2, key)).replace("Motion gestures, ", ""));
        // "null;null" is the saved form of None, so the None row is checked.
        MotionUtils.saveMotionValue(RuntimeEnvironment.getApplication(), key, "null;null");
        assertEquals("*None, Camera (recommended), Notes, ", rows(chooser(2, key)).replace("Motion gestures, ", ""));
    }

    @Test
    public void searchNarrowsTheListAndAChoiceReturnsNamePackageAndClass() {
        ApplicationListActivity activity = chooser(3, "item_finger_joint_fling_letter_c_checkbox");
        SearchView search = activity.findViewById(R.id.auto_complete_textview);
        // The query "NO" keeps both None and Notes, so matching ignores case here.
        search.setQuery("NO", false);
        assertEquals("None, Notes, ", rows(activity));
        // Position 1 indexes the filtered list, where it is Notes.
        Intent picked = choose(activity, 1);
        assertEquals("Notes com.example.notes com.example.notes.Main", picked.getStringExtra("extra.app.name") + " "
                + picked.getStringExtra("extra.app.pakege") + " " + picked.getStringExtra("extra.app.class"));

        search.setQuery("", false);
        // After the query is cleared, position 0 is None. It returns its label and null package
        // and class extras, which print as "null".
        Intent none = choose(activity, 0);
        assertEquals("None null null", none.getStringExtra("extra.app.name") + " "
                + none.getStringExtra("extra.app.pakege") + " " + none.getStringExtra("extra.app.class"));
    }
}
