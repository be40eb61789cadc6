/*
 * Callback offered the signed scroll amount first; returning true stops the pixel scroll.
 */
package motion.input;

public interface ScrollListener {
    boolean onScroll(float value);
}
