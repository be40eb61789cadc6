/*
 * Lets the pager's own default handling apply the insets first, then hands the same result to each
 * child. Each side is narrowed to the smallest value any child returns, and the pager reports
 * those values. A single Rect field is reused on every call to hold the running minimum.
 */
package com.huawei.uikit.hwviewpager.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Dispatches window insets to the pager's children and keeps the smallest insets.
 */
final class WindowInsetsListener implements OnApplyWindowInsetsListener {
    final HwViewPager pager;
    private final Rect insetsRect;

    WindowInsetsListener(HwViewPager pager) {
        this.pager = pager;
        insetsRect = new Rect();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsetsCompat originalInsets = ViewCompat.onApplyWindowInsets(view, insets);
        // When the pager's own handling consumed the insets, no child is visited and the consumed
        // insets are returned as they are.
        if (originalInsets.isConsumed()) {
            return originalInsets;
        }

        final Rect res = this.insetsRect;
        res.left = originalInsets.getSystemWindowInsetLeft();
        res.top = originalInsets.getSystemWindowInsetTop();
        res.right = originalInsets.getSystemWindowInsetRight();
        res.bottom = originalInsets.getSystemWindowInsetBottom();
        int childCount = pager.getChildCount();
        // Every child receives the pager's insets, not the previous child's result, so children
        // cannot shrink what a later child sees.
        for (int index = 0; index < childCount; ++index) {
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(index),
                    originalInsets);
            // Each side takes the minimum: if the pager reports top 80 and one child returns top
            // 0, the reported top becomes 0.
            res.left = Math.min(childInsets.getSystemWindowInsetLeft(), res.left);
            res.top = Math.min(childInsets.getSystemWindowInsetTop(), res.top);
            res.right = Math.min(childInsets.getSystemWindowInsetRight(), res.right);
            res.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), res.bottom);
        }
        return originalInsets.replaceSystemWindowInsets(res.left, res.top, res.right, res.bottom);
    }
}
