/*
 * Callbacks a gesture hub sends to a guide view as it recognises motions.
 */
package swing.guide;

/**
 * What SwingMotionGestureHub tells its guide: a start gesture seen, a gesture seen, an error code.
 */
public interface SwingGuideView {
    void onStartFenceOk(String motionType);

    void onSuccessMotion(String motionType);

    void postTipType(int tipType);
}
