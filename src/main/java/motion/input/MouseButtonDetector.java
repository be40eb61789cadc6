/*
 * Watches pointer events for a primary-button press and passes it to a MouseButtonListener
 * depending on whether Ctrl or Shift is held.
 */
package motion.input;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

public final class MouseButtonDetector {
    private MouseButtonListener listener = null;

    public final boolean handleMotionEvent(MotionEvent motionEvent) {
        if (!motionEvent.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
            return false;
        }
        int action = motionEvent.getAction();
        motionEvent.getMetaState();
        if (action != MotionEvent.ACTION_BUTTON_PRESS || motionEvent.getActionButton() != MotionEvent.BUTTON_PRIMARY || this.listener == null) {
            return false;
        }
        // With Ctrl held the press is consumed only if onButtonPress returns true; otherwise Shift
        // decides whether onButtonRelease runs, and that path still returns false, so Ctrl+Shift
        // with onButtonPress false reaches both callbacks.
        if ((motionEvent.getMetaState() & KeyEvent.META_CTRL_ON) != 0 && this.listener.onButtonPress(motionEvent)) {
            return true;
        }
        if ((motionEvent.getMetaState() & KeyEvent.META_SHIFT_ON) == 0) {
            return false;
        }
        this.listener.onButtonRelease(motionEvent);
        return false;
    }

    public final void setButtonListener(MouseButtonListener listener) {
        this.listener = listener;
    }
}
