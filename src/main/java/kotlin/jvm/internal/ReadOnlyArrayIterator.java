/*
 * Walks an array from index 0 to its end, returning one element per next call; remove always
 * throws.
 */
package kotlin.jvm.internal;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the array it is given, without copying it, so later writes to the array show up in
 * iteration.
 */
final class ReadOnlyArrayIterator implements Iterator {

    private final Object[] array;
    /**
     * The position of the next element to read; it starts at 0 and equals the array length once
     * every element has been returned.
     */
    private int index;

    /**
     * A null array is rejected at once through checkNotNullParameter.
     */
    public ReadOnlyArrayIterator(Object[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        // For an empty array this is false from the start.
        return this.index < this.array.length;
    }

    @Override
    public final Object next() {
        try {
            Object[] array = this.array;
            int index = this.index;
            // The index moves forward before the read. When the read fails, the catch moves it
            // back, so hasNext stays false.
            this.index = index + 1;
            return array[index];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Restoring the index means every later call also throws NoSuchElementException, not
            // ArrayIndexOutOfBoundsException.
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
