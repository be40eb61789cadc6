/*
 * A Kotlin declaration container that also hands out its underlying Java Class.
 */
package kotlin.jvm.internal;

import kotlin.reflect.KDeclarationContainer;

/**
 * Its implementations return the Java class they wrap from getJClass().
 */
public interface JavaClassContainer extends KDeclarationContainer {
    Class getJClass();
}
