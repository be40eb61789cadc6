package kotlin.jvm.internal;

import java.util.Objects;

import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KFunction;
import kotlin.reflect.KProperty0;

public final class h_2 {
    private static final ReflectionFactory a;
    private static final KClass[] b;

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
        if (reflectionFactory == null) {
            reflectionFactory = new ReflectionFactory();
        }
        a = reflectionFactory;
        b = new KClass[0];
    }

    /**
     * Methods a to d only check that the factory exists. They then return their argument, or a new
     * wrapper around the class.
     */
    public static KFunction a(FunctionReference functionReference) {
        Objects.requireNonNull(a);
        return functionReference;
    }

    public static KClass b(Class cls) {
        Objects.requireNonNull(a);
        return new ClassReference(cls);
    }

    public static KDeclarationContainer c(Class cls) {
        Objects.requireNonNull(a);
        return new g_2(cls);
    }

    public static KProperty0 d(PropertyReference0 propertyReference0) {
        Objects.requireNonNull(a);
        return propertyReference0;
    }

    /**
     * Unlike a to d, e and f pass the work on to the factory chosen above.
     */
    public static String e(f_2 function) {
        return a.renderLambdaToString(function);
    }

    public static String f(Lambda lambda) {
        return a.renderLambdaToString(lambda);
    }
}
