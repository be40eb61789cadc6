/*
 * Runs the press gesture guide, with the pause wording, through the hooks of
 * SwingGuideBaseFragment. For the intro, retry and finish screens, buildGuideDrawable draws a play
 * image centred on the pressure background and sets the result on animBgView. animView carries the
 * frame animations. No hook here adds to or clears the tip list; getTipContent() is only passed to
 * MotionUtils. It returns the same keys and type 6 as PressureGuideReplayFragment.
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
 * 万向按压介绍页面文字图片
 */
public class PressureGuideFragment extends SwingGuideBaseFragment {
    private static final String TAG = "PressureGuideFragment";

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
        // Same value and keys as PressureGuideReplayFragment; the two differ only in their strings
        // and images.
        return 6;
    }

    @Override
    final void onGuideShow() {
        MotionLog.info(TAG, "initSwingGuideBeforeStudy");
        setTitle(context.getString(R.string.swing_spaced_pressure_title_pause));
        showSummary(context.getString(R.string.swing_guide_start_to_learn));
        // true selects the before-study play image. If a decode or the bitmap creation fails, the
        // drawable is null, and setImageDrawable(null) clears the background.
        animBgView.setImageDrawable(buildGuideDrawable(true));
        animView.setVisibility(View.GONE);
    }

    @Override
    final void onMotionWrong() {
        // Only the on-screen prompt changes; the tip list is not touched.
        super.onMotionWrong();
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
        // false switches the overlay to the success play image, which onGuideFinish keeps.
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
        showSummary(context.getString(R.string.swing_guide_wisdom_press_study_pause_summary));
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
        // The play fade-in has a mirrored resource for right-to-left layouts.
        if (MotionUtils.isRtl()) {
            animView.setImageResource(R.drawable.swing_slide_guide_play_fade_in_rtl);
        } else {
            animView.setImageResource(R.drawable.swing_slide_guide_play_fade_in);
        }
        startFrameAnimation(animView);
    }

    // Draws the play image centred on the background image.
    private BitmapDrawable buildGuideDrawable(boolean isStart) {
        // The first background resource is used when the fold screen is expanded, or in half-fold
        // mode when isGuideSupported accepts the tip content. Otherwise the second is used.
        Bitmap bgBitmap;
        if (MotionUtils.isFoldScreenExpanded()
                || (MotionUtils.isFoldHalfMode() && MotionUtils.isGuideSupported(getTipContent()))) {
            bgBitmap = MotionUtils.decodeImageRes(context, R.drawable.swing_guide_pressure_teton_bg);
        } else {
            bgBitmap = MotionUtils.decodeImageRes(context, R.drawable.swing_guide_pressure_bg);
        }
        Bitmap playImageBitmap;
        if (isStart) {
            playImageBitmap = MotionUtils.decodeImageRes(context, R.drawable.swing_pressure_guide_before_study_play);
        } else {
            playImageBitmap = MotionUtils.decodeImageRes(context, R.drawable.swing_pressure_guide_success_play);
        }

        // If either decode fails, the method returns null, which the callers pass straight to
        // setImageDrawable.
        if (bgBitmap == null || playImageBitmap == null) {
            return null;
        }

        Bitmap resultBitmap;
        try {
            // The result matches the background's size and config. createBitmap throws
            // IllegalArgumentException for a zero width or height; that is caught and turned into
            // a null result.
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

        // Offsets are truncated by integer division. A 1080x1200 background with a 200x200 play
        // image gives left (1080-200)/2 = 440 and top (1200-200)/2 = 500. A play image larger than
        // the background gives negative offsets and is clipped at the edges.
        int playImageLeft = (bgBitmap.getWidth() - playImageBitmap.getWidth()) / 2;
        int playImageTop = (bgBitmap.getHeight() - playImageBitmap.getHeight()) / 2;
        // This compares references only, so the overlay is skipped only when it is the very same
        // object as the background.
        if (playImageBitmap != bgBitmap) {
            canvas.drawBitmap(playImageBitmap, playImageLeft, playImageTop, null);
        }

        // The composite is wrapped with the app resources so it is scaled for the screen density.
        return new BitmapDrawable(context.getResources(), resultBitmap);
    }
}
