/*
 * Works with two kinds of position: the adapter positions of the AndroidX pager, which include
 * edge copies when looping, and the real pages that callers see. setAdapter wraps the user adapter
 * in an InfinitePagerAdapter when looping is on. setCurrentItem, setCurrentPage and getCurrentItem
 * convert between the two with toAdapterPosition and wrapPosition. An internal change listener,
 * set first, keeps curItem and scrollState current, and curItem is what the saved state carries.
 * After each layout, populate() recomputes page positions and the drawing order that
 * getChildDrawingOrder returns.
 */
package com.huawei.uikit.hwviewpager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;

import app.ui.util.ViewUtils;
import motion.input.KeyEventDetector;
import motion.input.ScrollDetector;

/**
 * Pager of the UI kit, on the AndroidX ViewPager. Its listeners (PageChangeListener) get real page
 * positions; with hwViewPagerSupportLoop the pages repeat endlessly (InfinitePagerAdapter), and a
 * mouse wheel turns the pages (ScrollDetector with EdgeFlingCallback).
 */
public class HwViewPager extends ViewPager {
    /**
     * The adapter given to the AndroidX pager: the user adapter, or its InfinitePagerAdapter
     * wrapper when looping.
     */
    HwPagerAdapter adapter;

    /**
     * The AndroidX pager's current item, an adapter position, refreshed by the internal listener,
     * setAdapter and dataSetChanged.
     */
    int curItem;

    int scrollState;

    /**
     * Read once in the constructor, so it decides wrapping for every later setAdapter call.
     */
    boolean loopEnabled;

    /**
     * Computed by setAdapter from the looping wrapper.
     */
    int headEdgeCount;

    int tailEdgeCount;

    /**
     * Whether setCurrentItem(int), pageForward and pageBackward animate.
     */
    boolean pageAnimationEnabled = true;

    /**
     * Kept so getAdapter returns what the caller passed, never the wrapper.
     */
    private HwPagerAdapter userAdapter;

    private final ScrollDetector scrollDetector;

    private final KeyEventDetector keyEventDetector = new KeyEventDetector();

    /**
     * Children in drawing order, rebuilt by populate() after each layout.
     */
    private final ArrayList<View> drawingOrder = new ArrayList<>();

    public HwViewPager(Context context) {
        this(context, null);
    }

