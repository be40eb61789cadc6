/*
 * Receives register and unregister notifications for a motion type and forwards them to the
 * service, starting the motion when register is true and stopping it otherwise.
 */
package com.huawei.motionservice;

import com.huawei.motionservice.motionregister.MotionListener;

import motion.util.MotionLog;

final class MotionRegisterAdapter implements MotionListener {
    private static final String TAG = "MotionService";

    final MotionService service;

    MotionRegisterAdapter(MotionService service) {
        this.service = service;
    }

    @Override
    public final void onMotionOperate(int motionType, boolean register) {
        MotionLog.verbose(TAG, "notifyMotionOperate motionType: " + motionType +
                "  isRegister: " + register);
        // Both paths go through static MotionService methods that take the service instance.
        if (register) {
            MotionService.requestMotionStart(service, motionType);
        } else {
            MotionService.requestMotionStop(service, motionType);
        }
    }
}
