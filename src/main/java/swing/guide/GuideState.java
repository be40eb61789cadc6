/*
 * Collects tip texts under a single key, together with an orientation, the last sent key and time,
 * and a repeat interval. Callers clear the texts, add new ones, and read them back as an array.
 * The last-sent fields are set only from outside.
 */
package swing.guide;

import java.util.ArrayList;

public final class GuideState {
    private Integer orientation;
    private ArrayList<String> texts;
    private String key;
    private long lastSentTime;
    /**
     * Starts at Long.MAX_VALUE and has no setter, so clearTexts can only put it back to that
     * value.
     */
    private long repeatInterval = Long.MAX_VALUE;
    private String lastSentKey;

    public final void addText(String text, String key) {
        if (this.texts == null) {
            this.texts = new ArrayList<>();
        }
        this.texts.add(text);
        // Each call overwrites the key, so after several adds the key is the one given with the
        // last text. The texts themselves accumulate, duplicates included.
        this.key = key;
    }

    /**
     * Clears only the texts and the repeat interval. Last sent key, key, orientation and last sent
     * time stay as they were.
     */
    public final void clearTexts() {
        if (this.texts == null) {
            this.texts = new ArrayList<>();
        } else {
            this.texts.clear();
        }
        this.repeatInterval = Long.MAX_VALUE;
    }

    public final String getKey() {
        return this.key;
    }

    public final Integer getOrientation() {
        return this.orientation;
    }

    public final String getLastSentKey() {
        return this.lastSentKey;
    }

    public final long getLastSentTime() {
        return this.lastSentTime;
    }

    public final long getRepeatInterval() {
        return this.repeatInterval;
    }

    /**
     * Returns an empty array, not null, when no text was ever added. Otherwise it returns a new
     * array of the texts in the order they were added.
     */
    public final String[] getTexts() {
        if (this.texts == null) {
            return new String[0];
        }
        return this.texts.toArray(new String[0]);
    }

    public final void setOrientation(Integer orientation) {
        this.orientation = orientation;
    }

    public final void setLastSentKey(String lastSentKey) {
        this.lastSentKey = lastSentKey;
    }

    public final void setLastSentTime(long lastSentTime) {
        this.lastSentTime = lastSentTime;
    }
}
