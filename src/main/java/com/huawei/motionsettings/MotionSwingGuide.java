/*
 * Activity that plays a sequence of gesture-guide fragments chosen by the "swing_study_type"
 * intent extra. onCreate builds the fragment list from the study type and the enabled gestures,
 * gives each fragment this activity as host, and shows the first one. Each call to
 * playGuideAnimation fades a black mask in and out over the screen. A delayed message to
 * GuideHandler swaps in the next fragment while the mask is opaque. Once the list is exhausted,
 * the next call finishes the activity. swingStudyIndex is the shared cursor into the list.
 */
package com.huawei.motionsettings;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.android.content.IntentExEx;
import com.huawei.motionservice.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;

import motion.MotionUtils;
import motion.util.MotionLog;

import swing.guide.MotionGuideHost;
import swing.guide.PressureGuideFragment;
import swing.guide.PressureGuideReplayFragment;
import swing.guide.GrabGuideFragment;
import swing.guide.SlideRightGuideFragment;
import swing.guide.SlideLeftGuideFragment;
import swing.guide.SlideDownGuideFragment;
import swing.guide.SlideUpGuideFragment;
import swing.guide.SwingGuideBaseFragment;

public class MotionSwingGuide extends FragmentActivity implements MotionGuideHost {
    /**
     * Full-screen black overlay placed above the fragment container, so fragment swaps happen
     * behind it.
     */
    private ImageView mask;
    /**
     * Stays -1 until read from the intent. A value of 1 selects slide gestures, 2 selects grab and
     * 3 selects pressure. Any other value adds no fragments, so the activity finishes.
     */
    private int swingStudyType = -1;
    /**
     * Ordered guide steps, filled once in onCreate and then only read by index.
     */
    private ArrayList fragments = new ArrayList();
    private GuideHandler handler = new GuideHandler(this);
    /**
     * Index of the next fragment to show, not of the one currently on screen.
     */
    private int swingStudyIndex = 0;

    /**
     * Shows fragments[swingStudyIndex] and then advances the index. An out-of-range index only
     * logs and changes nothing.
     */
    private void nextSwingGuideFragment() {
        StringBuilder sb = new StringBuilder("nextSwingGuideFragment : swingStudyIndex = ");
        sb.append(this.swingStudyIndex);
        MotionLog.info("MotionSwingGuide", sb.toString());
        if (this.swingStudyIndex >= this.fragments.size()) {
            MotionLog.error("MotionSwingGuide", "no fragment to next");
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.motion_swing_guide_container, (Fragment) this.fragments.get(this.swingStudyIndex));
        // This runs from a delayed handler message, which may arrive after the state has been
        // saved; a plain commit() would throw at that point.
        transaction.commitAllowingStateLoss();
        this.swingStudyIndex++;
    }

