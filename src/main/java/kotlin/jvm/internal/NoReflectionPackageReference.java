/*
 * Represents a package container by its Java class alone: equality, hashing and text all come from
 * that class, and member lookup is refused.
 */
package kotlin.jvm.internal;

import java.util.Collection;

/**
 * Wraps a Java class when no full reflection is available.
 */
public final class NoReflectionPackageReference implements JavaClassContainer {
    private final Class jClass;

    @Override
    public final boolean equals(Object obj) {
        // Two references are equal exactly when their wrapped classes are equal, which matches
        // hashCode using the class hash.
        return (obj instanceof NoReflectionPackageReference) && Intrinsics.areEqual(this.jClass, ((NoReflectionPackageReference) obj).jClass);
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        // Example: wrapping String.class gives "class java.lang.String (Kotlin reflection is not
        // available)".
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }

    public NoReflectionPackageReference(Class jClass) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        this.jClass = jClass;
    }

    @Override
    public final Class getJClass() {
        return this.jClass;
    }

    @Override
    public final Collection getMembers() {
        // Always throws, since a class alone carries no member information here.
        throw new kotlin.jvm.KotlinReflectionNotSupportedError();
    }
}
