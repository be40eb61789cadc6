/*
 * Caches a switch row that has a title and a summary line, along with its switch widget and
 * divider. All are found once when the holder is created and are exposed through static accessors
 * that take the holder.
 */
package app.motion.tutorial;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.motionservice.R;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

final class SwitchTwoLineViewHolder extends RecyclerView.ViewHolder {
    private HwTextView titleText;
    private HwTextView summaryText;
    private HwSwitch switchWidget;
    private View divider;

    SwitchTwoLineViewHolder(View itemView) {
        super(itemView);
        this.titleText = itemView.findViewById(R.id.text1);
        // Both the title and the summary may wrap onto several lines instead of being kept to one.
        this.titleText.setSingleLine(false);
        this.summaryText = itemView.findViewById(R.id.text2);
        this.summaryText.setSingleLine(false);
        this.switchWidget = itemView.findViewById(R.id.switch_widget);
        this.divider = itemView.findViewById(R.id.divider);
    }

    static View getDivider(SwitchTwoLineViewHolder holder) {
        return holder.divider;
    }

    static HwSwitch getSwitchWidget(SwitchTwoLineViewHolder holder) {
        return holder.switchWidget;
    }

    static HwTextView getSummaryText(SwitchTwoLineViewHolder holder) {
        return holder.summaryText;
    }

    static HwTextView getTitleText(SwitchTwoLineViewHolder holder) {
        return holder.titleText;
    }
}
