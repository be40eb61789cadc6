/*
 * Reacts to boot broadcasts by repairing and initialising motion settings. On BOOT_COMPLETED it
 * reruns the mode 0 task when the cfg_set_done preference is empty, seeds the triple finger shot
 * system setting from config if it is absent, then runs the mode 1 task. On PRE_BOOT_COMPLETED it
 * runs the mode 0 task and, for tailored configs, aligns the three proximity quick call states.
 * The latest broadcast's context is kept in a field that the tasks read through getContext.
 */
package com.huawei.motionservice.motionexception;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.activity.StringHelpers;

import com.huawei.secure.android.common.intent.SafeIntent;

import welrotia.MotionConfigUtils;
import motion.MotionUtils;
import motion.util.MotionLog;

public class MotionBootReceiver extends BroadcastReceiver {
    private Context context;

    /**
     * Lets MotionInitTask read the stored context; it returns null until onReceive has run with a
     * non-null context.
     */
    static Context getContext(MotionBootReceiver motionBootReceiver) {
        return motionBootReceiver.context;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && context != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            // Stored before any task is queued, since the tasks read it later from a background
            // thread.
            this.context = context;
            StringBuilder builder = StringHelpers.builder("MotionBootReceiver intent.getAction: ");
            builder.append(safeIntent.getAction());
            MotionLog.info("MotionReceiverBoot", builder.toString());
            if ("android.intent.action.BOOT_COMPLETED".equals(safeIntent.getAction())) {
                // An empty or missing cfg_set_done preference is taken as a failed earlier
                // initialisation.
                if (TextUtils.isEmpty(MotionUtils.getPrefString(context, "cfg_set_done", null))) {
                    MotionLog.error("MotionReceiverBoot", "init motion config fail. so init again");
                    new MotionInitTask(this, 0).execute(new String[0]);
                }
                int state = Settings.System.getInt(context.getContentResolver(), "motion_triple_finger_shot", -1);
                MotionLog.info("MotionReceiverBoot", "initMotionTripFingerShot : state = " + state);
                // -1 is the default returned for a missing setting, so only a never-written value
                // is seeded from config.
                if (state == -1) {
                    state = MotionConfigUtils.getMotionEnableState(context, "motion_triple_finger_shot");
                    boolean isHasSet = Settings.System.putInt(context.getContentResolver(), "motion_triple_finger_shot", state);
                    MotionLog.info("MotionReceiverBoot", "isHasSet = " + isHasSet);
                }
                // AsyncTask.execute queues tasks on a serial executor, so a mode 0 task queued
                // above finishes before this mode 1 task starts.
                new MotionInitTask(this, 1).execute(new String[0]);
            } else if ("android.intent.action.PRE_BOOT_COMPLETED".equals(safeIntent.getAction())) {
                new MotionInitTask(this, 0).execute(new String[0]);
                // Untailored configs return here, after the mode 0 task is already queued.
                if (!MotionUtils.isTailoredConfig()) {
                    MotionLog.info("MotionReceiverBoot", "motion service is old view, so don`t need fix");
                    return;
                }
                int stateAnswer = MotionConfigUtils.getMotionEnableState(context, "motion_proximity_answer");
                int stateSpeaker = MotionConfigUtils.getMotionEnableState(context, "motion_proximity_speaker");
                int stateBlueTooth = MotionConfigUtils.getMotionEnableState(context, "motion_proximity_bluetoothset");
                MotionLog.info("MotionReceiverBoot", "initQuickCall : stateAnswer = " + stateAnswer + ";stateSpeaker = " + stateSpeaker + ";stateBlueTooth = " + stateBlueTooth);
                // Align the quick call states with the answer state.
                if (stateAnswer != stateSpeaker || stateSpeaker != stateBlueTooth) {
                    // Example: answer 1, speaker 1, bluetooth 0 sets only bluetooth to 1; answer
                    // 1, speaker 0 also writes answer and speaker, leaving all three at 1.
                    MotionConfigUtils.setMotionEnableState(context, "motion_proximity_bluetoothset", stateAnswer);
                    if (stateAnswer != stateSpeaker) {
                        MotionConfigUtils.setMotionEnableState(context, "motion_proximity_answer", stateAnswer);
                        MotionConfigUtils.setMotionEnableState(context, "motion_proximity_speaker", stateAnswer);
                    }
                }
            } else {
                MotionLog.info("MotionReceiverBoot", "This is a useless branch, just to be checked against the code specification.");
            }
        } else {
            MotionLog.error("MotionReceiverBoot", "MotionBootReceiver onReceive return for intent == null or context == null");
        }
    }
}
