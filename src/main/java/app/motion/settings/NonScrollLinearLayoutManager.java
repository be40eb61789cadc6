/*
 * Linear layout for the settings list that refuses vertical scrolling, leaving it to an enclosing
 * scroll view.
 */
package app.motion.settings;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

final class NonScrollLinearLayoutManager extends LinearLayoutManager {

	NonScrollLinearLayoutManager(Context context) {
		super(context);
	}

	@Override
	public final boolean canScrollVertically() {
		return false;
	}
}
