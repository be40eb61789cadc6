package kotlin.jvm.internal;

import kotlin.reflect.KDeclarationContainer;

/**
 * Its implementations return the Java class they wrap from a().
 */
public interface b_2 extends KDeclarationContainer {
    Class a();
}
