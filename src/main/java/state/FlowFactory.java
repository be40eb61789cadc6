/*
 * Builds mutable value holders and read-only views over them.
 */
package state;

import kotlinx.coroutines.internal.Symbol;

import sentinel.NullSentinels;

public final class FlowFactory {
    private static final Symbol NONE = new Symbol("NONE");
    private static final Symbol PENDING = new Symbol("PENDING");

    public static final MutableValue createMutable(Object initialValue) {
        Object seededValue = initialValue;
        // A null initial value is seeded as NullSentinels.NULL, so ValueState always receives a
        // non-null object.
        if (initialValue == null) {
            seededValue = NullSentinels.NULL;
        }
        return new ValueState(seededValue);
    }

    public static final ReadableValue createReadOnly(MutableValue source) {
        // The wrapper implements only ReadableValue, so callers cannot cast it back to
        // MutableValue.
        return new ReadOnlyValue(source);
    }
}
