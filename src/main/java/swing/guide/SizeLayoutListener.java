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
        // Removed before reading the size, so only the first layout pass is recorded. Later
        // layouts never overwrite the stored values.
        SwingGuideBaseFragment.getTipsLayout(this.fragment).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        SwingGuideBaseFragment heightOwner = this.fragment;
        // Height and width come from the same layout pass and are stored as the original size.
        SwingGuideBaseFragment.setOriginalHeight(heightOwner, SwingGuideBaseFragment.getTipsLayout(heightOwner).getHeight());
        SwingGuideBaseFragment widthOwner = this.fragment;
        SwingGuideBaseFragment.setOriginalWidth(widthOwner, SwingGuideBaseFragment.getTipsLayout(widthOwner).getWidth());
        MotionLog.info("SwingGuideFragment", "mHeight = " + SwingGuideBaseFragment.getOriginalHeight(this.fragment) + " , " + "mWidth = " + SwingGuideBaseFragment.getOriginalWidth(this.fragment));
    }
}
