/*
 * Placeholder listener constructed with no view; calling onForwardingStart throws
 * AbstractMethodError.
 */
package com.huawei.uikit.hwspinner.widget;

final class StubForwardingListener extends ForwardingTouchListener {
    @Override
    protected void onForwardingStart() {
        throw new AbstractMethodError();
    }

    protected StubForwardingListener() {
        super(null);
    }
}
