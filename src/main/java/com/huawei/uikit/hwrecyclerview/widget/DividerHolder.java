package com.huawei.uikit.hwrecyclerview.widget;

/**
 * Marker interface of the list's helpers (ScrollEventForwarder); it has no members.
 */
interface DividerHolder {
}
