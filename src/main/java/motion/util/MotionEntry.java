/*
 * Mutable key, title and summary strings for one motion row, filled in through setters after
 * construction; all three start as empty strings.
 */
package motion.util;

/**
 * Motion item information. like Preference.
 */
public final class MotionEntry {
    private String title = "";

    private String key = "";

    private String summary = "";

    public String getKey() {
        return key;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setKey(final String k) {
        key = k;
    }

    public void setSummary(final String value) {
        summary = value;
    }

    public void setTitle(final String value) {
        title = value;
    }

}
