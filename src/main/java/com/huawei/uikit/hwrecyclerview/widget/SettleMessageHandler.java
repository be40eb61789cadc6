/*
 * Routes messages whose what is 1 to the owner's onSettleMessage on this handler's looper thread;
 * messages with any other code are ignored.
 */
package com.huawei.uikit.hwrecyclerview.widget;

import android.os.Handler;
import android.os.Message;

final class SettleMessageHandler extends Handler {
    final SettleListener owner;

    SettleMessageHandler(SettleListener owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            owner.onSettleMessage();
        }
    }
}
