/*
 * Relays awareness service connection changes to the hub it was built with. On connect it marks
 * the hub connected and calls refreshMotionConnection. On disconnect it marks the hub disconnected
 * and calls disableMotionDispatch. In both cases the flag is set before the hub call.
 */
package swing.guide;

import awareness.ServiceConnectionCallback;
import motion.util.MotionLog;

final class ServiceConnectionListener implements ServiceConnectionCallback {
    final SwingMotionGestureHub hub;
    
    ServiceConnectionListener(SwingMotionGestureHub hub) {
        this.hub = hub;
    }
    
    @Override
    public final void onDisconnected() {
        SwingMotionGestureHub.setAwarenessConnected(this.hub, false);
        MotionLog.info("SwingMotionGestureHub", "mAwarenessServiceConnection onServiceDisConnected");
        SwingMotionGestureHub.disableMotionDispatch(this.hub);
    }
    
    @Override
    public final void onConnected() {
        SwingMotionGestureHub.setAwarenessConnected(this.hub, true);
        MotionLog.info("SwingMotionGestureHub", "mAwarenessServiceConnection onServiceConnected");
        SwingMotionGestureHub.refreshMotionConnection(this.hub);
    }
}
