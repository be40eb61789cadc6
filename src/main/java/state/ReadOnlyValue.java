/*
 * Read-only view that forwards every getValue call to its source instead of caching, and exposes
 * no setter.
 */
package state;

final class ReadOnlyValue implements ReadableValue {
    private final ReadableValue source;

    public ReadOnlyValue(ReadableValue source) {
        super();
        this.source = source;
    }

    @Override
    public Object getValue() {
        return source.getValue();
    }
}
