/*
 * Callback receiving the KeyEvent action of a Ctrl+Tab press seen by
 * KeyEventDetector.handleKeyEvent.
 */
package motion.input;

public interface CtrlKeyListener {
    void onCtrlKey(int action);
}
