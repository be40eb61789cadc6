package com.huawei.motionservice;

import com.huawei.motionservice.common.HuaweiMotionEvent;

import welrotia.MotionDetectListener;

/**
 * Both detectors cast their listener to this class, so it must be the listener they receive in
 * init.
 */
final class MotionEventDispatcher implements MotionDetectListener {
    final MotionService service;

    MotionEventDispatcher(MotionService service) {
        this.service = service;
    }

    public final void dispatch(HuaweiMotionEvent event) {
        service.dispatchEvent(event);
    }
}
