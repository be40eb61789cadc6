/*
 * Callback for primary-button presses: onButtonPress with Ctrl held, onButtonRelease with Shift
 * held.
 */
package motion.input;

import android.view.MotionEvent;

public interface MouseButtonListener {
    boolean onButtonPress(MotionEvent motionEvent);

    void onButtonRelease(MotionEvent motionEvent);
}
