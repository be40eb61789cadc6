/*
 * Caches the icon, title and radio button views of one inflated app row so the adapter can rebind
 * them without looking them up again.
 */
package com.huawei.motionsettings.browse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.motionservice.R;
import com.huawei.uikit.hwradiobutton.widget.HwRadioButton;

final class AppItemViewHolder {
    final ImageView icon;
    final TextView title;
    final HwRadioButton radioButton;

    AppItemViewHolder(View itemView) {
        icon = itemView.findViewById(android.R.id.icon);
        title = itemView.findViewById(android.R.id.title);
        radioButton = itemView.findViewById(R.id.radiobutton);
        // The radio button is made neither focusable nor clickable, so taps reach the list's item
        // click handler instead.
        radioButton.setFocusable(false);
        radioButton.setClickable(false);
        this.title.setSingleLine(true);
    }
}
