/*
 * Holds the fragment through a weak reference so queued messages do not keep it alive, and hands
 * each non-null message to the fragment's static message handler after logging its code.
 */
package swing.guide;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import motion.util.MotionLog;

/** Forwards messages to the fragment while it is still alive. */
final class GuideHandler extends Handler {
    private WeakReference<SwingGuideBaseFragment> fragmentRef;

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        SwingGuideBaseFragment fragment = this.fragmentRef.get();
        // If the fragment was already collected, the message is dropped without logging.
        if (fragment != null && message != null) {
            MotionLog.info("SwingGuideFragment", "SwingGuideHandler msg.what = " + message.what);
            SwingGuideBaseFragment.handleMessage(message, fragment);
        }
    }

    GuideHandler(SwingGuideBaseFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }
}
