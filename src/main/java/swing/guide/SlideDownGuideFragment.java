/*
 * Runs the slide-down gesture guide through the hooks of SwingGuideBaseFragment. The guide goes
 * through a background-only intro, the start-down animation, an error prompt, and finish and
 * success screens. Texts in the accessibility tip list are keyed with TAG plus a suffix.
 * onGuideRetry reads the last sent key to leave out the intro tips when that key came from this
 * fragment. The close button is shown on the finish screen and made invisible in
 * onGuideShowSuccess, where the background view plays the animation.
 */
package swing.guide;

import android.view.View;

import com.huawei.motionservice.R;

import motion.MotionUtils;
import motion.util.MotionLog;

/**
 * 向下滑动页面文字图片
 */
public class SlideDownGuideFragment extends SwingGuideBaseFragment {
    private static final String TAG = "SlideDownGuideFragment";

    @Override
    final String getStartKey() {
        return "start_up";
    }

    @Override
    final String getSuccessKey() {
        return "slide_down";
    }

    @Override
    protected final int getGuideType() {
        // Logs the class name on every call before returning the fixed type.
        MotionLog.info(TAG, TAG);
        return 2;
    }

    @Override
    final void onGuideShow() {
        MotionLog.info(TAG, "initSwingGuideBeforeStudy");
        setTitle(context.getString(R.string.swing_guide_slide_down_title));
        showSummary(context.getString(R.string.swing_guide_start_to_learn));
        // animView is hidden on the intro screen; onGuideHide and onGuideRetry make it visible
        // again.
        animView.setVisibility(View.GONE);
        MotionUtils.setGuideImageDrawable(context, animBgView, getTipContent(),
            R.drawable.swing_slide_background_teton_1, R.drawable.swing_slide_background_1);
    }

    @Override
    final void onMotionWrong() {
        super.onMotionWrong();
        // The error prompt is shown on screen and, after the clear, becomes the only tip. Its key
        // starts with TAG, as onGuideRetry checks.
        showSinglePrompt(context.getString(R.string.swing_guide_error_with_hand_up));
        getTipContent().clearTexts();
        getTipContent().addText(context.getString(R.string.swing_guide_error_with_hand_up),
                TAG + "initSwingGuideErrorText");
        MotionUtils.sendAccessibilityEventThrottled(context, getTipContent());
    }

    @Override
    final void onGuideHide() {
        animView.setVisibility(View.VISIBLE);
        animView.setImageResource(R.drawable.swing_slide_guide_start_down);
        startFrameAnimation(animView);
    }

    @Override
    final void onGuideRetry() {
        MotionLog.info(TAG, "initSwingGuideStartStudy");
        setTitle(MotionUtils.getSwingDistanceText(context, R.string.swing_guide_step_one_title, true));
        showSummary(context.getString(R.string.swing_guide_start_up_summary));
        // Same background pair as onGuideShow, set again because onGuideShowSuccess replaces it
        // with the success animation.
        MotionUtils.setGuideImageDrawable(context, animBgView,
                getTipContent(), R.drawable.swing_slide_background_teton_1, R.drawable.swing_slide_background_1);
        animView.setImageResource(R.drawable.swing_slide_guide_start_down);
        animView.setVisibility(View.VISIBLE);
        startFrameAnimation(animView);
        getTipContent().clearTexts();
        // The tag is read after clearTexts(). The title and start-to-learn tips are added only when
        // it is null or came from another fragment.
        if (getTipContent().getLastSentKey() == null || !getTipContent().getLastSentKey().startsWith(TAG)) {
            getTipContent().addText(context.getString(R.string.swing_guide_slide_down_title),
                    TAG + "initSwingGuideStartStudy");
            getTipContent().addText(context.getString(R.string.swing_guide_start_to_learn),
                    TAG + "initSwingGuideStartStudy");
        }
        // The step tips are always added, so the list holds four texts when the intro tips are
        // included and two otherwise.
        getTipContent().addText(MotionUtils.getSwingDistanceText(context, R.string.swing_guide_step_one_title, true),
                TAG + "initSwingGuideStartStudy");
        getTipContent().addText(context.getString(R.string.swing_guide_start_up_summary),
                TAG + "initSwingGuideStartStudy");
        MotionUtils.sendAccessibilityEventThrottled(context, getTipContent());
    }

    @Override
    final void onGuideFinish() {
        super.onGuideFinish();
        MotionLog.info(TAG, "initSwingGuideSuccessStartStudy");
        // Shown here, then made invisible again by onGuideShowSuccess.
        closeButton.setVisibility(View.VISIBLE);
        setTitle(context.getString(R.string.swing_guide_spaced_slip_down_title));
        showSummary(context.getString(R.string.swing_guide_spaced_slip_down_summary));
        MotionUtils.setGuideImageDrawable(context, animBgView,
                getTipContent(), R.drawable.swing_slide_background_teton_1, R.drawable.swing_slide_background_1);
        animView.setVisibility(View.VISIBLE);
        animView.setImageResource(R.drawable.slide_guide_anim_down_suc);
        startFrameAnimation(animView);
        // The earlier tips are replaced by the success text, the finish title and the summary, all
        // with the success-suffix key.
        getTipContent().clearTexts();
        getTipContent().addText(context.getString(R.string.gesture_identified_successfully),
                TAG + "initSwingGuideSuccessStartStudy");
        getTipContent().addText(context.getString(R.string.swing_guide_spaced_slip_down_title),
                TAG + "initSwingGuideSuccessStartStudy");
        getTipContent().addText(context.getString(R.string.swing_guide_spaced_slip_down_summary),
                TAG + "initSwingGuideSuccessStartStudy");
        MotionUtils.sendAccessibilityEventThrottled(context, getTipContent());
    }

    /**
     * 成功界面展示动画
     */
    @Override
    final void onGuideShowSuccess() {
        MotionLog.info(TAG, "initSwingGuideSuccessStudy");
        // INVISIBLE, unlike GONE, keeps the button's layout space, so the rest of the screen does
        // not shift.
        closeButton.setVisibility(View.INVISIBLE);

        MotionUtils.setGuideImageResource(animBgView, getTipContent(),
            R.drawable.slide_guide_anim_down_suc_teton_bg, R.drawable.slide_guide_anim_down_suc_bg);
        // animView is removed so that only the background animation is seen.
        animView.setVisibility(View.GONE);
        // The animation is started on animBgView, using the success background set just above.
        startFrameAnimation(animBgView);
    }
}
