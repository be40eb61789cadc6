/*
 * A single callback for the moment wheel scrolling has settled.
 */
package com.huawei.uikit.hwrecyclerview.widget;

/**
 * Told by SettleMessageHandler that a scroll without a scroll state (a mouse wheel) has settled.
 */
interface SettleListener {
    void onSettleMessage();
}
