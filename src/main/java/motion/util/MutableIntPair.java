/*
 * Two int values that start at zero and can each be changed through the setters after
 * construction.
 */
package motion.util;

public final class MutableIntPair {
    private int first;
    private int second;

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
