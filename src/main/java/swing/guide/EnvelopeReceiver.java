/*
 * Receives awareness envelopes for the swing gesture hub it was built with. A null envelope is
 * logged as an error and dropped. Any other envelope goes through AwarenessFence.c, and that
 * result is passed with the hub to SwingMotionGestureHub.handleFenceResult.
 */
package swing.guide;

import com.huawei.hiai.awareness.client.AwarenessEnvelope;
import com.huawei.hiai.awareness.client.AwarenessFence;

import awareness.AwarenessEnvelopeReceiver;
import motion.util.MotionLog;

final class EnvelopeReceiver extends AwarenessEnvelopeReceiver {
    final SwingMotionGestureHub hub;
    
    EnvelopeReceiver(SwingMotionGestureHub hub) {
        this.hub = hub;
    }
    
    @Override
    public final void onEnvelopeReceived(AwarenessEnvelope envelope) {
        if (envelope == null) {
            MotionLog.error("SwingMotionGestureHub", "onReceive envelope is null");
            return;
        } 
        SwingMotionGestureHub.handleFenceResult(this.hub, AwarenessFence.c(envelope));
    }
}
