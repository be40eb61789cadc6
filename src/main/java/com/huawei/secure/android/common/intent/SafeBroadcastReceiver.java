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
     *
     * @param context context
     * @param intent  the received intent, wrapped
     */
    public abstract void onSafeReceive(Context context, SafeIntent intent);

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
        // Called only after the check above passed, with the intent wrapped.
        onSafeReceive(context, new SafeIntent(intent));
    }
}
