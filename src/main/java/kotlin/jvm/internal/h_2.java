package kotlin.jvm.internal;

import java.util.Objects;

public final class h_2 {
    private static final ReflectionFactory a;
    private static final b1.c_2[] b;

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
        b = new b1.c_2[0];
    }

    /**
     * Methods a to d only check that the factory exists. They then return their argument, or a new
     * wrapper around the class.
     */
    public static b1.e_2 a(FunctionReference functionReference) {
        Objects.requireNonNull(a);
        return functionReference;
    }

    public static b1.c_2 b(Class cls) {
        Objects.requireNonNull(a);
        return new ClassReference(cls);
    }

    public static b1.d_2 c(Class cls) {
        Objects.requireNonNull(a);
        return new g_2(cls);
    }

    public static b1.g_2 d(PropertyReference0 propertyReference0) {
        Objects.requireNonNull(a);
        return propertyReference0;
    }

    /**
     * Unlike a to d, e and f pass the work on to the factory chosen above.
     */
    public static String e(f_2 function) {
        return a.a(function);
    }

    public static String f(Lambda lambda) {
        return a.a(lambda);
    }
}
