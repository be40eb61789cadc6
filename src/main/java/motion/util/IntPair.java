/*
 * Immutable holder for two int values, set once in the constructor and read through the getters.
 */
package motion.util;

public final class IntPair {
    private int first;
    private int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }
}
