package com.huawei.motionservice;

import com.huawei.motionservice.common.HuaweiMotionEvent;

import welrotia.MotionDetectListener;

/**
 * The listener both detectors receive in init: it hands each recognised event to the service.
 */
final class MotionEventDispatcher implements MotionDetectListener {
    final MotionService service;

    MotionEventDispatcher(MotionService service) {
        this.service = service;
    }

    @Override
    public final void onMotionEvent(HuaweiMotionEvent event) {
        service.dispatchEvent(event);
    }
}
