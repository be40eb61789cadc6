/*
 * Forwards each sensor sample and its motion type directly to MotionRecoPlugin.processMotionData
 * on the calling thread.
 */
package com.huawei.motionservice;

import motion.sensor.MotionDataListener;

final class SensorDataAdapter implements MotionDataListener {
    final MotionRecoPlugin recoPlugin;

    SensorDataAdapter(MotionRecoPlugin plugin) {
        recoPlugin = plugin;
    }

    @Override
    public final void onMotionData(int motionType, float[] data) {
        recoPlugin.processMotionData(motionType, data);
    }
}
