/*
 * Holds one value for reads and writes from any thread; setValue maps null to a sentinel and
 * getValue maps it back.
 */
package state;

import sentinel.NullSentinels;

/**
 * The holder FlowFactory creates: null is stored as NullSentinels.NULL and read back as null.
 */
final class ValueState implements MutableValue {
    /**
     * Volatile, so a write made on one thread is seen by later reads on other threads.
     */
    private volatile Object value;

    ValueState(Object initialValue) {
        this.value = initialValue;
    }

    @Override
    public Object getValue() {
        return NullSentinels.NULL.unbox(value);
    }

    @Override
    public void setValue(Object newValue) {
        value = newValue == null ? NullSentinels.NULL : newValue;
    }
}
