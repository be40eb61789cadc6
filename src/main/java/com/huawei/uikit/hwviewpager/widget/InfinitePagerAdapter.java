package com.huawei.uikit.hwviewpager.widget;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Infinite pager adapter.
 */
final class InfinitePagerAdapter extends HwPagerAdapter {
    /**
     * When looping, the count grows by extraCount, and leadingCount of those pages sit before the
     * first real page. With 5 real pages the count is 9; positions 0-1 and 7-8 are copies.
     */
    private int extraCount = 4;

    private int leadingCount = 2;

    private boolean looping;

    /**
     * When true, the first and last real pages are kept in cachedItems on destroy and returned on
     * the next instantiate at the same position.
     */
    private boolean cacheEdges;

    private final HwPagerAdapter delegate;

    private SparseArray cachedItems = new SparseArray();

    protected InfinitePagerAdapter(HwPagerAdapter adapter, boolean looping) {
        this.delegate = adapter;
        this.looping = looping;
    }

    /**
     * Disable cache path Item.
     */
    final void disableCache() {
        cacheEdges = false;
    }

    /**
     * Convert the location index.
     */
    final int toAdapterPosition(int position) {
        // Maps a real index to its adapter position, for example real 0 to 2. It is the inverse of
        // wrapPosition over the real range.
        return leadingCount + position;
    }

    /**
     * Set the observer in viewpager.
     *
     * @param observer observer passed to the wrapped adapter.
     */
    @Override
    final void setViewPagerObserver(DataSetObserver observer) {
        delegate.setViewPagerObserver(observer);
    }

    /**
     * Called when the view container layout is complete. Layout the showing view.
     *
     * @param container view container.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        delegate.finishUpdate(container);
    }

    /**
     * Get the number of pages in the pagination machine.
     *
     * @return Number of pages in controller
     */
    @Override
    public int getCount() {
        // Without looping, the count and the positions match the wrapped adapter exactly.
        return looping ? delegate.getCount() + extraCount : delegate.getCount();
    }

    /**
     * Get the location index of the item controller.
     *
     * @param object item object.
     * @return item location index
     */
    @Override
    public int getItemPosition(Object object) {
        return delegate.getItemPosition(object);
    }

    /**
     * Get the title information of the paging page.
     *
     * @param position param
     * @return Paging machine the title of the page
     *
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if (looping) {
            position = wrapPosition(position);
        }
        return delegate.getPageTitle(position);
    }

    /**
     * Get the width of the page.
     *
     * @param position Page position.
     * @return Width of the page.
     */
    @Override
    public float getPageWidth(int position) {
        if (looping) {
            position = wrapPosition(position);
        }
        return delegate.getPageWidth(position);
    }

    /**
     * Initialize the view item in the pagination machine.
     *
     * @param container View container object in page.
     * @param position Position of pagination machine.
     * @return The initialized object.
     *
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = looping ? wrapPosition(position) : position;
        if (cacheEdges) {
            // The cache is keyed by adapter position, not real position, so a copy page never
            // takes an item kept for its real page.
            DeferredItem deferredItem = (DeferredItem) cachedItems.get(position);
            if (deferredItem != null) {
                cachedItems.remove(position);
                return deferredItem.item;
            }
        }
        return delegate.instantiateItem(container, realPosition);
    }

    /**
     * Whether the view is equal to the item.
     *
     * @param view The view parameter Value should not be null.
     * @param object Item object.
     * @return True: equal.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return delegate.isViewFromObject(view, object);
    }

    /**
     * Set the observer in the pagination machine.
     *
     * @param observer Observer object in the paging machine.
     *
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        delegate.registerDataSetObserver(observer);
    }

    /**
     * Restore layout.
     *
     * @param state archive.
     * @param loader classloader.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        delegate.restoreState(state, loader);
    }

    /**
     * Save View.
     *
     * @return pagination controller local state.
     */
    @Override
    public Parcelable saveState() {
        return delegate.saveState();
    }

    /**
     * Set the view to the specified position.
     *
     * @param container View container object
     * @param position Specified position
     * @param object view object
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (looping) {
            position = wrapPosition(position);
        }
        delegate.setPrimaryItem(container, position, object);
    }

    /**
     * Called when an update of the view container starts.
     *
     * @param container View container object.
     */
    @Override
    public void startUpdate(ViewGroup container) {
        delegate.startUpdate(container);
    }

    /**
     * Cancel the observer.
     *
     * @param observer Observer object in the paging machine.
     *
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        delegate.unregisterDataSetObserver(observer);
    }

    /**
     * Destroy item.
     *
     * @param container View container object.
     * @param position Location index.
     * @param object Item object.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int firstIndex = leadingCount;
        // Adapter positions of the first and last real pages; with 5 real pages these are 2 and 6.
        // These use leadingCount even when not looping.
        int lastIndex = firstIndex + getInnerCount() - 1;
        int realPosition = looping ? wrapPosition(position) : position;
        if (cacheEdges && (position == firstIndex || position == lastIndex)) {
            cachedItems.put(position, new DeferredItem(object));
        } else {
            delegate.destroyItem(container, realPosition, object);
        }
    }

    /**
     * Gets the number of extra pages.
     * @return extra count
     */
    protected final int getExtraCount() {
        return extraCount;
    }

    /**
     * Gets the number of pages in the wrapped adapter.
     * @return count of inner class item.
     */
    final int getInnerCount() {
        return delegate.getCount();
    }

    /**
     * Get the paging machine according to given position.
     * @param position Page position.
     * @return Position of infinite looping paging machine.
     */
    final int wrapPosition(int position) {
        final int innerCount = getInnerCount();
        // An empty wrapped adapter maps every position to 0.
        if (innerCount == 0) {
            return 0;
        }
        // Java's % keeps the sign of the dividend, so negative results are shifted up. With 5 real
        // pages: 0 -> -2 -> 3, 1 -> 4, 7 -> 0, 8 -> 1.
        int wrapped = (position - leadingCount) % innerCount;
        if (wrapped < 0) {
            wrapped += innerCount;
        }
        return wrapped;
    }

    /**
     * Gets the view adapter to display contents in interactive view.
     * @return view adapter.
     */
    final HwPagerAdapter getInnerAdapter() {
        return delegate;
    }

}
