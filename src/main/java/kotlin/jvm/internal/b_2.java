package kotlin.jvm.internal;

/**
 * Its implementations return the Java class they wrap from a().
 */
public interface b_2 extends b1.d_2 {
    Class a();
}
