/*
 * Turns a row click into a selection-listener callback carrying the position captured at
 * construction. It blocks rapid repeats using a timestamp stored on the adapter, so all listeners
 * of one adapter share a single debounce window.
 */
package app.motion.tutorial;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import motion.util.MotionLog;

final class PageChangeClickListener implements View.OnClickListener {
    public final int mode;
    final MotionAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    PageChangeClickListener(MotionAdapter adapter, RecyclerView.ViewHolder holder, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Mode 1 forwards the click without the 500 ms debounce
        if (this.mode == 1) {
            MotionAdapter.getListener(this.adapter).onItemClicked(this.position);
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Example: with the last click at 10,000 ms, a click at 10,300 ms gives 300 < 500, so it
        // is dropped and the timestamp is not updated. A click at 10,600 ms passes and becomes the
        // new reference time.
        if (currentTime - MotionAdapter.getLastClickTime(this.adapter) < 500L) {
            MotionLog.error("MotionAdapter", "page change to fast, so return");
        } else {
            MotionAdapter.setLastClickTime(this.adapter, currentTime);
            MotionAdapter.getListener(this.adapter).onItemClicked(this.position);
        }

    }
}
