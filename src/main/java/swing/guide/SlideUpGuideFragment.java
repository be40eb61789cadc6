/*
 * Drives the slide-up gesture guide screen. Each overridden stage hook sets the title and summary,
 * swaps the background and frame-animation images, and rebuilds the tip texts, which are then sent
 * as a throttled accessibility event. The hooks return the stage keys "start_down" and "slide_up"
 * and guide type 1 to the base class. Tip texts are tagged with keys that start with the class
 * name, and onGuideRetry checks that prefix before adding the intro texts.
 */
package swing.guide;

import android.view.View;

import com.huawei.motionservice.R;

import motion.MotionUtils;
import motion.util.MotionLog;

public class SlideUpGuideFragment extends SwingGuideBaseFragment {

    @Override
    final String getStartKey() {
        return "start_down";
    }

    @Override
    final String getSuccessKey() {
        return "slide_up";
    }

    @Override
    protected final int getGuideType() {
        MotionLog.info("SlideUpGuideFragment", "SlideUpGuideFragment");
        return 1;
    }

    @Override
    final void onGuideShow() {
        MotionLog.info("SlideUpGuideFragment", "initSwingGuideBeforeStudy");
        setTitle(this.context.getString(R.string.swing_guide_slide_up_title));
        showSummary(this.context.getString(R.string.swing_guide_start_to_learn));
        MotionUtils.setGuideImageDrawable(this.context, this.animBgView, getTipContent(), R.drawable.swing_slide_background_teton_9, R.drawable.swing_slide_background_9);
        // The frame animation stays hidden until onGuideHide or onGuideRetry sets it back to
        // VISIBLE.
        this.animView.setVisibility(View.GONE);
    }

    @Override
    final void onMotionWrong() {
        // The base class work runs first, then the error prompt is shown on top of it.
        super.onMotionWrong();
        showSinglePrompt(this.context.getString(R.string.swing_guide_error_with_hand_down));
        // Clearing first leaves the error message as the only tip text. It also resets the
        // repeat interval to Long.MAX_VALUE.
        getTipContent().clearTexts();
        // The key is the class name plus a stage label. If it becomes the last sent key, a later
        // onGuideRetry sees the class-name prefix and skips the intro texts.
        getTipContent().addText(this.context.getString(R.string.swing_guide_error_with_hand_down), "SlideUpGuideFragment" + "initSwingGuideErrorText");
        // The event is sent only after the texts are rebuilt, so it carries just the error
        // message.
        MotionUtils.sendAccessibilityEventThrottled(this.context, getTipContent());
    }

    @Override
    final void onGuideHide() {
        // Hiding the guide reveals the start-up animation that onGuideShow left GONE.
        this.animView.setVisibility(View.VISIBLE);
        this.animView.setImageResource(R.drawable.swing_slide_guide_start_up);
        // The image resource is set before starting, so the animation runs on the start-up frames.
        startFrameAnimation(this.animView);
    }

    @Override
    final void onGuideRetry() {
        MotionLog.info("SlideUpGuideFragment", "initSwingGuideStartStudy");
        setTitle(MotionUtils.getSwingDistanceText(this.context, R.string.swing_guide_step_one_title, true));
        showSummary(this.context.getString(R.string.swing_guide_start_down_summary));
        MotionUtils.setGuideImageDrawable(this.context, this.animBgView, getTipContent(), R.drawable.swing_slide_background_teton_9, R.drawable.swing_slide_background_9);
        this.animView.setVisibility(View.VISIBLE);
        this.animView.setImageResource(R.drawable.swing_slide_guide_start_up);
        startFrameAnimation(this.animView);
        // clearTexts leaves the last sent key untouched, so the check below still sees the key
        // sent before this call.
        getTipContent().clearTexts();
        // Only repeat the intro texts when the tips were not already set up by this fragment
        if (getTipContent().getLastSentKey() == null || !getTipContent().getLastSentKey().startsWith("SlideUpGuideFragment")) {
            getTipContent().addText(this.context.getString(R.string.swing_guide_slide_up_title), "SlideUpGuideFragment" + "initSwingGuideStartStudy");
            getTipContent().addText(this.context.getString(R.string.swing_guide_start_to_learn), "SlideUpGuideFragment" + "initSwingGuideStartStudy");
        }
        // These two texts are added on every retry, after the intro texts when those are added.
        // For example, if the last sent key is null, the event gets four texts; if it starts with
        // the class name, it gets two.
        getTipContent().addText(MotionUtils.getSwingDistanceText(this.context, R.string.swing_guide_step_one_title, true), "SlideUpGuideFragment" + "initSwingGuideStartStudy");
        getTipContent().addText(this.context.getString(R.string.swing_guide_start_down_summary), "SlideUpGuideFragment" + "initSwingGuideStartStudy");
        MotionUtils.sendAccessibilityEventThrottled(this.context, getTipContent());
    }

    @Override
    final void onGuideFinish() {
        // The base class finish work runs before this fragment's success UI is built.
        super.onGuideFinish();
        MotionLog.info("SlideUpGuideFragment", "initSwingGuideSuccessStartStudy");
        // The close button becomes visible only at this stage, and onGuideShowSuccess hides it
        // again.
        this.closeButton.setVisibility(View.VISIBLE);
        setTitle(this.context.getString(R.string.swing_guide_spaced_slip_up_title));
        showSummary(this.context.getString(R.string.swing_guide_spaced_slip_up_summary));
        MotionUtils.setGuideImageDrawable(this.context, this.animBgView, getTipContent(), R.drawable.swing_slide_background_teton_9, R.drawable.swing_slide_background_9);
        this.animView.setVisibility(View.VISIBLE);
        this.animView.setImageResource(R.drawable.slide_guide_anim_up_suc);
        startFrameAnimation(this.animView);
        // Clearing first drops any retry or error texts, so the success message leads the three
        // texts sent.
        getTipContent().clearTexts();
        getTipContent().addText(this.context.getString(R.string.gesture_identified_successfully), "SlideUpGuideFragment" + "initSwingGuideSuccessStartStudy");
        getTipContent().addText(this.context.getString(R.string.swing_guide_spaced_slip_up_title), "SlideUpGuideFragment" + "initSwingGuideSuccessStartStudy");
        getTipContent().addText(this.context.getString(R.string.swing_guide_spaced_slip_up_summary), "SlideUpGuideFragment" + "initSwingGuideSuccessStartStudy");
        MotionUtils.sendAccessibilityEventThrottled(this.context, getTipContent());
    }

    @Override
    final void onGuideShowSuccess() {
        MotionLog.info("SlideUpGuideFragment", "initSwingGuideSuccessStudy");
        // INVISIBLE keeps the button's layout space, unlike GONE.
        this.closeButton.setVisibility(View.INVISIBLE);
        // The success backgrounds go through the image-resource helper instead of the drawable
        // helper used in the other stages.
        MotionUtils.setGuideImageResource(this.animBgView, getTipContent(), R.drawable.slide_guide_anim_up_suc_teton_bg, R.drawable.slide_guide_anim_up_suc_bg);
        this.animView.setVisibility(View.GONE);
        // The background view itself is animated here, because the foreground animation view was
        // just hidden.
        startFrameAnimation(this.animBgView);
    }
}
