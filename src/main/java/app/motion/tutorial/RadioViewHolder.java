/*
 * Caches a radio row's title, radio button and divider, found once when the holder is created.
 * Binding code reaches them through static accessors that take the holder.
 */
package app.motion.tutorial;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.motionservice.R;
import com.huawei.uikit.hwradiobutton.widget.HwRadioButton;
import com.huawei.uikit.hwtextview.widget.HwTextView;

final class RadioViewHolder extends RecyclerView.ViewHolder {
    private HwTextView titleText;
    private HwRadioButton radioButton;
    private View divider;

    RadioViewHolder(View itemView) {
        super(itemView);
        this.titleText = itemView.findViewById(R.id.text1);
        // Lets a long title wrap over several lines instead of being kept to one.
        this.titleText.setSingleLine(false);
        this.radioButton = itemView.findViewById(R.id.radiobutton);
        this.divider = itemView.findViewById(R.id.divider);
    }

    static View getDivider(RadioViewHolder holder) {
        return holder.divider;
    }

    static HwTextView getTitleText(RadioViewHolder holder) {
        return holder.titleText;
    }

    static HwRadioButton getRadioButton(RadioViewHolder holder) {
        return holder.radioButton;
    }
}
