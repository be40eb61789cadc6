/*
 * Caches the views of a two-line motion row: its title, subtitle, summary, container layout and
 * divider. All are found once when the holder is created and are handed to binding code through
 * static accessors that take the holder.
 */
package app.motion.tutorial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.motionservice.R;
import com.huawei.uikit.hwtextview.widget.HwTextView;

final class TwoLineViewHolder extends RecyclerView.ViewHolder {
    private HwTextView titleText;
    private TextView subtitleText;
    private HwTextView summaryText;
    private LinearLayout container;
    private View divider;

    TwoLineViewHolder(View itemView) {
        super(itemView);
        this.titleText = itemView.findViewById(R.id.text1);
        this.titleText.setSingleLine(false);
        // The subtitle is found by the framework id android.R.id.text1, not by the app's own
        // R.id.text1 used for the title.
        this.subtitleText = itemView.findViewById(android.R.id.text1);
        this.summaryText = itemView.findViewById(R.id.text2);
        this.container = itemView.findViewById(R.id.item_motion_ll);
        this.divider = itemView.findViewById(R.id.divider);
        // Like the title, the summary may wrap onto several lines instead of being kept to one.
        this.summaryText.setSingleLine(false);
    }

    static View getDivider(TwoLineViewHolder holder) {
        return holder.divider;
    }

    static LinearLayout getContainer(TwoLineViewHolder holder) {
        return holder.container;
    }

    static HwTextView getSummaryText(TwoLineViewHolder holder) {
        return holder.summaryText;
    }

    static TextView getSubtitleText(TwoLineViewHolder holder) {
        return holder.subtitleText;
    }

    static HwTextView getTitleText(TwoLineViewHolder holder) {
        return holder.titleText;
    }
}
