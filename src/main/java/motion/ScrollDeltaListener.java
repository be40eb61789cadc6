/*
 * Implementations shift their content by the given horizontal and vertical pixel amounts.
 */
package motion;

/**
 * Receives a wheel scroll as pixel deltas (x, y), as ScrollDetector computes them.
 */
public interface ScrollDeltaListener {
    void scrollByDelta(float dx, float dy);
}
