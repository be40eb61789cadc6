/*
 * Callback receiving the action of a Ctrl+Tab that no view handled, delivered through
 * KeyEventDetector's forwarder.
 */
package motion.input;

public interface UnhandledKeyListener {
    void onUnhandledKey(int action);
}
