/*
 * Static entry point for Kotlin reflection calls, backed by one ReflectionFactory chosen when the
 * class loads. The full implementation is preferred when it can be loaded, and the base factory is
 * used otherwise. Most methods only wrap or return their argument, while lambda rendering is
 * handed to the chosen factory.
 */
package kotlin.jvm.internal;

import java.util.Objects;

import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KFunction;
import kotlin.reflect.KProperty0;

/**
 * Has only static members, so all callers share the factory chosen below.
 */
public final class ReflectionHelper {
    private static final ReflectionFactory factory;
    private static final KClass[] EMPTY_K_CLASS_ARRAY;

    static {
        // The factory is chosen once, at class load, and every method below shares it.
        ReflectionFactory reflectionFactory;
        try {
            // If the implementation class is missing, cannot be created or has the wrong type, the
            // base ReflectionFactory is used instead.
            reflectionFactory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
            reflectionFactory = null;
        }
        // reflectionFactory is null here only when the catch above ran.
        if (reflectionFactory == null) {
            reflectionFactory = new ReflectionFactory();
        }
        factory = reflectionFactory;
        EMPTY_K_CLASS_ARRAY = new KClass[0];
    }

    /**
     * function, getOrCreateKotlinClass, getOrCreateKotlinPackage and property0 only check that the
     * factory exists. They then return their argument, or a new wrapper around the class.
     */
    public static KFunction function(FunctionReference functionReference) {
        Objects.requireNonNull(factory);
        // The reference object itself is returned, not a copy or a wrapper.
        return functionReference;
    }

    public static KClass getOrCreateKotlinClass(Class cls) {
        Objects.requireNonNull(factory);
        // Each call builds a new ClassReference; nothing is cached here.
        return new ClassReference(cls);
    }

    public static KDeclarationContainer getOrCreateKotlinPackage(Class cls) {
        Objects.requireNonNull(factory);
        // Each call builds a new NoReflectionPackageReference, which compares equal to others
        // wrapping the same class.
        return new NoReflectionPackageReference(cls);
    }

    public static KProperty0 property0(PropertyReference0 propertyReference0) {
        Objects.requireNonNull(factory);
        return propertyReference0;
    }

    /**
     * Unlike those, the renderLambdaToString methods pass the work on to the factory chosen above.
     */
    public static String renderLambdaToString(ArityFunction function) {
        return factory.renderLambdaToString(function);
    }

    public static String renderLambdaToString(Lambda lambda) {
        return factory.renderLambdaToString(lambda);
    }
}
