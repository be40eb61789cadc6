/*
 * Read-only description of one motion item: a type, a key, title and summary resource ids, and a
 * state, all fixed by the constructor.
 */
package motion.util;

/**
 * Motion item config info.
 *
 */
public final class MotionConfig {
    private int type;

    private String key = "";

    private int titleRes = 0;

    private int summaryRes = 0;

    private int state = -1;

    /**
     * A null key leaves the field at the empty string, so getKey never returns null.
     */
    public MotionConfig(int mtype, final String mk, int tr, int sr, int s) {
        type = mtype;
        if (mk != null) {
            key = mk;
        }
        titleRes = tr;
        summaryRes = sr;
        state = s;
    }

    public int getState() {
        return state;
    }

    public String getKey() {
        return key;
    }

    public int getSummaryRes() {
        return summaryRes;
    }

    public int getType() {
        return type;
    }

    public int getTitleRes() {
        return titleRes;
    }

}
