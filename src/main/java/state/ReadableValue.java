/*
 * Implementations return their current value from getValue; this interface declares no setter.
 */
package state;

/**
 * A value holder that can be read.
 */
public interface ReadableValue {
    Object getValue();
}
