/*
 * Extends a readable value holder with a setter that replaces its value.
 */
package state;

public interface MutableValue extends ReadableValue {
    void setValue(Object value);
}
