/*
 * When an item of the drop-down list becomes selected, the list's selection highlight is shown
 * again. Position -1 or a missing list leaves it as it is, and losing the selection does nothing.
 */
package com.huawei.uikit.hwspinner.widget;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final HwListPopupWindow popup;

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (!(position == -1 || this.popup.dropDownList == null)) {
            this.popup.dropDownList.setSelectionHidden(false);
        }
    }

    SpinnerItemSelectedListener(HwListPopupWindow popupWindow) {
        this.popup = popupWindow;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