    public final void playGuideAnimation() {
        // The same index check as in nextSwingGuideFragment. With two fragments, onCreate shows
        // fragment 0 (index 1), the first call shows fragment 1 (index 2), and the second call
        // finishes the activity.
        if (this.swingStudyIndex >= this.fragments.size()) {
            MotionLog.error("MotionSwingGuide", "no fragment to next, study end");
            MotionUtils.finishActivitySafely(this);
            return;
        }
        // The fade-in runs from 500 to 1000 ms and the fade-out from 1000 to 1500 ms, so the mask
        // is fully opaque at 1000 ms, when the message below switches fragments.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.mask, "alpha", 0.0f, 1.0f);
        fadeIn.setDuration(500);
        fadeIn.setStartDelay(500);
        fadeIn.setInterpolator(AnimationUtils.loadInterpolator(this, R.anim.ges_cubic_bezier_interpolator_type_33_33));
        fadeIn.addListener(new MaskVisibilityListener(this, 0));
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.mask, "alpha", 1.0f, 0.0f);
        fadeOut.setDuration(500);
        fadeOut.setStartDelay(1000);
        fadeOut.setInterpolator(AnimationUtils.loadInterpolator(this, R.anim.ges_cubic_bezier_interpolator_type_33_33));
        fadeOut.addListener(new MaskVisibilityListener(this, 1));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeIn, fadeOut);
        animatorSet.start();
        // Message 1 is the only value GuideHandler acts on.
        this.handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Static accessors that let MaskVisibilityListener and GuideHandler reach the private mask and
     * fragment switch.
     */
    static ImageView getMask(MotionSwingGuide guide) {
        return guide.mask;
    }

    static void showNextFragment(MotionSwingGuide guide) {
        guide.nextSwingGuideFragment();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        String errorMessage;
        IntentExEx.addHwFlags(getIntent(), 8);
        super.onCreate(bundle);
        Window window = getWindow();
        MotionUtils.setDisplaySideMode(window);
        // Full-screen content with navigation hidden.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.setStatusBarColor(0);
        Intent intent = getIntent();
        if (intent == null) {
            errorMessage = "intent is null so finish";
        } else {
            // Defaults to -1, so a missing extra takes the same finishing path as an unknown type.
            this.swingStudyType = new SafeIntent(intent).getIntExtra("swing_study_type", -1);
            if (this.swingStudyType != -1) {
                setContentView(R.layout.motion_swing_guide_layout);
                this.mask = findViewById(R.id.swing_guide_mask);
                this.mask.setImageDrawable(new ColorDrawable(Color.BLACK));
                // A Z of 2000 keeps the mask drawn above the fragment content.
                this.mask.setZ(2000.0f);
                // The mask stays INVISIBLE until the fade-in listener makes it VISIBLE.
                this.mask.setVisibility(View.INVISIBLE);
                int studyType = this.swingStudyType;
                if (studyType != 1) {
                    if (studyType != 2) {
                        if (studyType == 3) {
                            // Both pressure steps are gated by the same gesture 37 check, so
                            // either both are added or neither is.
                            if (MotionUtils.isSwingGestureEnabled(37)) {
                                this.fragments.add(new PressureGuideFragment());
                            }
                            if (MotionUtils.isSwingGestureEnabled(37)) {
                                this.fragments.add(new PressureGuideReplayFragment());
                            }
                        }
                    } else if (MotionUtils.isSwingGestureEnabled(31)) {
                        this.fragments.add(new GrabGuideFragment());
                    }
                } else {
                    // The order of these checks sets the order of the steps: right, left, down,
                    // then up, each only if its gesture is enabled.
                    if (MotionUtils.isSwingGestureEnabled(35)) {
                        this.fragments.add(new SlideRightGuideFragment());
                    }
                    if (MotionUtils.isSwingGestureEnabled(36)) {
                        this.fragments.add(new SlideLeftGuideFragment());
                    }
                    if (MotionUtils.isSwingGestureEnabled(34)) {
                        this.fragments.add(new SlideDownGuideFragment());
                    }
                    if (MotionUtils.isSwingGestureEnabled(33)) {
                        this.fragments.add(new SlideUpGuideFragment());
                    }
                }
                // For example, type 2 with gesture 31 disabled leaves the list empty.
                if (this.fragments.isEmpty()) {
                    MotionLog.error("MotionSwingGuide", "swing guide fragment is empty. so return");
                    MotionUtils.finishActivitySafely(this);
                    return;
                }
                // Every fragment gets its host before the first one is shown.
                for (int i = 0; i < this.fragments.size(); i++) {
                    ((SwingGuideBaseFragment) this.fragments.get(i)).setGuideHost(this);
                }
                // The first fragment appears at once, without a mask animation, and the index
                // becomes 1.
                nextSwingGuideFragment();
                return;
            }
            // Reached when the extra is missing or equals -1.
            errorMessage = "swingStudyType is unknown, so finish";
        }
        MotionLog.error("MotionSwingGuide", errorMessage);
        MotionUtils.finishActivitySafely(this);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected final void onPause() {
        super.onPause();
        MotionLog.info("MotionSwingGuide", "The Activity is onPause !");
    }

    @Override
    protected final void onResume() {
        super.onResume();
        MotionLog.info("MotionSwingGuide", "The Activity is onResume !");
    }
}
