/*
 * Routes Ctrl+Tab from a view to listeners along two paths. handleKeyEvent, called by the owner
 * with each key event, passes the action to the CtrlKeyListener. attach registers an
 * UnhandledKeyEventForwarder on the view so keys that no other handler consumed reach
 * handleUnhandledKey and the UnhandledKeyListener. The forwarder is added at most once, is removed
 * by detach or the next attach, and needs API 28.
 */
package motion.input;

import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

public final class KeyEventDetector {
    private View view = null;
    private CtrlKeyListener ctrlKeyListener = null;
    private UnhandledKeyListener unhandledKeyListener = null;
    /**
     * Non-null only while a forwarder is registered on view, which keeps each add and remove from
     * happening twice.
     */
    private View.OnUnhandledKeyEventListener unhandledKeyEventListener = null;

    /**
     * Below API 28 this only logs, and with no view it does nothing, because
     * addOnUnhandledKeyEventListener exists only from API 28.
     */
    private void updateUnhandledKeyListener(boolean isAdd) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Log.w("HwKeyEventDetector", "unhandledKeyEventListenerProc: need minimum sdk version 28.");
        } else if (this.view == null) {
        } else {
            if (isAdd) {
                if (this.unhandledKeyEventListener != null) {
                    return;
                }
                UnhandledKeyEventForwarder unhandledKeyEventForwarder = new UnhandledKeyEventForwarder(this);
                this.unhandledKeyEventListener = unhandledKeyEventForwarder;
                this.view.addOnUnhandledKeyEventListener(unhandledKeyEventForwarder);
            } else if (this.unhandledKeyEventListener == null) {
            } else {
                this.view.removeOnUnhandledKeyEventListener(this.unhandledKeyEventListener);
                this.unhandledKeyEventListener = null;
            }
        }
    }

    /**
     * Static so the forwarder can reach the private listener. Only Ctrl+Tab is
     * taken, and returning true stops further dispatch.
     */
    static boolean handleUnhandledKey(KeyEventDetector keyEventDetector, KeyEvent keyEvent) {
        if (keyEventDetector.unhandledKeyListener == null) {
            return false;
        }
        if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_TAB || !keyEvent.isCtrlPressed()) {
            return false;
        }
        keyEventDetector.unhandledKeyListener.onUnhandledKey(keyEvent.getAction());
        return true;
    }

    /**
     * Only the forwarder is removed; view and both listeners stay set, so handleKeyEvent still
     * reports Ctrl+Tab.
     */
    public final void detach() {
        updateUnhandledKeyListener(false);
    }

    public final boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        int action = keyEvent.getAction();
        // Both key-down and key-up of Ctrl+Tab reach the listener with their action and are
        // consumed; any other key returns false for normal handling.
        if (keyEvent.isCtrlPressed() && this.ctrlKeyListener != null && keyCode == KeyEvent.KEYCODE_TAB) {
            this.ctrlKeyListener.onCtrlKey(action);
            return true;
        }
        return false;
    }

    /**
     * The forwarder leaves the earlier view first. A null listener removes it without adding one.
     */
    public final void attach(View view, UnhandledKeyListener unhandledKeyListener) {
        updateUnhandledKeyListener(false);
        this.view = view;
        this.unhandledKeyListener = unhandledKeyListener;
        updateUnhandledKeyListener(unhandledKeyListener != null);
    }

    public final void setCtrlKeyListener(CtrlKeyListener ctrlKeyListener) {
        this.ctrlKeyListener = ctrlKeyListener;
    }
}
