/*
 * Keeps the list popup in step with its adapter: a data change calls show again on a visible popup
 * to refresh it, and invalidation dismisses it.
 */
package com.huawei.uikit.hwspinner.widget;

import android.database.DataSetObserver;

final class PopupDataObserver extends DataSetObserver {
    final HwListPopupWindow popup;

    @Override
    public final void onChanged() {
        if (this.popup.isShowing()) {
            this.popup.show();
        }
    }

    PopupDataObserver(HwListPopupWindow popupWindow) {
        this.popup = popupWindow;
    }

    @Override
    public final void onInvalidated() {
        this.popup.dismiss();
    }
}
