/*
 * Holds a package name and class name pair, either parsed from a "package;class" string or built
 * with a tag through of, and turns it into an Android ComponentName or back into the same
 * flattened form.
 */
package motion.util;

import android.content.ComponentName;

/**
 * Component info
 *
 */
public final class ComponentInfo {
    private String tag;

    private String packageName;

    private String className;

    private boolean valid;

    /**
     * The result is valid only when splitting on ";" gives exactly two parts. For example,
     * "a.b;a.b.C" gives package a.b and class a.b.C, while "a;b;c" stays invalid with both names
     * null. The tag is never set here.
     */
    public ComponentInfo(String flattenedString) {
        valid = false;
        final String separator = ";";

        String[] list = flattenedString.split(separator);
        if (list.length == 2) {
            packageName = list[0];
            className = list[1];
            valid = true;
        }
    }

    private ComponentInfo(final String t, final String p, final String c) {
        tag = t;
        packageName = p;
        className = c;
        valid = true;
    }

    public static ComponentInfo of(final String t, final String p, final String c) {
        return new ComponentInfo(t, p, c);
    }

    /**
     * to Component name.
     *
     * @return ComponentName
     */
    public ComponentName toComponentName() {
        return new ComponentName(packageName, className);
    }

    public String getTag() {
        return tag;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * package & class separate with ';'.
     *
     * @return String flatten string of package and class.
     */
    public String flattenToString() {
        return packageName + ";" + className;
    }

    public boolean isValid() {
        return valid;
    }
}
