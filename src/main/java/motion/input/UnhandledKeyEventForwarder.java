/*
 * Registered on a view by KeyEventDetector.attach, it hands every key event that no view consumed
 * to KeyEventDetector.handleUnhandledKey, whose result tells the view whether dispatch stops.
 */
package motion.input;

import android.view.KeyEvent;
import android.view.View;

final class UnhandledKeyEventForwarder implements View.OnUnhandledKeyEventListener {
    final KeyEventDetector detector;

    UnhandledKeyEventForwarder(KeyEventDetector keyEventDetector) {
        this.detector = keyEventDetector;
    }

    @Override // android.view.View.OnUnhandledKeyEventListener
    public final boolean onUnhandledKeyEvent(View view, KeyEvent keyEvent) {
        return KeyEventDetector.handleUnhandledKey(this.detector, keyEvent);
    }
}
