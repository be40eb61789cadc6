/*
 * Tests HwSpinner: three strings in an ArrayAdapter, placed in a 300x60 frame. A tap opens
 * dropDownPopup, with at least the spinner's content width; picking an item selects it and closes
 * the list, and an item added to the adapter shows while the list is open. Other tests check that
 * a late resize runnable leaves a dismissed list closed and that a spinner built from a context
 * alone still gets the kit style. They also check that an attribute set can switch on width
 * adjustment, and that dragging from the spinner opens the list and selects the row where the
 * finger lifts.
 */
package com.huawei.uikit.hwspinner.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.motionservice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HwSpinnerTest {
    private HwSpinner spinner;
    private ArrayAdapter<String> adapter;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        spinner = new HwSpinner(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item,
                new ArrayList<>(List.of("Flip", "Pick up", "Shake")));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        FrameLayout root = new FrameLayout(activity);
        root.addView(spinner, new FrameLayout.LayoutParams(300, 60));
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tapOpensTheListAndAPickedItemBecomesTheSelection() {
        spinner.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(spinner.dropDownPopup.isShowing());
        ListView list = spinner.dropDownPopup.getListView();
        assertEquals(3, list.getCount());
        assertEquals("Pick up", ((TextView) list.getChildAt(1)).getText().toString());
        // Content width is 300 minus the spinner's left and right padding.
        assertTrue(spinner.dropDownPopup.getWidth() >= 300 - spinner.getPaddingLeft() - spinner.getPaddingRight());

        // Position and id 2 pick "Shake".
        list.performItemClick(list.getChildAt(2), 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, spinner.getSelectedItemPosition());
        assertFalse(spinner.dropDownPopup.isShowing());
    }

    @Test
    public void aResizeThatRunsAfterTheListClosedLeavesItClosed() {
        spinner.performClick();
        ShadowLooper.idleMainLooper();
        // Running the resize step directly, after the dismiss, stands in for one still queued when
        // the list closed.
        spinner.dropDownPopup.dismiss();
        spinner.dropDownPopup.resizePopupRunnable.run();
        assertFalse(spinner.dropDownPopup.isShowing());
    }

    @Test
    public void theOpenListShowsAnItemAddedToTheAdapter() {
        spinner.performClick();
        ShadowLooper.idleMainLooper();
        // Added while the list is open; idling lets the notified list lay out its fourth row.
        adapter.add("Tilt");
        ShadowLooper.idleMainLooper();
        ListView list = spinner.dropDownPopup.getListView();
        assertEquals(4, list.getCount());
        assertEquals("Tilt", ((TextView) list.getChildAt(3)).getText().toString());
    }

    @Test
    public void aSpinnerWithoutAStyleTakesTheKitStyleWhileXmlAttributesWin() {
        // A spinner built from a context alone still gets a divider and is clickable.
        assertNotNull(spinner.dropDownDivider);
        assertTrue(spinner.isClickable());
        HwSpinner wide = new HwSpinner(spinner.getContext(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.hwDynamicWidthEnabled, "true").build());
        assertTrue(wide.widthAdjustEnabled);
    }

    @Test
    public void dragFromTheSpinnerOpensTheListAndPicksWhereTheFingerLifts() {
        long now = SystemClock.uptimeMillis();
        // Down at (50, 30), inside the 60 px tall spinner. The move to y=200 leaves it by far more
        // than the touch slop.
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 30, 0));
        // Leaving the spinner by more than the touch slop opens the list.
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(spinner.dropDownPopup.isShowing());
        DropDownListView list = spinner.dropDownPopup.getDropDownListView();
        int[] spot = new int[2];
        list.getChildAt(1).getLocationOnScreen(spot);
        int[] origin = new int[2];
        spinner.getLocationOnScreen(origin);
        // Centre of row 1 in the spinner's coordinates: the row's screen top, minus the spinner's
        // screen top, plus half the row height.
        float y = spot[1] - origin[1] + list.getChildAt(1).getHeight() / 2f;
        // Events still go to the spinner, and the test expects the row under them to become
        // pressed.
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 50, y, 0));
        assertTrue(list.getChildAt(1).isPressed());
        // Lifting over row 1 selects it and closes the list.
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 50, y, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(1, spinner.getSelectedItemPosition());
        assertFalse(spinner.dropDownPopup.isShowing());
    }
}
