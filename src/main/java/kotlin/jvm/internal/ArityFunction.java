/*
 * Extends FunctionBase with a single method reporting the function's parameter count.
 */
package kotlin.jvm.internal;

/**
 * Its implementations report their arity through getArity.
 */
public interface ArityFunction extends FunctionBase {
    int getArity();
}
