/*
 * Tests HwRecyclerView: a vertical LinearLayoutManager with 40 rows, each 100 px high, in a
 * 400x500 window. That makes 4000 px of content with five rows visible. A fast fling to the end
 * must push the list past its end through translationY and spring back to 0, while a slow fling
 * that stops mid-list must never move it. Mouse events check wheel scrolling, and row selection by
 * ctrl and shift clicks through the views' activated state.
 */
package com.huawei.uikit.hwrecyclerview.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HwRecyclerViewTest {
    private HwRecyclerView list;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        list = new HwRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                return 40;
            }
        });
        activity.setContentView(list, new FrameLayout.LayoutParams(400, 500));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void flingToTheEndSpringsPastItAndBack() {
        // Pausing the choreographer makes frame callbacks run as the looper clock advances, one
        // per 16 ms step, instead of all at once.
        ShadowChoreographer.setPaused(true);
        list.fling(0, 8000);
        float lowest = 0;
        // Stops after 400 frames, or once the list has gone below 0 and come back to 0. While
        // `lowest` is still 0, no overscroll has happened yet.
        for (int i = 0; i < 400 && (lowest == 0 || list.getTranslationY() != 0); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            lowest = Math.min(lowest, list.getTranslationY());
        }
        assertFalse(list.canScrollVertically(1));
        // A translation below -5 px shows the content was pushed up beyond its end.
        assertTrue("content rose past the bottom: " + lowest, lowest < -5);
        assertEquals(0f, list.getTranslationY(), 0f);
        assertFalse(list.springBackAnimator.isRunning());
    }

    @Test
    public void flingStoppingMidListDoesNotSpring() {
        // A slow fling. Translation is checked on every frame and must stay 0, and the list can
        // still scroll down afterwards.
        list.fling(0, 300);
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            assertEquals(0f, list.getTranslationY(), 0f);
        }
        assertTrue(list.canScrollVertically(1));
    }

    @Test
    public void wheelScrollsAndCtrlOrShiftClicksSelect() {
        // A vscroll of -1 scrolls toward the end, so the list can then scroll back up.
        assertTrue(list.onGenericMotionEvent(mouse(MotionEvent.ACTION_SCROLL, 0, -1f)));
        assertTrue(list.canScrollVertically(-1));

        // Back to the top, so child indices equal adapter positions.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        // A ctrl click at y=50 falls in row 0 (0-100 px) and activates it.
        assertTrue(list.onGenericMotionEvent(mouse(MotionEvent.ACTION_BUTTON_PRESS, KeyEvent.META_CTRL_ON, 0)));
        assertTrue(list.getChildAt(0).isActivated());
        View third = list.getChildAt(2);
        MotionEvent shiftClick = mouse(MotionEvent.ACTION_BUTTON_PRESS, KeyEvent.META_SHIFT_ON, 0);
        // y=250 falls in row 2 (200-300 px). A shift click there activates rows 1 and 2 but not
        // row 3, and the event is reported as not handled.
        shiftClick.setLocation(10, 250);
        assertFalse(list.onGenericMotionEvent(shiftClick));
        assertTrue(list.getChildAt(1).isActivated() && third.isActivated());
        assertFalse(list.getChildAt(3).isActivated());
    }

    /**
     * Builds one mouse pointer at (10, 50) with BUTTON_PRIMARY held and the given meta state.
     */
    private static MotionEvent mouse(int action, int metaState, float vscroll) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = 10;
        coords.y = 50;
        coords.setAxisValue(MotionEvent.AXIS_VSCROLL, vscroll);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 1, new MotionEvent.PointerProperties[] {properties},
                new MotionEvent.PointerCoords[] {coords}, metaState, MotionEvent.BUTTON_PRIMARY, 1f, 1f, 0, 0,
                InputDevice.SOURCE_MOUSE, 0);
        // Sets which button the ACTION_BUTTON_PRESS event reports as pressed.
        event.setActionButton(MotionEvent.BUTTON_PRIMARY);
        return event;
    }
}
