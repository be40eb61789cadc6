/*
 * Starts RingAdjustVolumeInfo with different intent actions and inspects the dialog it shows: the
 * description text, whether the operation path line is visible, and the count stored in
 * key_ring_adjust_volume_times. press() clicks a dialog button, runs the posted work, requires the
 * activity to be finishing and returns the activity it started, or null. The plain action leads to
 * the MotionScenesSettings tutorial, a _TIMER suffix leads to a tutorial activity named by class,
 * and an unknown suffix finishes without starting anything.
 */
package com.huawei.motionsettings.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.huawei.motionservice.R;
import com.huawei.motionsettings.tutorial.MotionScenesSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RingAdjustVolumeInfoTest {
    private static final String ACTION = "com.huawei.motionservice.action.RING_ADJUST_VOLUME";

    private static Activity open(String action) {
        // setClass targets the activity directly but keeps the action, so the action string alone
        // chooses the behaviour.
        Intent intent = new Intent(action).setClass(RuntimeEnvironment.getApplication(), RingAdjustVolumeInfo.class);
        return Robolectric.buildActivity(RingAdjustVolumeInfo.class, intent).setup().get();
    }

    /** Presses a button of the shown dialog and returns the activity the press started. */
    private static Intent press(Activity activity, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Idling lets the click's posted handling run before the finishing check.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    private static TextView text(int id) {
        // Views are looked up in the latest dialog, so this is only valid after open() in the same
        // test.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void plainActionOffersTheEdgeVolumeTutorial() {
        Activity activity = open(ACTION);
        assertEquals("Slide along the curved edge to change the volume.", text(R.id.ring_adjust_dialog_desp).getText().toString());
        assertEquals(View.GONE, text(R.id.ring_adjust_dialog_operation_path).getVisibility());
        // The plain action never writes the times setting, so it reads as the -1 default.
        assertEquals(-1, Settings.Secure.getInt(activity.getContentResolver(), "key_ring_adjust_volume_times", -1));

        Intent next = press(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MotionScenesSettings.class.getName(), next.getComponent().getClassName());
        assertEquals(40, next.getIntExtra("motion_tutorial_type", 0));
    }

    @Test
    public void timerActionRecordsTheTimesAndOffersTheSideBarTutorial() {
        Activity activity = open(ACTION + "_TIMER2");
        assertEquals(activity.getString(R.string.edge_volume_control_double_click_desc2),
                text(R.id.ring_adjust_dialog_desp).getText().toString());
        assertEquals(View.VISIBLE, text(R.id.ring_adjust_dialog_operation_path).getVisibility());
        // The _TIMER2 action stores 1 during setup, before any button is pressed.
        assertEquals(1, Settings.Secure.getInt(activity.getContentResolver(), "key_ring_adjust_volume_times", -1));

        Intent next = press(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals("com.huawei.android.extdisplay.sidebars.activity.VolumeAdjustmentTutorialMainActivity",
                next.getComponent().getClassName());
    }

    @Test
    public void cancelAndUnknownActionsCloseWithoutStartingAnything() {
        // The negative button on _TIMER1 finishes the activity without starting another, so press
        // returns null.
        assertNull(press(open(ACTION + "_TIMER1"), DialogInterface.BUTTON_NEGATIVE));

        // An unknown suffix finishes during setup, so no dialog button is pressed.
        Activity unknown = open(ACTION + "_OTHER");
        assertTrue(unknown.isFinishing());
        assertNull(Shadows.shadowOf(unknown).getNextStartedActivity());
    }
}
