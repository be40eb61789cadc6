/*
 * Forwards a compound button's checked change to the selection listener held by MotionAdapter. The
 * change is tagged with the row position captured at construction, not one read from the holder
 * when the change happens.
 */
package app.motion.tutorial;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    final MotionAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    CheckedChangeListener(MotionAdapter adapter, RecyclerView.ViewHolder holder, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        MotionAdapter.getListener(this.adapter).onCheckedChanged(this.position, checked);
    }
}
