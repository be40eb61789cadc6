package kotlin.jvm.internal;

import java.util.Collection;

/**
 * Wraps a Java class when no full reflection is available.
 */
public final class g_2 implements b_2 {
    private final Class d;

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof g_2) && Intrinsics.areEqual(this.d, ((g_2) obj).d);
    }

    @Override
    public final int hashCode() {
        return this.d.hashCode();
    }

    @Override
    public final String toString() {
        return this.d.toString() + " (Kotlin reflection is not available)";
    }

    public g_2(Class jClass) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        this.d = jClass;
    }

    @Override
    public final Class a() {
        return this.d;
    }

    @Override
    public final Collection getMembers() {
        throw new kotlin.jvm.KotlinReflectionNotSupportedError();
    }
}
