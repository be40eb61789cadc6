/*
 * Caches the views of a motion item row: its title, subtitle, container layout and divider. All
 * are found once, when the holder is created, and binding code reaches them through static
 * accessors that take the holder.
 */
package app.motion.tutorial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.motionservice.R;
import com.huawei.uikit.hwtextview.widget.HwTextView;

final class ItemViewHolder extends RecyclerView.ViewHolder {
    private HwTextView titleText;
    private TextView subtitleText;
    private LinearLayout container;
    private View divider;

    ItemViewHolder(View itemView) {
        super(itemView);
        this.titleText = itemView.findViewById(R.id.text1);
        // Lets a long title wrap over several lines instead of being kept to one.
        this.titleText.setSingleLine(false);
        // The subtitle is found by the framework id android.R.id.text1, not by the app's own
        // R.id.text1 used for the title above.
        this.subtitleText = itemView.findViewById(android.R.id.text1);
        this.container = itemView.findViewById(R.id.item_motion_ll);
        this.divider = itemView.findViewById(R.id.divider);
    }

    static View getDivider(ItemViewHolder holder) {
        return holder.divider;
    }

    static LinearLayout getContainer(ItemViewHolder holder) {
        return holder.container;
    }

    static HwTextView getTitleText(ItemViewHolder holder) {
        return holder.titleText;
    }

    static TextView getSubtitleText(ItemViewHolder holder) {
        return holder.subtitleText;
    }
}
