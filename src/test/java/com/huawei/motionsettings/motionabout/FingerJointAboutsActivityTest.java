/*
 * Opens FingerJointAboutsActivity, checks its action bar title, then sends a home menu selection
 * and expects the activity to finish.
 */
package com.huawei.motionsettings.motionabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class FingerJointAboutsActivityTest {
    @Test
    public void showsTheAboutPageAndTheUpArrowClosesIt() {
        FingerJointAboutsActivity activity = Robolectric.setupActivity(FingerJointAboutsActivity.class);
        assertEquals("About knuckle gestures", activity.getActionBar().getTitle().toString());

        // A RoboMenuItem with android.R.id.home is what the action bar's up arrow delivers.
        activity.onMenuItemSelected(0, new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
