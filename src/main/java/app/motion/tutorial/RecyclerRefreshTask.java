/*
 * Redraws every row of the fragment's adapter when run. Its log text ties it to a RecyclerView
 * that is computing a layout, a time when RecyclerView does not accept change notifications.
 */
package app.motion.tutorial;

import motion.util.MotionLog;

final class RecyclerRefreshTask implements Runnable {
	final MotionScenesSettingFragment fragment;

	RecyclerRefreshTask(MotionScenesSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run(){
		MotionLog.info("MotionScenesSettingFragmentNew", "recyclerView is computingLayout");
		MotionScenesSettingFragment.getAdapter(fragment).notifyDataSetChanged();
	}

}
