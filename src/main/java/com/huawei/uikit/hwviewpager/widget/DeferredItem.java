/*
 * Wraps a single page object in a mutable field for later retrieval.
 */
package com.huawei.uikit.hwviewpager.widget;

final class DeferredItem {
    DeferredItem(Object item) {
        this.item = item;
    }

    /**
     * Object data
     */
    Object item;
}
