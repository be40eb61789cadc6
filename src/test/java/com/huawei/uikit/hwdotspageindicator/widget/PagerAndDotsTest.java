/*
 * Tests HwViewPager paired with HwDotsPageIndicator. A 400x300 pager sits above wrap-content dots
 * and shows a four-page adapter of TextViews, and a Recorder collects each selected position into
 * `selected`. Tests move the pager with setCurrentItem, a touch swipe, the mouse wheel, ctrl+tab
 * and a looping pager, then check the current item, the recorded selections and the indicator's
 * pageState. Scrolls finish either by idling the looper for a set time or through settle(), which
 * steps computeScroll by hand.
 */
package com.huawei.uikit.hwdotspageindicator.widget;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.motionservice.R;
import com.huawei.uikit.hwviewpager.widget.HwPagerAdapter;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;
import com.huawei.uikit.hwviewpager.widget.PageChangeListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PagerAndDotsTest {
    /**
     * Positions from onPageSelected in order. Every Recorder in a test shares it, including the
     * one on the looping pager.
     */
    private final List<Integer> selected = new ArrayList<>();
    private HwViewPager pager;
    private HwDotsPageIndicator dots;
    private Pages pages;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        pager = new HwViewPager(activity);
        dots = new HwDotsPageIndicator(activity);
        root.addView(pager, new LinearLayout.LayoutParams(400, 300));
        root.addView(dots, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        pages = new Pages(4);
        pager.setAdapter(pages);
        pager.addOnPageChangeListener(new Recorder());
        // The indicator is attached after the adapter is set; the first test expects four dots
        // right away.
        dots.setViewPager(pager);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void dotsCountThePagesAndFollowTheSelectedOne() {
        // One radius per page.
        assertEquals(4, dots.pageState.getDotRadii().length);
        pager.setCurrentItem(2);
        // Two seconds of looper time let both the page scroll and the dot animation finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, dots.pageState.getSelectionIndex());
        // The selected shape is centred on dot 2 within half a pixel and is wider than that dot's
        // diameter.
        float center = dots.pageState.getCenter(true, 2);
        assertEquals(center, dots.pageState.getSelectedBounds().centerX(), 0.5f);
        assertTrue(dots.pageState.getSelectedBounds().width() > 2 * dots.pageState.getDotRadii()[2]);

        // Growing the adapter to five pages adds a dot the size of the first one and keeps the
        // selection at 2.
        pages.count = 5;
        pages.notifyDataSetChanged();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(5, dots.pageState.getDotRadii().length);
        assertEquals(dots.pageState.getDotRadii()[0], dots.pageState.getDotRadii()[4], 0f);
        assertEquals(2, dots.pageState.getSelectionIndex());
    }

    @Test
    public void swipeMovesThePagerAndListenersHearIt() {
        // Down at x=350, then 15 moves of 20 px every 10 ms down to x=50, then up. That is a 300
        // px leftward drag in about 160 ms, across most of the 400 px width.
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 350, 150, 0));
        for (int x = 330; x >= 50; x -= 20) {
            now += 10;
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 150, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 50, 150, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        // Exactly one selection is reported for the swipe.
        assertEquals(List.of(1), selected);
        assertEquals(1, dots.pageState.getSelectionIndex());
    }

    @Test
    public void mouseWheelTurnsThePageOnlyWhileThePagerIsIdle() {
        // A negative vscroll is taken and turns to the next page. A second one while that scroll
        // is still running is refused.
        assertTrue(pager.onGenericMotionEvent(wheel(-1f)));
        // Still settling on page 1: this one is not taken.
        assertFalse(pager.onGenericMotionEvent(wheel(-1f)));
        settle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.onGenericMotionEvent(wheel(1f)));
        settle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void ctrlTabTurnsToTheNextPageAndWrapsAround() {
        // Jumps to the last page without animation, so ctrl+tab starts from page 3 and wraps to 0.
        pager.setCurrentItem(3, false);
        KeyEvent down = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB, 0, KeyEvent.META_CTRL_ON);
        assertTrue(pager.dispatchKeyEvent(down));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aLoopingPagerTakesAndGivesRealPositions() {
        // The loop attribute is set through the attribute set, so it is read when the view is
        // built.
        HwViewPager loop = new HwViewPager(pager.getContext(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.hwViewPagerSupportLoop, "true").build());
        loop.setAdapter(new Pages(5));
        loop.addOnPageChangeListener(new Recorder());
        // With 5 pages, asking for 4 reports 4 both to the listener and from getCurrentItem.
        loop.setCurrentItem(loop.getAdapter().getCount() - 1);
        assertEquals(List.of(4), selected);
        assertEquals(4, loop.getCurrentItem());
    }

    /** Lets the pager's scroll run to its end, as drawing frames do on a device. */
    private void settle() {
        // 100 frames of 16 ms, about 1.6 s. computeScroll is called by hand in place of drawing,
        // so the scroller advances each frame.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            pager.computeScroll();
        }
        // Runs whatever the end of the scroll posted.
        ShadowLooper.idleMainLooper();
    }

    /**
     * One mouse pointer with only AXIS_VSCROLL set, from a mouse source, as an ACTION_SCROLL
     * event.
     */
    private static MotionEvent wheel(float vscroll) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.setAxisValue(MotionEvent.AXIS_VSCROLL, vscroll);
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 1, new MotionEvent.PointerProperties[] {properties},
                new MotionEvent.PointerCoords[] {coords}, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_MOUSE, 0);
    }

    private final class Recorder implements PageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selected.add(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * `count` is not final, so a test can change it and then call notifyDataSetChanged.
     */
    private static final class Pages extends HwPagerAdapter {
        int count;

        Pages(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            page.setText("page " + position);
            // The page view is added to the container and also returned as its key;
            // isViewFromObject then matches by identity.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}

