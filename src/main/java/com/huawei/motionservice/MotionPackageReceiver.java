/*
 * Reacts to package broadcasts by finding motion settings that point at the affected package and
 * resetting or restoring them. The package name is the scheme-specific part of the intent's data
 * URI. For easy-wakeup motions and for finger-joint motions, a setting matches when its value's
 * text before the first ';' equals that name. Each feature runs only when MotionUtils reports it
 * enabled or supported, and all reading and writing of settings goes through MotionUtils.
 */
package com.huawei.motionservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;

import motion.util.MotionLog;
import motion.MotionUtils;

public class MotionPackageReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // The data and action are read through the SafeIntent wrapper rather than the raw intent.
        SafeIntent safeIntent = new SafeIntent(intent);
        if (safeIntent.getData() == null) {
            MotionLog.info("MotionPackageReceiver", "intent getData is null");
            return;
        }
        MotionLog.info("MotionPackageReceiver", "Check and reset pakeges name; action = " + safeIntent.getAction());
        // For example, a "package:com.example.app" URI gives "com.example.app".
        String schemeSpecificPart = safeIntent.getData().getSchemeSpecificPart();
        if (MotionUtils.isEasyWakeupEnabled()) {
            ArrayList<String> usedInWakeUpPackage;
            if (TextUtils.isEmpty(schemeSpecificPart)) {
                MotionLog.info("MotionUtils", "usedInWakeUpPackage | packageName from intent is empty");
                usedInWakeUpPackage = new ArrayList<>();
            } else {
                usedInWakeUpPackage = new ArrayList<>(10);
                String[] wakeupMotionNames = MotionUtils.getWakeupMotionNames();
                // Only the first nine entries of the returned name array are checked.
                for (int i = 0; i < 9; i++) {
                    String motionName = wakeupMotionNames[i];
                    String wakeupValue = MotionUtils.getWakeupMotionValue(context, motionName);
                    // For example, a stored value "com.example.app;Main" splits to
                    // "com.example.app", which matches that package exactly. Empty values are
                    // skipped before the split.
                    if (!TextUtils.isEmpty(wakeupValue) && schemeSpecificPart.equals(wakeupValue.split(";")[0])) {
                        MotionLog.info("MotionUtils", "usedInWakeUpPackage | this package used : " + schemeSpecificPart);
                        usedInWakeUpPackage.add(motionName);
                    }
                }
            }

            // When no wakeup motion uses the package, the loop does nothing and the finger-joint
            // check below still runs.
            for (String motionName : usedInWakeUpPackage) {
                if (MotionUtils.isNormalMotionValueEmpty(context, motionName)) {
                    // The enabled flag is read before saveWakeupCheckValue writes false. That way
                    // the choice between restoring the default and resetting uses the state from
                    // before the write.
                    boolean isWakeupMotionEnabled = MotionUtils.isWakeupMotionEnabled(context, motionName);
                    MotionUtils.saveWakeupCheckValue(context, motionName, false);

                    if (isWakeupMotionEnabled) {
                        MotionUtils.fetchAndSaveDefault(context, motionName);
                    } else {
                        MotionUtils.resetWakeupValue(context, motionName);

                    }
                }
            }
        }
        if (MotionUtils.isFingerJointSupported()) {
            ArrayList<String> usedInPackage;
            if (TextUtils.isEmpty(schemeSpecificPart)) {
                MotionLog.info("MotionUtils", "usedInFingerJointPackage | packageName from intent is empty");
                usedInPackage = new ArrayList<>();
            } else {
                usedInPackage = new ArrayList<>(10);
                String[] fingerJointMotionNames = MotionUtils.getFingerJointMotionNames();
                // Only the first four finger-joint names are checked.
                for (int i = 0; i < 4; i++) {
                    String motionName = fingerJointMotionNames[i];
                    String fingerJointValue = MotionUtils.getFingerJointValue(context, motionName);
                    if (!TextUtils.isEmpty(fingerJointValue) && schemeSpecificPart.equals(fingerJointValue.split(";")[0])) {
                        MotionLog.info("MotionUtils", "usedInFingerJointPackage | this package used : " + schemeSpecificPart);
                        usedInPackage.add(motionName);
                    }
                }
                // With no matching finger-joint setting, the handler ends here. This is its last
                // step, so nothing else is skipped.
                if (usedInPackage.size() <= 0) {
                    return;
                }
                for (String motionName : usedInPackage) {
                    // A matched finger-joint motion is reset only when its stored value is
                    // reported empty.
                    if (MotionUtils.isFingerJointValueEmpty(context, motionName)) {
                        MotionUtils.resetMotion(context, motionName);
                    }
                }
            }
        }
    }
}
