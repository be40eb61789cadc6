package kotlin.jvm.internal;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the array it is given, without copying it, so later writes to the array show up in
 * iteration.
 */
final class a_2 implements Iterator {

    private final Object[] d;
    private int e;

    public a_2(Object[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        this.d = array;
    }

    @Override
    public final boolean hasNext() {
        return this.e < this.d.length;
    }

    @Override
    public final Object next() {
        try {
            Object[] array = this.d;
            int index = this.e;
            // The index moves forward before the read. When the read fails, the catch moves it
            // back, so hasNext stays false.
            this.e = index + 1;
            return array[index];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Restoring the index means every later call also throws NoSuchElementException, not
            // ArrayIndexOutOfBoundsException.
            this.e--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
