/*
 * Tapping a drop-down item makes that position the spinner's selection and then closes the popup.
 */
package com.huawei.uikit.hwspinner.widget;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    final SpinnerPopupWindow popup;

    SpinnerItemClickListener(SpinnerPopupWindow popupWindow) {
        this.popup = popupWindow;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.popup.spinner.setSelection(position);
        this.popup.dismiss();
    }
}
