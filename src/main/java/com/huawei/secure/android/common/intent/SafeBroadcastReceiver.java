package com.huawei.secure.android.common.intent;

import app.ui.util.ViewUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * secure BroadcastReceiver
 */
public abstract class SafeBroadcastReceiver extends BroadcastReceiver {
    /**
     * Variation of onReceive called after the received intent has been checked
     * and wrapped in a Safe Intent.
     */
    public abstract void onSafeReceive();

    /**
     * implement function standard BroadcastReceiver
     *
     * @param context context
     * @param intent  intent
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Intents that ViewUtils.isIntentBomb flags are dropped here, so onSafeReceive never runs
        // for them.
        if (ViewUtils.isIntentBomb(intent)) {
            return;
        }
        new SafeIntent(intent);
        // Called only after the check above passed and the intent was wrapped.
        onSafeReceive();
    }
}
