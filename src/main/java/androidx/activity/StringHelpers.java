/*
 * Static string helpers, plus one that records a shown flag in the caller's map and then looks up
 * a string resource. The lookup falls back to an empty string when there is no context or the id
 * does not resolve.
 */
package androidx.activity;

import android.content.Context;
import android.content.res.Resources;

import java.util.Map;

/**
 * The app's shared string helpers.
 */
public final class StringHelpers {
    /**
     * Private, so this holder of static methods is never instantiated.
     */
    private StringHelpers() {
    }

    /** A builder that starts with text. */
    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    /** The two texts joined. */
    public static String concat(String first, String second) {
        return first + second;
    }

    /** builder with the two texts appended, as a string. */
    public static String appendToString(StringBuilder builder, String first, String second) {
        // Appends to the caller's builder in place, so the builder keeps both texts after the
        // call.
        return builder.append(first).append(second).toString();
    }

    /**
     * Puts key -> isShown into the map, then gives the string resId (the next key), or "" when
     * there is no context or no such string.
     */
    public static String putShownAndGetNextKey(boolean isShown, Map map, String key, Context context, int resId) {
        // The flag is stored before the context check, so the map changes even when the result is
        // empty.
        map.put(key, isShown);
        if (context == null) {
            return "";
        }
        try {
            return context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }
}
