/*
 * Wraps the item view of a row that binds no child views, so it does no lookups.
 */
package app.motion.tutorial;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class EmptyViewHolder extends RecyclerView.ViewHolder {
    EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
