package kotlin.jvm.internal;

/**
 * Its implementations report their arity through getArity.
 */
public interface f_2 extends FunctionBase {
    int getArity();
}
