/*
 * Runs the slide-left gesture guide through the hooks of SwingGuideBaseFragment. The start key and
 * the error prompt use the right-hand variants, while the success key is "slide_left". Each hook
 * sets the title and summary, the level background and an animation. The error, retry and finish
 * hooks also rebuild the accessibility tip list, using keys prefixed by TAG. onGuideRetry skips
 * the intro tips when the last sent key came from this fragment. The close button is shown on the
 * finish screen and made invisible on the success screen.
 */
package swing.guide;

import android.view.View;

import com.huawei.motionservice.R;

import motion.MotionUtils;
import motion.util.MotionLog;

/**
 * 向左滑动页面文字图片
 */
public class SlideLeftGuideFragment extends SwingGuideBaseFragment {
    private static final String TAG = "SlideLeftGuideFragment";

    @Override
    final String getStartKey() {
        return "start_right";
    }

    @Override
    final String getSuccessKey() {
        return "slide_left";
    }

    @Override
    protected final int getGuideType() {
        MotionLog.info(TAG, TAG);
        // The class name is logged on each call; 3 is the only value returned.
        return 3;
    }

    @Override
    final void onGuideShow() {
        MotionLog.info(TAG, "initSwingGuideBeforeStudy");
        setTitle(context.getString(R.string.swing_guide_slide_left_title));
        showSummary(context.getString(R.string.swing_guide_start_to_learn));
        MotionUtils.setGuideImageDrawable(context, animBgView,
            getTipContent(), R.drawable.swing_slide_level_background_teton_1, R.drawable.swing_slide_level_background_1);
        // Only the background is visible at first; animView comes back in onGuideHide or
        // onGuideRetry.
        animView.setVisibility(View.GONE);
    }

    @Override
    final void onMotionWrong() {
        // This is logged before super, so it appears ahead of anything the base handling logs.
        MotionLog.info(TAG, "initSwingGuideErrorText");
        super.onMotionWrong();
        showSinglePrompt(context.getString(R.string.swing_guide_error_with_hand_right));
        getTipContent().clearTexts();
        // After the clear, the right-hand error text is the only tip, keyed with TAG for the check
        // in onGuideRetry.
        getTipContent().addText(context.getString(R.string.swing_guide_error_with_hand_right),
                TAG + "initSwingGuideErrorText");
        MotionUtils.sendAccessibilityEventThrottled(context, getTipContent());
    }

    @Override
    final void onGuideHide() {
        animView.setVisibility(View.VISIBLE);
        animView.setImageResource(R.drawable.swing_slide_guide_start_right);
        startFrameAnimation(animView);
    }

    @Override
    final void onGuideRetry() {
        MotionLog.info(TAG, "initSwingGuideStartStudy");
        setTitle(MotionUtils.getSwingDistanceText(context, R.string.swing_guide_step_one_title, true));
        showSummary(context.getString(R.string.swing_guide_start_right_summary));
        // Reapplied on retry because the success screen puts its own animation into animBgView.
        MotionUtils.setGuideImageDrawable(context, animBgView,
            getTipContent(), R.drawable.swing_slide_level_background_teton_1, R.drawable.swing_slide_level_background_1);
        animView.setVisibility(View.VISIBLE);
        animView.setImageResource(R.drawable.swing_slide_guide_start_right);
        startFrameAnimation(animView);
        getTipContent().clearTexts();
        // The tag is read after clearTexts(). The title and start-to-learn tips are added only when
        // it is null or was not set by this fragment.
        if (getTipContent().getLastSentKey() == null || !getTipContent().getLastSentKey().startsWith(TAG)) {
            getTipContent().addText(context.getString(R.string.swing_guide_slide_left_title),
                    TAG + "initSwingGuideStartStudy");
            getTipContent().addText(context.getString(R.string.swing_guide_start_to_learn),
                    TAG + "initSwingGuideStartStudy");
        }
        // These two step tips are added whether or not the intro tips were, so the list has four
        // or two texts.
        getTipContent().addText(MotionUtils.getSwingDistanceText(context, R.string.swing_guide_step_one_title, true),
                TAG + "initSwingGuideStartStudy");
        getTipContent().addText(context.getString(R.string.swing_guide_start_right_summary),
                TAG + "initSwingGuideStartStudy");
        MotionUtils.sendAccessibilityEventThrottled(context, getTipContent());
    }

    @Override
    final void onGuideFinish() {
        // Unlike the sibling fragments, the log line comes before super.onGuideFinish().
        MotionLog.info(TAG, "initSwingGuideSuccessStartStudy");
        super.onGuideFinish();
        // Shown on the finish screen and hidden again, keeping its layout space, in
        // onGuideShowSuccess.
        closeButton.setVisibility(View.VISIBLE);
        setTitle(context.getString(R.string.swing_guide_spaced_slip_left_title));
        showSummary(context.getString(R.string.swing_guide_spaced_slip_left_summary));
        MotionUtils.setGuideImageDrawable(context, animBgView,
            getTipContent(), R.drawable.swing_slide_level_background_teton_1, R.drawable.swing_slide_level_background_1);
        animView.setVisibility(View.VISIBLE);
        animView.setImageResource(R.drawable.slide_guide_anim_left_suc);
        startFrameAnimation(animView);
        // The success list holds exactly three texts: the recognised-gesture text, then the same
        // title and summary set above.
        getTipContent().clearTexts();
        getTipContent().addText(context.getString(R.string.gesture_identified_successfully),
                TAG + "initSwingGuideSuccessStartStudy");
        getTipContent().addText(context.getString(R.string.swing_guide_spaced_slip_left_title),
                TAG + "initSwingGuideSuccessStartStudy");
        getTipContent().addText(context.getString(R.string.swing_guide_spaced_slip_left_summary),
                TAG + "initSwingGuideSuccessStartStudy");
        MotionUtils.sendAccessibilityEventThrottled(context, getTipContent());
    }

    /**
     * 成功界面展示动画
     */
    @Override
    final void onGuideShowSuccess() {
        MotionLog.info(TAG, "initSwingGuideSuccessStudy");
        // INVISIBLE rather than GONE, so the layout around the button keeps its place.
        closeButton.setVisibility(View.INVISIBLE);

        MotionUtils.setGuideImageResource(animBgView, getTipContent(),
            R.drawable.slide_guide_anim_left_suc_teton_bg, R.drawable.slide_guide_anim_left_suc_bg);
        // animView is removed, so only animBgView shows its animation.
        animView.setVisibility(View.GONE);
        // The frame animation runs on the background view, which now holds the left-success
        // background resource.
        startFrameAnimation(animBgView);
    }
}
