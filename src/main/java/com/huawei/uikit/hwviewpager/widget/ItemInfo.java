/*
 * Holds one mutable field, the page position, visible only within the package.
 */
package com.huawei.uikit.hwviewpager.widget;

/**
 * A page of the pager, ordered by its position (ItemComparator).
 */
final class ItemInfo {
    int position;
}
