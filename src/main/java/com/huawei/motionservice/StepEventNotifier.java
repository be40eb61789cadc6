package com.huawei.motionservice;

import motion.util.MotionLog;

/**
 * step event notifier class
 */
final class StepEventNotifier implements Runnable {
    /**
     * Lock, cached event and callback are all reached through MotionDevice's static helpers.
     */
    final MotionDevice owner;

    StepEventNotifier(MotionDevice motionDevice) {
        this.owner = motionDevice;
    }

    @Override
    public final void run() {
        // Holding the device lock means that other code synchronizing on it sees either the cached
        // event or its cleared state, never a half-delivered one. If nothing is cached, the run
        // does nothing.
        synchronized (MotionDevice.getLock(this.owner)) {
            if (MotionDevice.getCachedEvent(this.owner) != null) {
                MotionLog.debug("MotionDevice", "notify step_counter motion event ...... ");
                MotionDevice.getCallback(this.owner).onMotionEvent(MotionDevice.getCachedEvent(this.owner));
                MotionDevice.clearCachedEvent(this.owner);
            }
        }
    }
}
