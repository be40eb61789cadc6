package com.huawei.motionsettings.swing;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose canScrollVertically always returns false, so the list it lays out
 * never scrolls vertically by itself.
 */
final class NonScrollLinearLayoutManager extends LinearLayoutManager {

    NonScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