    public HwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, ViewUtils.ViewPagerAttrs);
        loopEnabled = array.getBoolean(3, false);
        array.recycle();
        ViewCompat.setOnApplyWindowInsetsListener(this, new WindowInsetsListener(this));
        ViewCompat.setAccessibilityDelegate(this, new ViewPagerAccessibilityDelegate(this));
        scrollDetector = new ScrollDetector(context);
        scrollDetector.setScrollListener(new EdgeFlingCallback(this));
        // Ctrl key events taken by dispatchKeyEvent reach onCtrlTab.
        keyEventDetector.setCtrlKeyListener(this::onCtrlTab);
        // Called before any listener added later, so curItem and scrollState are fresh for them.
        super.setOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, the position argument is the leftmost visible page rather than
                // the current one, so the pager is asked directly.
                curItem = HwViewPager.super.getCurrentItem();
            }

            @Override
            public void onPageSelected(int position) {
                curItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                curItem = HwViewPager.super.getCurrentItem();
                setScrollState(state);
            }
        });
        // Without this, getChildDrawingOrder below would not be called.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setAdapter(HwPagerAdapter pagerAdapter) {
        userAdapter = pagerAdapter;
        // A null adapter is never wrapped.
        adapter = pagerAdapter != null && loopEnabled ? new InfinitePagerAdapter(pagerAdapter, true) : pagerAdapter;
        if (adapter instanceof InfinitePagerAdapter) {
            InfinitePagerAdapter infinite = (InfinitePagerAdapter) adapter;
            // Positions up to headEdgeCount and from count - tailEdgeCount on are copies.
            headEdgeCount = infinite.toAdapterPosition(0) - 1;
            tailEdgeCount = infinite.getExtraCount() - infinite.toAdapterPosition(0);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            // The observer goes on the adapter the pager holds, which is the wrapper when looping.
            adapter.setViewPagerObserver(new PagerDataSetObserver(this));
            if (adapter instanceof InfinitePagerAdapter) {
                // A looping pager starts on real page 0 instead of adapter position 0, which is a
                // copy.
                super.setCurrentItem(((InfinitePagerAdapter) adapter).toAdapterPosition(0), false);
            }
        }
        // curItem is read only after the starting position has been set.
        curItem = super.getCurrentItem();
    }

    /**
     * The adapter given to setAdapter (not its looping wrapper).
     */
    @Override
    public HwPagerAdapter getAdapter() {
        return userAdapter;
    }

    public void addOnPageChangeListener(PageChangeListener listener) {
        // Each listener is wrapped so that it receives real pages.
        super.addOnPageChangeListener(new InternalPageChangeListener(this, listener));
    }

    public boolean isSupportLoop() {
        return loopEnabled;
    }

    /**
     * The pages run left to right; the AndroidX pager does not page vertically.
     */
    boolean isHorizontal() {
        return true;
    }

    /**
     * Turns to the page (a real page when looping), animated while pageAnimationEnabled is set and
     * the pager is laid out.
     */
    @Override
    public void setCurrentItem(int item) {
        // Before the first layout, a page change is never animated.
        setCurrentPage(item, pageAnimationEnabled && ViewCompat.isLaidOut(this));
    }

    /**
     * Turns to the page (a real page when looping), animated when smoothScroll is set.
     */
    public void setCurrentPage(int item, boolean smoothScroll) {
        if (adapter instanceof InfinitePagerAdapter) {
            // Converts a real page to an adapter position; without looping, the item is used as
            // given.
            item = ((InfinitePagerAdapter) adapter).toAdapterPosition(item);
        }
        super.setCurrentItem(item, smoothScroll);
    }

    /**
     * The current page; when looping, the real page, as the listeners report it.
     */
    @Override
    public int getCurrentItem() {
        int item = super.getCurrentItem();
        // wrapPosition maps the adapter position, edge copies included, back to a real page.
        return adapter instanceof InfinitePagerAdapter ? ((InfinitePagerAdapter) adapter).wrapPosition(item) : item;
    }

    /**
     * The adapter position plus or minus one goes to the two-argument setCurrentItem, which this
     * class does not override, so it is not converted again.
     */
    void pageForward() {
        setCurrentItem(super.getCurrentItem() + 1, pageAnimationEnabled);
    }

    void pageBackward() {
        setCurrentItem(super.getCurrentItem() - 1, pageAnimationEnabled);
    }

    void setScrollState(int state) {
        scrollState = state;
    }

    /**
     * The adapter's data changed: a looping wrapper tells the pager in its turn.
     */
    void dataSetChanged() {
        if (adapter instanceof InfinitePagerAdapter) {
            adapter.notifyDataSetChanged();
        }
        // curItem is read again because a data change can move the current item.
        curItem = super.getCurrentItem();
    }

    /**
     * Takes the page position of each page view from where it lies and orders the drawing: pages by
     * position, decor views last (on top).
     */
    void populate() {
        // The page width includes the margin between pages. Example: width 1000, no padding and a
        // margin of 20 give 1020, so a page whose left edge is at 2040 gets position 2.
        int pageWidth = getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
        drawingOrder.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Decor views keep their position, and nothing is computed until the pager has a
            // positive width.
            if (params instanceof LayoutParams && !((LayoutParams) params).isDecor && pageWidth > 0) {
                ((LayoutParams) params).position = Math.round((child.getLeft() - getPaddingLeft()) / (float) pageWidth);
            }
            drawingOrder.add(child);
        }
        Collections.sort(drawingOrder, new ItemComparator(0));
    }

    /**
     * Moves a looping pager from an edge copy to the page it copies, without animation.
     */
    static void jumpToLoopPosition(HwViewPager pager, int realPosition) {
        if (pager.adapter instanceof InfinitePagerAdapter) {
            // The real position is converted here because the two-argument setCurrentItem takes
            // adapter positions; the jump is not animated.
            pager.setCurrentItem(((InfinitePagerAdapter) pager.adapter).toAdapterPosition(realPosition), false);
            // ScrollEndRunnable is posted to run on the next animation frame.
            ViewCompat.postOnAnimation(pager, new ScrollEndRunnable(pager));
        }
    }

    static int getAdapterCount(HwViewPager pager) {
        if (pager.adapter instanceof InfinitePagerAdapter) {
            // When looping, the count covers only the real pages, without edge copies; with no
            // adapter it is 0.
            return ((InfinitePagerAdapter) pager.adapter).getInnerCount();
        }
        return pager.adapter == null ? 0 : pager.adapter.getCount();
    }

    /** Ctrl+Tab turns to the next page, from the last back to the first. */
    private void onCtrlTab(int action) {
        int count = adapter == null ? 0 : adapter.getCount();
        // A count of 0 does nothing, which also avoids a modulo by zero; only key-down turns the
        // page.
        if (action == KeyEvent.ACTION_DOWN && count > 0) {
            setCurrentItem((getCurrentItem() + 1) % count);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys the detector takes never reach ViewPager's own key handling.
        return keyEventDetector.handleKeyEvent(event.getKeyCode(), event) || super.dispatchKeyEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        keyEventDetector.attach(this, this::onCtrlTab);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The detector is released before the view leaves the window.
        keyEventDetector.detach();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Wheel events the detector takes never reach ViewPager.
        return scrollDetector.handleScrollEvent(event) || super.onGenericMotionEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // populate runs after the pager has placed its children, so their left edges are final.
        populate();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // If children were added or removed since the last populate, the list is stale and the
        // natural order is used.
        if (drawingOrder.size() != childCount) {
            return drawingPosition;
        }
        int index = indexOfChild(drawingOrder.get(drawingPosition));
        // A listed child that is no longer attached gives -1, which also falls back to the natural
        // order.
        return index < 0 ? drawingPosition : index;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return generateDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        // Only this class's LayoutParams pass, so other params are replaced through
        // generateLayoutParams.
        return params instanceof LayoutParams && super.checkLayoutParams(params);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // A right-to-left pager saves an RtlSavedState, which carries the same data.
        SavedState state = getLayoutDirection() == LAYOUT_DIRECTION_RTL
                ? new RtlSavedState(superState) : new SavedState(superState);
        // Saves the adapter position, not the real page.
        state.position = curItem;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            // A state this class did not save goes to ViewPager unchanged.
            super.onRestoreInstanceState(state);
            return;
        }
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
        // Only curItem is set here; the page shown comes from the restored super state.
        curItem = ((SavedState) state).position;
    }

    /**
     * Layout parameters of the pager's children: decor views (isDecor) and pages with their position.
     */
    public static class LayoutParams extends ViewPager.LayoutParams {
        /**
         * Page position set by populate() from the child's left edge; decor views keep theirs
         * unchanged.
         */
        public int position;

        public LayoutParams() {
            super();
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    /**
     * The pager's saved state: the AndroidX pager's state and the current position.
     */
    public static class SavedState extends AbsSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(1);

        int position;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            // Read in the order writeToParcel writes them: the super state first, then the
            // position.
            position = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Must stay after the super state to match the reading constructor.
            dest.writeInt(position);
        }
    }

    /**
     * Saved state of a pager laid out right to left.
     */
    public static class RtlSavedState extends SavedState {
        public static final Parcelable.Creator<RtlSavedState> CREATOR = new SavedStateCreator(0);

        RtlSavedState(Parcelable superState) {
            super(superState);
        }

        RtlSavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
        }
    }
}
