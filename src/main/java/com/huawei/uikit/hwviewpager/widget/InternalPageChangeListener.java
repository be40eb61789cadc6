package com.huawei.uikit.hwviewpager.widget;

/**
 * Wraps a page change listener and reports real positions when the pager loops.
 */
final class InternalPageChangeListener implements PageChangeListener {
    final HwViewPager pager;
    private float lastOffset;
    private float lastSelected;
    private boolean dispatching;
    private final PageChangeListener listener;

    /**
     * Constructor method.
     *
     * @param pager ViewPager
     * @param listener page changes listener
     */
    InternalPageChangeListener(HwViewPager pager, PageChangeListener listener) {
        this.pager = pager;
        // Both start at -1, so the first scroll callback never counts as a page at rest, and the
        // first selection is always forwarded.
        lastOffset = -1;
        lastSelected = -1;
        dispatching = false;
        this.listener = listener;
    }

    /**
     * Called when the scroll state changes. When looping and not settling, a page at the
     * edge is moved back to its real position.
     *
     * @param state new page scrolling status
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (pager.adapter != null) {
            final int position = pager.curItem;
            int realPosition = position;
            // Positions are mapped to the wrapped adapter's index only when the adapter loops and
            // looping is enabled.
            if (pager.adapter instanceof InfinitePagerAdapter && pager.loopEnabled) {
                InfinitePagerAdapter adapter = (InfinitePagerAdapter) pager.adapter;
                realPosition = adapter.wrapPosition(realPosition);
            }
            if (pager.loopEnabled
                    && state != HwViewPager.SCROLL_STATE_SETTLING
                    && (position <= pager.headEdgeCount
                    || position >= pager.adapter.getCount() - pager.tailEdgeCount)) {
                // When looping, a state change other than settling on a page within the head or
                // tail edge range moves the pager to the same real page.
                HwViewPager.jumpToLoopPosition(pager, realPosition);
            }
        }
        // The listener receives every state change, even with no adapter set.
        listener.onPageScrollStateChanged(state);
    }

    /**
     * Called while the page is scrolled.
     *
     * @param position Indicates the current page.
     * @param positionOffset positionOffset
     * @param positionOffsetPixels positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pager.adapter != null) {
            int realPosition = position;
            if (pager.adapter instanceof InfinitePagerAdapter && pager.loopEnabled) {
                InfinitePagerAdapter adapter = (InfinitePagerAdapter) pager.adapter;
                realPosition = adapter.wrapPosition(realPosition);
                adapter.getInnerCount();
            } else {
                pager.adapter.getCount();
            }

            // Ignore callbacks caused by the jump below.
            if (dispatching) {
                return;
            }

            if (pager.loopEnabled) {
                // The pager jumps only when it has rested at offset 0 for two callbacks in a row
                // on an edge page.
                if (positionOffset == 0
                        && lastOffset == 0
                        && (position <= pager.headEdgeCount
                        || position >= pager.adapter.getCount() - pager.tailEdgeCount)) {
                    // dispatching suppresses the scroll callbacks caused by the jump. Those
                    // callbacks update neither lastOffset nor the listener.
                    dispatching = true;
                    HwViewPager.jumpToLoopPosition(pager, realPosition);
                    dispatching = false;
                }
            }

            // The listener gets the wrapped position, so edge copies report the index of the real
            // page.
            position = realPosition;
        }

        lastOffset = positionOffset;
        listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    /**
     * Meanings of items selected on new pages
     *
     * <p>Please refer to {@link HwViewPager#setCurrentItem(int)} and other methods in
     * this class to set the item selected on the new page.
     *
     * @param position The index of the selected item on the new page.
     */
    @Override
    public void onPageSelected(int position) {
        if (pager.adapter instanceof InfinitePagerAdapter && pager.loopEnabled) {
            position = ((InfinitePagerAdapter) pager.adapter).wrapPosition(position);
        }
        // A page is reported only when the real position changes, so an edge copy and its jump
        // target are reported once.
        if (lastSelected != position) {
            lastSelected = position;
            listener.onPageSelected(position);
        }
    }

}
