package swing.guide;

import java.util.ArrayList;

public final class GuideState {
    private Integer statusCode;
    private ArrayList<String> texts;
    private String key;
    private long duration;
    /**
     * Starts at Long.MAX_VALUE, and clearTexts resets it there. Nothing in this class lowers it.
     */
    private long deadline = Long.MAX_VALUE;
    private String title;

    public final void addText(String text, String key) {
        if (this.texts == null) {
            this.texts = new ArrayList<>();
        }
        this.texts.add(text);
        // Only one key is kept, and each call replaces it.
        this.key = key;
    }

    /**
     * Clears only the texts and the deadline. Title, key, status code and duration stay as they
     * were.
     */
    public final void clearTexts() {
        if (this.texts == null) {
            this.texts = new ArrayList<>();
        } else {
            this.texts.clear();
        }
        this.deadline = Long.MAX_VALUE;
    }

    public final String getKey() {
        return this.key;
    }

    public final Integer getStatusCode() {
        return this.statusCode;
    }

    public final String getTitle() {
        return this.title;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final long getDeadline() {
        return this.deadline;
    }

    /**
     * Never returns null. It gives an empty array when no text was added.
     */
    public final String[] getTexts() {
        if (this.texts == null) {
            return new String[0];
        }
        return this.texts.toArray(new String[0]);
    }

    public final void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }
}
