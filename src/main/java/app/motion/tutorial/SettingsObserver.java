/*
 * Content observer that, on any change, checks again whether the blue pen is connected and passes
 * the result to the fragment's updateAllPreferences. It is bound to a Handler made on the
 * constructing thread, so that thread needs a Looper and onChange runs on it.
 */
package app.motion.tutorial;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import motion.MotionUtils;

final class SettingsObserver extends ContentObserver {
	final MotionScenesSettingFragment fragment;
	private Context context;

	public SettingsObserver(MotionScenesSettingFragment fragment, Context context) {
		super(new Handler());
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public final void onChange(boolean change){
		super.onChange(change);
		MotionScenesSettingFragment.updateAllPreferences(fragment, MotionUtils.isBluePenConnected(context));

	}
}
