/*
 * Waits for a global layout pass of the fragment's tips layout, then stores the layout's measured
 * height and width on the fragment through static accessors and logs them.
 */
package swing.guide;

import android.view.ViewTreeObserver;

import motion.util.MotionLog;

/** Records the tips layout size once it has been laid out. */
final class SizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SwingGuideBaseFragment fragment;

    SizeLayoutListener(SwingGuideBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener removes itself first so it runs once. Without that, every later layout pass
        // would overwrite the stored size.
        SwingGuideBaseFragment.getTipsLayout(this.fragment).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        SwingGuideBaseFragment.setOriginalHeight(this.fragment, SwingGuideBaseFragment.getTipsLayout(this.fragment).getHeight());
        SwingGuideBaseFragment.setOriginalWidth(this.fragment, SwingGuideBaseFragment.getTipsLayout(this.fragment).getWidth());
        MotionLog.info("SwingGuideFragment", "mHeight = " + SwingGuideBaseFragment.getOriginalHeight(this.fragment) + " , " + "mWidth = " + SwingGuideBaseFragment.getOriginalWidth(this.fragment));
    }
}
