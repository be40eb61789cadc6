/*
 * Checks the smart perception settings menu by flattening each list row into text. texts() walks a
 * view tree depth-first, appending non-empty TextView text and [on] or [off] for checkable views.
 * tap() opens a fresh menu, finds the row whose text starts with the title, and clicks its switch,
 * item layout and footer summary where present. A title that matches no row, such as "none", just
 * opens the menu for rows() to read. opened() returns the next started activity's tutorial type
 * and motion type as "tutorial/motion", and the system properties set before a tap decide which
 * rows appear.
 */
package com.huawei.motionsettings.swing;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.SystemProperties;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.motionservice.R;
import com.huawei.motionsettings.tutorial.MotionScenesSettings;
import com.huawei.uikit.hwsubheader.widget.HwSubHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import motion.MotionUtils;

@RunWith(RobolectricTestRunner.class)
public class SwingSmartPerceptionActivityForSettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * A view that is both a TextView and Checkable adds its text and then its state.
     */
    private static void texts(View view, StringBuilder text) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof Checkable) {
            text.append(((Checkable) view).isChecked() ? "[on] " : "[off] ");
        }
        // The loop condition checks ViewGroup on every pass, so leaf views end the recursion
        // without a separate branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private static RecyclerView list(SwingSmartPerceptionActivityForSettings menu) {
        return ((HwSubHeader) menu.findViewById(R.id.activity_smart_perception_subheader)).j();
    }

    /**
     * Rows that yield no text are dropped. A header row gives "SMART GAZE"; a switch row gives its
     * title followed by "[off]" or "[on]".
     */
    private static List<String> rows(SwingSmartPerceptionActivityForSettings menu) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list(menu).getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            texts(list(menu).getChildAt(i), text);
            if (text.length() > 0) {
                rows.add(text.toString().trim());
            }
        }
        return rows;
    }

    /** Taps the switch or the row that shows the title, on a newly opened menu (rows ignore quick second taps). */
    private static SwingSmartPerceptionActivityForSettings tap(String title) {
        SwingSmartPerceptionActivityForSettings menu = Robolectric.buildActivity(
                SwingSmartPerceptionActivityForSettings.class).setup().get();
        // getChildCount counts only the RecyclerView's attached children, so only rows that were
        // laid out can be matched.
        for (int i = 0; i < list(menu).getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            texts(list(menu).getChildAt(i), text);
            if (text.toString().startsWith(title)) {
                View row = list(menu).getChildAt(i);
                // All three targets are clicked when present, so the row responds through
                // whichever of them carries its listener.
                for (int id : new int[] {R.id.switch_widget, R.id.item_motion_ll, R.id.footer_summary}) {
                    if (row.findViewById(id) != null) {
                        row.findViewById(id).performClick();
                    }
                }
            }
        }
        return menu;
    }

    private static String opened(SwingSmartPerceptionActivityForSettings menu) {
        Intent next = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(MotionScenesSettings.class.getName(), next.getComponent().getClassName());
        // A missing extra also reads as 0; for example, Air scroll yields "30/0".
        return next.getIntExtra("motion_tutorial_type", 0) + "/" + next.getIntExtra("motion_type", 0);
    }

    @Test
    public void menuRowsToggleGazeSettingsAndOpenTheAirGestureTutorials() {
        SystemProperties.set("ro.config.swing_enabled", "1");
        SystemProperties.set("hw_mc.hiai.swing_gesture_ability", "u:1;d:1;p:1;f:1;h:0");
        SystemProperties.set("hw_mc.swing.eye_gaze_reduce_vol_enabled", "1");
        MotionUtils.setGestureSwitch(app, "item_space_pressure_switch", 1);
        assertEquals("[SMART GAZE, Keep the screen on while you look at it [off], Look at the screen to lower the ringer"
                + " [off], AIR GESTURES, Air scroll Off, Grab screenshot Off, Press to play or pause On]",
                rows(tap("none")).toString());

        // Each tap opens its own menu. The assertions below read the resulting states from
        // MotionUtils, not from the views.
        tap("Keep the screen on");
        tap("Look at the screen");
        assertEquals(1, MotionUtils.getMotionStateOrDefault(app, "item_wakeup_gaze_switch", 0));
        assertEquals(1, MotionUtils.getMotionStateOrDefault(app, "item_watch_screen_reduce_volume", 0));
        assertEquals("[SMART GAZE, Keep the screen on while you look at it [on], Look at the screen to lower the ringer [on]]",
                rows(tap("none")).subList(0, 3).toString());
        assertEquals("30/0", opened(tap("Air scroll")));
        assertEquals("31/0", opened(tap("Grab screenshot")));
        assertEquals("37/0", opened(tap("Press to play or pause")));
    }

    @Test
    public void rowsFollowWhatTheDeviceSupports() {
        // With none of the properties set, the menu shows no rows.
        assertEquals("[]", rows(tap("none")).toString());
        SystemProperties.set("ro.config.swing_enabled", "1");
        SystemProperties.set("hw_mc.hiai.swing_gesture_ability", "u:0;d:0;p:0;f:1;h:1");
        assertEquals("[SMART GAZE, Keep the screen on while you look at it [off], AIR GESTURES, Grab screenshot Off,"
                + " Recommended Wave to wake]", rows(tap("none")).toString());
        // tap matches by prefix, so "Recommended" finds the row whose text begins with that word.
        assertEquals("20/38", opened(tap("Recommended")));
    }
}
