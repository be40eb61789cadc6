/*
 * Runs the press gesture guide with the play wording, through the same hooks and the same keys and
 * type as PressureGuideFragment. The intro, retry and finish screens set animBgView to a replay
 * image drawn centred on the pressure background by buildGuideDrawable. animView plays the start,
 * success and pause fade-in animations. The right-to-left choice is made for the before-study
 * overlay, not for the success animation. No hook here adds to or clears the tip list.
 */
package swing.guide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.huawei.motionservice.R;

import motion.MotionUtils;
import motion.util.MotionLog;

/**
 * 万向按压介绍页面文字图片(播放)
 */
public class PressureGuideReplayFragment extends SwingGuideBaseFragment {
    private static final String TAG = "PressureGuideReplayFragment";

    @Override
    final String getStartKey() {
        return "start_up";
    }

    @Override
    final String getSuccessKey() {
        return "push"; //推
    }

    @Override
    final int getGuideType() {
        // Shares this value and both keys with PressureGuideFragment; only strings and images tell
        // the two apart.
        return 6;
    }

    @Override
    final void onGuideShow() {
        MotionLog.info(TAG, "initSwingGuideBeforeStudy");
        setTitle(context.getString(R.string.swing_spaced_pressure_title_play));
        showSummary(context.getString(R.string.swing_guide_start_to_learn));
        // true selects the before-study replay overlay. A null result from a failed decode or
        // allocation clears the background view.
        animBgView.setImageDrawable(buildGuideDrawable(true));
        animView.setVisibility(View.GONE);
    }

    @Override
    final void onMotionWrong() {
        super.onMotionWrong();
        // The prompt is shown on screen only; the tip list keeps its previous texts.
        showSinglePrompt(context.getString(R.string.swing_guide_error_with_hand_up));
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
        setTitle(MotionUtils.getSwingDistanceText(context, R.string.swing_guide_wisdom_press_step_one_title, false));
        showSummary(context.getString(R.string.swing_guide_start_up_summary));
        // false selects the success replay overlay, which onGuideFinish reuses.
        animBgView.setImageDrawable(buildGuideDrawable(false));
        animView.setImageResource(R.drawable.swing_slide_guide_start_down);
        animView.setVisibility(View.VISIBLE);
        startFrameAnimation(animView);
    }

    @Override
    final void onGuideFinish() {
        super.onGuideFinish();
        MotionLog.info(TAG, "initSwingGuideSuccessStartStudy");
        setTitle(context.getString(R.string.swing_guide_wisdom_press_study_title));
        showSummary(context.getString(R.string.swing_guide_wisdom_press_study_play_summary));
        animBgView.setImageDrawable(buildGuideDrawable(false));
        animView.setVisibility(View.VISIBLE);
        animView.setImageResource(R.drawable.pressure_guide_anim_start_suc);
        startFrameAnimation(animView);
    }

    @Override
    final void onGuideShowSuccess() {
        MotionLog.info(TAG, "initSwingGuideSuccessStudy");
        MotionUtils.setGuideImageResource(animBgView, getTipContent(),
            R.drawable.swing_guide_pressure_teton_bg, R.drawable.swing_guide_pressure_bg);
        // Only one pause fade-in resource is used, with no right-to-left variant, unlike the play
        // fade-in in PressureGuideFragment.
        animView.setImageResource(R.drawable.swing_slide_guide_pause_fade_in);
        startFrameAnimation(animView);
    }

    // Draws the replay image centred on the background image.
    private BitmapDrawable buildGuideDrawable(boolean isStart) {
        Bitmap bgBitmap;
        // The first pressure background is used when the fold screen is expanded, or when
        // half-fold mode and isGuideSupported both hold. Otherwise the second is used.
        if (MotionUtils.isFoldScreenExpanded()
                || (MotionUtils.isFoldHalfMode() && MotionUtils.isGuideSupported(getTipContent()))) {
            bgBitmap = MotionUtils.decodeImageRes(context, R.drawable.swing_guide_pressure_teton_bg);
        } else {
            bgBitmap = MotionUtils.decodeImageRes(context, R.drawable.swing_guide_pressure_bg);
        }
        Bitmap playImageBitmap;
        if (isStart) {
            // Only the before-study overlay has a mirrored resource for right-to-left layouts; the
            // success overlay is the same in both directions.
            if (MotionUtils.isRtl()) {
                playImageBitmap = MotionUtils.decodeImageRes(context, R.drawable.swing_pressure_guide_before_study_replay_rtl);
            } else {
                playImageBitmap = MotionUtils.decodeImageRes(context, R.drawable.swing_pressure_guide_before_study_replay);
            }
        } else {
            playImageBitmap = MotionUtils.decodeImageRes(context, R.drawable.swing_pressure_guide_success_replay);
        }

        // If either decode fails, no composite is built and the callers receive null.
        if (bgBitmap == null || playImageBitmap == null) {
            return null;
        }

        Bitmap resultBitmap;
        try {
            // createBitmap rejects a zero width or height with IllegalArgumentException; the catch
            // turns that into the null return below.
            resultBitmap = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), bgBitmap.getConfig());
        } catch (IllegalArgumentException ex) {
            MotionLog.error(TAG, "bitmap bm is null ...... ");
            resultBitmap = null;
        }
        if (resultBitmap == null) {
            return null;
        }

        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(bgBitmap, new Matrix(), null);

        // For a 1200x1000 background and a 300x150 overlay, left is (1200-300)/2 = 450 and top is
        // (1000-150)/2 = 425. Odd differences lose half a pixel to integer division.
        int playImageLeft = (bgBitmap.getWidth() - playImageBitmap.getWidth()) / 2;
        int playImageTop = (bgBitmap.getHeight() - playImageBitmap.getHeight()) / 2;
        // This is an identity check; the overlay is drawn unless it is the same Bitmap object as
        // the background.
        if (playImageBitmap != bgBitmap) {
            canvas.drawBitmap(playImageBitmap, playImageLeft, playImageTop, null);
        }

        // The resources are passed so the drawable is scaled for the screen density.
        return new BitmapDrawable(context.getResources(), resultBitmap);
    }
}
