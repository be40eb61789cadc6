/*
 * Background task started by MotionBootReceiver that runs in one of two modes, using the
 * receiver's stored context. Mode 0 initialises motion enable states and restores finger joint
 * defaults. Any other mode repairs wakeup motions with empty values when easy wakeup is enabled,
 * applying the gesture flag and loading wakeup config first. When finger joint is supported, it
 * also loads that config and resets each finger joint motion whose value is empty.
 */
package com.huawei.motionservice.motionexception;

import android.content.Context;
import android.os.AsyncTask;

import welrotia.MotionConfigUtils;
import motion.MotionUtils;
import motion.util.MotionConfigHelper;
import motion.util.MotionLog;

final class MotionInitTask extends AsyncTask {
    public final int mode;
    final MotionBootReceiver receiver;

    public MotionInitTask(MotionBootReceiver receiver, int mode) {
        this.mode = mode;
        this.receiver = receiver;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        // Parameters are ignored, and the result is always null.
        performTask();
        return null;
    }

    protected final void performTask() {
        switch (this.mode) {
            case 0:
                MotionConfigUtils.initMotionsEnableState(MotionBootReceiver.getContext(this.receiver));
                MotionUtils.restoreFingerJointMotionDefaults(MotionBootReceiver.getContext(this.receiver), true);
                return;
            default:
                if (MotionUtils.isEasyWakeupEnabled()) {
                    MotionUtils.applyGestureFlag(MotionBootReceiver.getContext(this.receiver));
                    MotionConfigHelper.loadEasyWakeUpConfig(MotionBootReceiver.getContext(this.receiver));
                    Context context = MotionBootReceiver.getContext(this.receiver);
                    String[] wakeupMotionNames = MotionUtils.getWakeupMotionNames();
                    // The wakeup motion list holds nine names.
                    for (int i = 0; i < 9; i++) {
                        // The loop runs to a fixed count of 9 rather than the array's length, so
                        // the array must hold at least nine names.
                        String name = wakeupMotionNames[i];
                        if (MotionUtils.isNormalMotionValueEmpty(context, name)) {
                            boolean isWakeupMotionEnabled = MotionUtils.isWakeupMotionEnabled(context, name);
                            // The enabled state is read before the check value is cleared, and
                            // that earlier reading decides between refetching the default and
                            // resetting the value.
                            MotionUtils.saveWakeupCheckValue(context, name, false);
                            if (isWakeupMotionEnabled) {
                                MotionUtils.fetchAndSaveDefault(context, name);
                            } else {
                                MotionUtils.resetWakeupValue(context, name);
                            }
                        }
                    }
                }
                if (MotionUtils.isFingerJointSupported()) {
                    MotionConfigHelper.loadFingerJointConfig(MotionBootReceiver.getContext(this.receiver));
                    Context context = MotionBootReceiver.getContext(this.receiver);
                    String[] fingerJointMotionNames = MotionUtils.getFingerJointMotionNames();
                    // The finger joint motion list holds four names.
                    for (int i = 0; i < 4; i++) {
                        // As above, the fixed count of 4 requires the array to hold at least four
                        // names.
                        String name = fingerJointMotionNames[i];
                        if (MotionUtils.isFingerJointValueEmpty(context, name)) {
                            MotionUtils.resetMotion(context, name);
                        }
                    }
                }
                MotionLog.info("MotionReceiverBoot", "parse xml end");
                return;
        }
    }
}
