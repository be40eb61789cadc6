/*
 * Caches a subheader row's left-hand title and background layout, found once when the holder is
 * created. Static accessors expose them so binding code can set the text and style the background
 * without new lookups.
 */
package app.motion.tutorial;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.motionservice.R;
import com.huawei.uikit.hwtextview.widget.HwTextView;

final class SubheaderViewHolder extends RecyclerView.ViewHolder {
    private HwTextView titleText;
    private LinearLayout background;

    SubheaderViewHolder(View itemView) {
        super(itemView);
        this.titleText = itemView.findViewById(R.id.hwsubheader_title_left);
        this.background = itemView.findViewById(R.id.hwsubheader_layout_background);
    }

    static LinearLayout getBackground(SubheaderViewHolder holder) {
        return holder.background;
    }

    static HwTextView getTitleText(SubheaderViewHolder holder) {
        return holder.titleText;
    }
}
