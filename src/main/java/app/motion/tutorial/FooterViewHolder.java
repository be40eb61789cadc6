/*
 * Finds a footer row's title and summary text views once, when the holder is built. Static
 * accessors then hand them to binding code, so each bind reuses these views without calling
 * findViewById again.
 */
package app.motion.tutorial;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.motionservice.R;

final class FooterViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private TextView summaryView;

    FooterViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.footer_title);
        this.summaryView = itemView.findViewById(R.id.footer_summary);
    }

    static TextView getSummaryView(FooterViewHolder holder) {
        return holder.summaryView;
    }

    static TextView getTitleView(FooterViewHolder holder) {
        return holder.titleView;
    }
}
