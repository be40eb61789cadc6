/*
 * Wraps an intent and catches any Throwable raised while reading extras. The getter then returns
 * the caller's default, or null, so a broken extras bundle cannot crash the reader.
 */
package com.huawei.secure.android.common.intent;

import android.content.Intent;

/**
 * An Intent whose extras are read safely: an extra that cannot be unparceled (a malformed or
 * hostile bundle) reads as the default instead of throwing. A null intent becomes an empty one.
 */
public class SafeIntent extends Intent {
    public SafeIntent(Intent intent) {
        // A null intent becomes a fresh empty one, so every getter works on a real intent.
        super(intent == null ? new Intent() : intent);
    }

    /** True when the extras cannot be read (an intent bomb). */
    public boolean hasIntentBomb() {
        try {
            // Reading any key forces the whole extras bundle to unparcel, so a throw here means
            // none of its extras can be read.
            super.getStringExtra("ANYTHING");
            return false;
        } catch (Throwable throwable) {
            return true;
        }
    }

    @Override
    public String getStringExtra(String name) {
        try {
            return super.getStringExtra(name);
        } catch (Throwable throwable) {
            return null;
        }
    }

    @Override
    public int getIntExtra(String name, int defaultValue) {
        try {
            return super.getIntExtra(name, defaultValue);
        } catch (Throwable throwable) {
            return defaultValue;
        }
    }

    @Override
    public boolean getBooleanExtra(String name, boolean defaultValue) {
        try {
            return super.getBooleanExtra(name, defaultValue);
        } catch (Throwable throwable) {
            return defaultValue;
        }
    }
}
