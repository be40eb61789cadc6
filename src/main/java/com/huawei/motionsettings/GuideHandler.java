/*
 * Relays a delayed message to a MotionSwingGuide: a message with what equal to 1 makes it show its
 * next guide fragment. The activity is held only through a weak reference, so a pending message
 * does not keep it alive.
 */
package com.huawei.motionsettings;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import motion.util.MotionLog;

final class GuideHandler extends Handler {
    /**
     * Set once in the constructor and never null after that, but get() returns null once the
     * activity has been collected.
     */
    private WeakReference guideRef;

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (this.guideRef != null) {
            MotionSwingGuide motionSwingGuide = (MotionSwingGuide) this.guideRef.get();
            StringBuilder sb = new StringBuilder("handleMessage = ");
            sb.append(message.what);
            MotionLog.info("MotionSwingGuide", sb.toString());
            // The activity may already have been collected
            if (message.what == 1 && motionSwingGuide != null) {
                MotionSwingGuide.showNextFragment(motionSwingGuide);
            }
        }
    }

    GuideHandler(MotionSwingGuide motionSwingGuide) {
        this.guideRef = new WeakReference(motionSwingGuide);
    }
}
