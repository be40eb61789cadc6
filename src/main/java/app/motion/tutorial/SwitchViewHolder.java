/*
 * Caches a single-line switch row's title, switch widget and divider, found once when the holder
 * is created. Binding code reaches them through static accessors that take the holder.
 */
package app.motion.tutorial;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.motionservice.R;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

final class SwitchViewHolder extends RecyclerView.ViewHolder {
    private HwTextView titleText;
    private HwSwitch switchWidget;
    private View divider;

    SwitchViewHolder(View itemView) {
        super(itemView);
        this.titleText = itemView.findViewById(R.id.text1);
        // Lets a long title wrap over several lines instead of being kept to one.
        this.titleText.setSingleLine(false);
        this.switchWidget = itemView.findViewById(R.id.switch_widget);
        this.divider = itemView.findViewById(R.id.divider);
    }

    static View getDivider(SwitchViewHolder holder) {
        return holder.divider;
    }

    static HwSwitch getSwitchWidget(SwitchViewHolder holder) {
        return holder.switchWidget;
    }

    static HwTextView getTitleText(SwitchViewHolder holder) {
        return holder.titleText;
    }
}
