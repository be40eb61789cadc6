/*
 * Single shared instance through INSTANCE, printing as kotlin.Unit.
 */
package calrotix;

public final class Unit {

    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
