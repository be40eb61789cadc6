/*
 * Runs the screen-grab gesture guide by overriding the hooks of SwingGuideBaseFragment, which
 * supplies context, animView, animBgView and getTipContent(). Each hook sets the title and
 * summary, picks the grab background for animBgView and starts a frame animation in animView.
 * Three hooks (error, retry and finish) also rebuild the accessibility tip list with keys prefixed
 * by TAG. onGuideRetry reads the last sent key to decide whether the intro tips are repeated.
 * Start key "start_up", success key "fetch" and type 5 are fixed values returned to the base
 * class.
 */
package swing.guide;

import android.view.View;

import com.huawei.motionservice.R;

import motion.MotionUtils;
import motion.util.MotionLog;

/**
 * 截屏功能新手引导
 */
public class GrabGuideFragment extends SwingGuideBaseFragment {
    private static final String TAG = "GrabGuideFragment";

    @Override
    protected final int getGuideType() {
        // No other fragment in this package returns 5.
        return 5;
    }

    @Override
    final void onGuideShow() {
        // On the first screen only the background shows; animView stays hidden until onGuideHide
        // or onGuideRetry makes it visible again.
        MotionLog.info(TAG, "initSwingGuideBeforeStudy");
        setTitle(context.getString(R.string.swing_grab_screen_capture_title));
        showSummary(context.getString(R.string.swing_guide_start_to_learn));
        MotionUtils.setGuideImageResource(animBgView, getTipContent(),
            R.drawable.swing_grab_background_teton, R.drawable.swing_grab_background);

        animView.setVisibility(View.GONE);
    }

    @Override
    final void onMotionWrong() {
        // The base handling runs before the prompt is shown and the tip list is replaced.
        super.onMotionWrong();
        showSinglePrompt(context.getString(R.string.swing_guide_error_with_hand_up));
        // Clearing first leaves the error text as the only tip. Its key starts with TAG, which is
        // the prefix onGuideRetry tests.
        getTipContent().clearTexts();
        getTipContent().addText(context.getString(R.string.swing_guide_error_with_hand_up),
                TAG + "initSwingGuideErrorText");
        // Called after the last addText, so the whole list is in place when it is sent.
        MotionUtils.sendAccessibilityEventThrottled(context, getTipContent());
    }

    @Override
    final String getStartKey() {
        return "start_up";
    }

    @Override
    final String getSuccessKey() {
        return "fetch"; //抓取
    }

    @Override
    final void onGuideHide() {
        // Brings back the view hidden in onGuideShow and plays the same start-down animation that
        // onGuideRetry uses.
        animView.setVisibility(View.VISIBLE);
        animView.setImageResource(R.drawable.swing_slide_guide_start_down);
        startFrameAnimation(animView);
    }

    @Override
    final void onGuideRetry() {
        MotionLog.info(TAG, "initSwingGuideStartStudy");
        // This guide passes true here; the two pressure guides pass false to the same helper.
        setTitle(MotionUtils.getSwingDistanceText(context, R.string.swing_guide_step_one_title, true));
        showSummary(context.getString(R.string.swing_guide_start_up_summary));
        MotionUtils.setGuideImageResource(animBgView, getTipContent(),
            R.drawable.swing_grab_background_teton, R.drawable.swing_grab_background);
        // Resetting the image here matters because onGuideFinish and onGuideShowSuccess leave
        // other animations in animView.
        animView.setImageResource(R.drawable.swing_slide_guide_start_down);
        animView.setVisibility(View.VISIBLE);
        startFrameAnimation(animView);
        getTipContent().clearTexts();
        // The tag is read after clearTexts(). When it is null or was set by another fragment, the
        // title and start-to-learn tips come first. After an error or an earlier retry in this
        // guide they are left out, so only the step tips are listed.
        if (getTipContent().getLastSentKey() == null || !getTipContent().getLastSentKey().startsWith(TAG)) {
            getTipContent().addText(context.getString(R.string.swing_grab_screen_capture_title),
                    TAG + "initSwingGuideStartStudy");
            getTipContent().addText(context.getString(R.string.swing_guide_start_to_learn),
                    TAG + "initSwingGuideStartStudy");
        }
        // The step tips are added in every case, after any intro tips, so the list ends up with
        // four texts or two.
        getTipContent().addText(MotionUtils.getSwingDistanceText(context, R.string.swing_guide_step_one_title, true),
                TAG + "initSwingGuideStartStudy");
        getTipContent().addText(context.getString(R.string.swing_guide_start_up_summary),
                TAG + "initSwingGuideStartStudy");
        MotionUtils.sendAccessibilityEventThrottled(context, getTipContent());
    }

    @Override
    final void onGuideFinish() {
        // The title and summary shown here are also the last two tips, after the
        // recognised-gesture text.
        super.onGuideFinish();
        MotionLog.info(TAG, "initSwingGuideSuccessStartStudy");
        setTitle(context.getString(R.string.swing_guide_grab_screen_capture_title));
        showSummary(context.getString(R.string.swing_guide_grab_screen_capture_title_summary));
        MotionUtils.setGuideImageResource(animBgView, getTipContent(),
            R.drawable.swing_grab_background_teton, R.drawable.swing_grab_background);
        animView.setVisibility(View.VISIBLE);
        // animBgView keeps the grab background while animView plays the second grab animation over
        // it.
        animView.setImageResource(R.drawable.grab_guide_anim_sec);
        startFrameAnimation(animView);
        // The earlier tips are dropped, so the success list holds exactly three texts, all with
        // the success-suffix key.
        getTipContent().clearTexts();
        getTipContent().addText(context.getString(R.string.gesture_identified_successfully),
                TAG + "initSwingGuideSuccessStartStudy");
        getTipContent().addText(context.getString(R.string.swing_guide_grab_screen_capture_title),
                TAG + "initSwingGuideSuccessStartStudy");
        getTipContent().addText(context.getString(R.string.swing_guide_grab_screen_capture_title_summary),
                TAG + "initSwingGuideSuccessStartStudy");
        MotionUtils.sendAccessibilityEventThrottled(context, getTipContent());
    }

    /**
     * 成功界面展示动画
     */
    @Override
    final void onGuideShowSuccess() {
        // Both images go through setGuideImageResource, each with its own pair of resources, and
        // only animView is animated.
        MotionLog.info(TAG, "study grab success");
        MotionUtils.setGuideImageResource(animBgView, getTipContent(),
            R.drawable.swing_grab_background_teton, R.drawable.swing_grab_background);
        MotionUtils.setGuideImageResource(animView, getTipContent(),
            R.drawable.grab_guide_anim_teton_suc, R.drawable.grab_guide_anim_suc);
        startFrameAnimation(animView);
    }
}
