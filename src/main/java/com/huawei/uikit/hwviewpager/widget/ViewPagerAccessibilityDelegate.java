package com.huawei.uikit.hwviewpager.widget;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Represents an instance of an accessibility delegate attached to a View in Viewpager page.
 */
final class ViewPagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    final HwViewPager pager;

    /**
     * Represents an instance of an accessibility delegate attached to a View in Viewpager page.
     *
     * @param pager The ViewPager.The object Value should not be null.
     */
    ViewPagerAccessibilityDelegate(HwViewPager pager) {
        super();
        this.pager = pager;
    }

    /**
     * Perform the specified accessibility action on each item in the filling model as
     * required by this delegation mode.
     *
     * @param host View
     * @param action input action value
     * @param args Bundle
     * @return boolean value
     */
    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The base delegate handles standard actions first; the pager only pages itself when the
        // base returns false.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        switch (action) {
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
                // The direction test follows the pager orientation, and 1 means toward the next
                // page. The test is the same one used to offer the action in
                // onInitializeAccessibilityNodeInfo.
                if ((pager.isHorizontal() && pager.canScrollHorizontally(1))
                        || (!pager.isHorizontal() && pager.canScrollVertically(1))) {
                    // The page change runs with pageAnimationEnabled cleared, and the flag is set
                    // back to true before returning.
                    pager.pageAnimationEnabled = false;
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                    pager.pageAnimationEnabled = true;
                    return true;
                }
                return false;
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
                if ((pager.isHorizontal() && pager.canScrollHorizontally(-1))
                        || (!pager.isHorizontal() && pager.canScrollVertically(-1))) {
                    pager.pageAnimationEnabled = false;
                    pager.setCurrentItem(pager.getCurrentItem() - 1);
                    pager.pageAnimationEnabled = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Initialize the accessibility event as required by this pagination model.
     *
     * @param host host
     * @param event Perform the specified accessibility on each item.
     */
    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(HwViewPager.class.getName());
        final HwPagerAdapter adapter = pager.adapter;
        // The pager is reported scrollable only with two or more pages; a null adapter or a single
        // page reports false.
        event.setScrollable(adapter != null && adapter.getCount() > 1);
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
            if (pager.adapter != null) {
                // Scroll events report a one-item range, with from and to both set to the current
                // page.
                event.setItemCount(HwViewPager.getAdapterCount(pager));
                event.setFromIndex(pager.getCurrentItem());
                event.setToIndex(pager.getCurrentItem());
            }
        }
    }

    /**
     * Initializes the AccessibilityNodeInfo in the pagination model as required by the Accessibility
     * Delegate.
     *
     * @param host host
     * @param info Perform the specified accessibility on each item.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(HwViewPager.class.getName());
        HwPagerAdapter adapter = pager.adapter;
        info.setScrollable(adapter != null && adapter.getCount() > 1);
        // Forward and backward actions are offered only when the pager can move that way, so a
        // service is never offered an action that performAccessibilityAction would reject.
        if ((pager.isHorizontal() && pager.canScrollHorizontally(1))
                || (!pager.isHorizontal() && pager.canScrollVertically(1))) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
        }
        if ((pager.isHorizontal() && pager.canScrollHorizontally(-1))
                || (!pager.isHorizontal() && pager.canScrollVertically(-1))) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
        }
    }

}
