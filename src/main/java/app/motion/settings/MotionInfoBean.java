/*
 * Mutable model for one row of the motion settings list, holding the key, texts, and the kind and
 * type codes that the adapter and fragment read. Constructors fix the kind: 0 for the context-only
 * forms, 3 for key and title, 1 with type 3 for the four-argument form, and 4 for the positioned
 * form. The summary is filled in later by BaseMotionFragment.onResume from current motion state.
 */
package app.motion.settings;

import android.content.Context;

import motion.MotionUtils;

/**
 * 手势设置列表项的数据
 *
 */
public final class MotionInfoBean {

    private String key; // Preference中对应的Key
    private String title;// 顶部标题
    private String subtitle; // 副标题
    private String summary; // 总结（开启状态，开启，关闭）
    private Context context;
    private int kind; // 属于一般的列表项？还是头部Header,分割符？
    private boolean visible;
    private boolean selected;
    /**
     * Defaults to 0; only some constructors and setType change it.
     */
    private int type = 0;
    /**
     * Set only by the (context, key, position) constructor; 0 otherwise.
     */
    private int position;

    @Override
    public String toString() {
        // Only the title appears, so beans with the same title print alike.
        return "MotionInfoBean{" +
                "motionTitle='" + title + '\'' +
                '}';
    }

    public MotionInfoBean(Context context) {
        // Everything but context is null, with kind 0.
        this(null, null, null, context, 0);
    }

    public MotionInfoBean(String key, String title) {
        this(key, title, null, null, 3);
    }

    public MotionInfoBean(String key, String title, String subtitle, Context context) {
        this(key, title, subtitle, context, 1);
        // Set after delegation, since the five-argument constructor leaves type at 0.
        type = 3;
    }

    public MotionInfoBean(String key, String title, String subtitle, Context context, int kind) {
        this.key = key;
        this.title = title;
        this.subtitle = subtitle;
        this.context = context;
        this.kind = kind;
    }

    public MotionInfoBean(Context context, int type) {
        this(context);
        this.type = type;
    }

    public MotionInfoBean(String key, String title, int type) {
        this(key, title);
        this.type = type;
    }

    public MotionInfoBean(Context context, String key, int position) {
        this(key, null, null, context, 4);
        this.position = position;
    }

    public int getType(){
        return type;
    }

    public int getKind() {
        return kind;
    }

    public String getKey() {
        return key;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Resolves the string through the context stored at construction; the (key, title) forms store
     * null there.
     */
    public void setSubtitle(int subtitleId) {
        this.subtitle = MotionUtils.getStringSafe(context, subtitleId);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(int titleId) {
        this.title = MotionUtils.getStringSafe(context, titleId);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
