/*
 * Provides one shared Symbol named NULL that lets a null value be held as a non-null object.
 */
package sentinel;

import kotlinx.coroutines.internal.Symbol;

public final class NullSentinels {
    public static final Symbol NULL;

    static {
        NULL = new Symbol("NULL");
    }
}
