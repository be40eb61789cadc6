/*
 * Base for the swing gesture guide screens: it builds the guide layout, shows direction and
 * warning tip icons with short fades, and drives the guide through numbered messages posted to a
 * GuideHandler. Gesture results arrive through onStartFenceOk, onSuccessMotion and postTipType,
 * which cancel or queue messages, and handleMessage runs each step and calls the abstract hooks
 * that subclasses supply. onAttach must run first, since it sets the context, guide type and start
 * time that later steps read. onResume creates and connects the SwingMotionGestureHub, and onPause
 * and onDetach disconnect it.
 */
package swing.guide;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.huawei.motionservice.R;
import com.huawei.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;

import motion.MotionUtils;
import motion.util.MotionConfigHelper;
import motion.util.MotionLog;

import java.util.Objects;

public abstract class SwingGuideBaseFragment extends Fragment implements SwingGuideView {
    /**
     * Created on the first onResume and kept afterwards. Handler steps 2 and 11 and
     * onSuccessMotion use it, so they depend on onResume having run.
     */
    private SwingMotionGestureHub gestureHub;
    
    /**
     * Queue of guide steps keyed by what code. removeMessages calls cancel pending steps before
     * new ones are posted in their place.
     */
    private GuideHandler guideHandler = new GuideHandler(this);
    
    /**
     * Set in onAttach and cleared in onDetach. The tip icon, the layout setup, the prompts and the
     * reports all read it, so they need the fragment attached.
     */
    Context context;
    
    /**
     * True once the tip icon has faded in. hideTip resets it so that the next icon fades in again.
     */
    private boolean isAnimByStart = false;
    
    private MotionGuideHost guideHost;
    
    private View rootView;
    
    private RelativeLayout tipsLayout;
    
    private ImageView tipsView;
    
    private LinearLayout contentLayout;
    
    ImageView closeButton;
    
    private RelativeLayout tipsBgLayout;
    
    private RelativeLayout bottomNavLayout;
    
    private TextView singleTitleView;
    
    /**
     * Frame animation views. onDestroyView stops their AnimationDrawables and detaches the
     * drawable callbacks.
     */
    ImageView animView;
    
    ImageView animBgView;
    
    private TextView titleView;
    
    private HwBottomNavigationView bottomNav;
    
    private ObjectAnimator startAnimator;
    
    private ObjectAnimator endAnimator;
    
    private TextView summaryView;
    
    /**
     * Taken from getGuideType in onAttach. Values 1 and 2 show the bottom navigation bar, and the
     * value is sent with every wake-up report.
     */
    private int guideType;
    
    private Interpolator interpolator = null;
    
    /**
     * Sizes that showSinglePrompt restores on the tips layout. They are stored only through the
     * static setters and are 0 until then.
     */
    private int originalHeight;
    
    private int originalWidth;
    
    /**
     * True when the next matched start step (message 3) may show the start tip. It is cleared when
     * the tip shows and set again by a retry, a wrong motion or an error tip.
     */
    private boolean tipPending = true;
    
    /**
     * True when the next wrong motion or error may hide the guide content. It is cleared when the
     * content is hidden and set again by a retry or a matched start.
     */
    private boolean startPending = true;
    
    /**
     * Wall-clock millis taken at onAttach. The close and success reports send the time elapsed
     * since then.
     */
    private long startTime = 0L;
    
    /**
     * Holds the texts sent as accessibility announcements. Its orientation is set to the screen
     * orientation in onCreateView.
     */
    private GuideState tipContent = new GuideState();
    
    // Draws the icon over the themed tip background and fades it in on first show.
    private void showTipIcon(int iconId) {
        Context context = this.context;
        // An icon id of 0 or a detached fragment leaves the tip unchanged.
        if (iconId == 0 || 
                context == null)
            return; 
        Bitmap bitmap;
        // The background bitmap follows night mode. If it cannot be decoded, no icon is set.
        if (MotionUtils.isNightMode(context)) {
            bitmap = MotionUtils.decodeImageRes(context, R.drawable.swing_tips_icon_bg_dark);
        } else {
            bitmap = MotionUtils.decodeImageRes(context, R.drawable.swing_tips_icon_bg_light);
        } 
        if (bitmap == null)
            return; 
        Drawable icon = context.getDrawable(iconId);
        Bitmap composed = null;
        Bitmap iconBitmap;
        // Both layers take the background's size and config so they overlay exactly. An
        // IllegalArgumentException from createBitmap ends the method.
        try {
            composed = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            iconBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        } catch (IllegalArgumentException e) {
            MotionLog.debug("MotionUiUtils", "bitmap bm is null ...... ");
            iconBitmap = null;
        } 
        if (iconBitmap == null)
            return; 
        // Only vector drawables are drawn, scaled to the whole layer. Any other drawable leaves
        // the icon layer transparent, so only the background shows.
        if (icon instanceof VectorDrawable || icon instanceof VectorDrawableCompat) {
            Canvas canvas = new Canvas(iconBitmap);
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            icon.draw(canvas);
        } 
        if (composed == null)
            return; 
        // The background is drawn first and the icon on top, both at the origin with an identity
        // matrix.
        Canvas canvas = new Canvas(composed);
        canvas.drawBitmap(bitmap, new Matrix(), null);
        canvas.drawBitmap(iconBitmap, new Matrix(), null);
        this.tipsView.setImageBitmap(composed);
        // The fade-in plays only for the first icon after a hide. Later icon changes swap the
        // image without animating.
        if (this.isAnimByStart)
            return; 
        this.isAnimByStart = true;
        MotionLog.warn("SwingGuideFragment", "playUpStartAnim");
        MotionLog.warn("SwingGuideFragment", "stopPlayStartAnim");
        // Any running fade-in is cancelled before a new 100 ms alpha 0 to 1 animation starts on
        // the tips view.
        if (this.startAnimator != null) {
            this.startAnimator.cancel();
            this.startAnimator = null;
        } 
        if (this.startAnimator == null) {
            this.startAnimator = ObjectAnimator.ofFloat(this.tipsView, "alpha", new float[] { 0.0F, 1.0F });
            this.startAnimator.setDuration(100L);
            this.startAnimator.setInterpolator(this.interpolator);
            this.startAnimator.start();
        } 
    }
    
    // Runs the guide step posted to the fragment's handler.
    static void handleMessage(Message message, SwingGuideBaseFragment fragment) {
        Context context;
        String prompt;
        Object object;
        int textId;
        int errorCode;
        long duration;
        // Codes: 1 show guide, 2 retry, 3 matched start, 4 finish, 5 host animation and success
        // report, 6 success prompt, 7 wrong motion, 8 hide tip, 10 error tip, 11 first learning.
        // Any other code does nothing.
        switch (message.what) {
            default:
                return;
            case 1:
                fragment.onGuideShow();
                return;
            case 2:
                // A retry resets both flags so the next attempt can show the start tip and hide
                // the guide again. It then marks the animation as showing before the subclass
                // restarts the guide.
                fragment.tipPending = true;
                fragment.startPending = true;
                fragment.hideTip();
                fragment.gestureHub.setAnimShowing(true);
                fragment.onGuideRetry();
                return;
            case 3:
                // A matched start re-arms the guide hide. The start tip shows at most once until
                // tipPending is set again.
                fragment.startPending = true;
                if (fragment.tipPending) {
                    fragment.tipPending = false;
                    fragment.showStartTip();
                } 
                return;
            case 4:
                fragment.onGuideFinish();
                return;
            case 5:
                fragment.guideHost.playGuideAnimation();
                // The elapsed time is measured from onAttach. For example, a success 12,000 ms
                // after attach reports success_end with a duration of 12000.
                duration = System.currentTimeMillis() - fragment.startTime;
                MotionConfigHelper.reportWakeUpState(fragment.context, fragment.guideType, "success_end", duration);
                return;
            case 6:
                fragment.onGuideShowSuccess();
                fragment.showSinglePrompt(fragment.context.getString(R.string.swing_guide_step_success));
                // The announcement text is replaced rather than appended before the throttled
                // accessibility event is sent.
                fragment.tipContent.clearTexts();
                fragment.tipContent.addText(fragment.context.getString(R.string.swing_guide_step_success), "SwingGuideFragmentinitSwingGuideSuccessText");
                MotionUtils.sendAccessibilityEventThrottled(fragment.context, fragment.tipContent);
                return;
            case 7:
                fragment.onMotionWrong();
                return;
            case 8:
                fragment.hideTip();
                return;
            case 10:
                // An error moves the retry to 1 s from now and drops any retry queued earlier.
                fragment.guideHandler.removeMessages(2);
                fragment.guideHandler.sendEmptyMessageDelayed(2, 1000L);
                object = message.obj;
                // A non-Integer payload becomes code 0, which falls to the unknown-code branch.
                if (object instanceof Integer) {
                    errorCode = ((Integer)object).intValue();
                } else {
                    errorCode = 0;
                } 
                fragment.tipPending = true;
                // The warning icon and the guide hide happen before the code is checked. An
                // unknown code therefore still shows them, but it gets no prompt and no
                // announcement.
                fragment.showTip(5);
                if (fragment.startPending) {
                    fragment.startPending = false;
                    fragment.onGuideHide();
                } 
                // Each known code picks one direction prompt. For example, postTipType(10005)
                // arrives here with 10005 and shows swing_guide_error_hand_move_left.
                switch (errorCode) {
                    default:
                        MotionLog.error("SwingGuideFragment", "unknown error code");
                        return;
                    case 10007:
                        context = fragment.context;
                        textId = R.string.swing_guide_error_hand_move_up;
                        break;
                    case 10006:
                        context = fragment.context;
                        textId = R.string.swing_guide_error_hand_move_down;
                        break;
                    case 10005:
                        context = fragment.context;
                        textId = R.string.swing_guide_error_hand_move_left;
                        break;
                    case 10004:
                        context = fragment.context;
                        textId = R.string.swing_guide_error_hand_move_right;
                        break;
                    case 10002:
                        context = fragment.context;
                        textId = R.string.swing_guide_error_with_hand_move_forward;
                        break;
                    case 10001:
                        context = fragment.context;
                        textId = R.string.swing_guide_error_with_hand_move_back;
                        break;
                } 
                prompt = context.getString(textId);
                fragment.showSinglePrompt(prompt);
                fragment.tipContent.clearTexts();
                fragment.tipContent.addText(prompt, "SwingGuideFragmentinitSwingGuideErrorStudy");
                MotionUtils.sendAccessibilityEventThrottled(fragment.context, fragment.tipContent);
                return;
            case 11:
                break;
        } 
        // Reached only from code 11, which onResume posts 5.6 s after showing the guide.
        fragment.gestureHub.setFirstLearning(true);
        return;
    }
    
    private void hideTip() {
        // INVISIBLE keeps the icon's layout space so the tips area does not jump.
        this.tipsView.setVisibility(View.INVISIBLE);
        this.guideHandler.removeMessages(9);
        MotionLog.warn("SwingGuideFragment", "stopPlayStartAnim");
        // The fade-in is cancelled before the fade-out starts, so the two alpha animations never
        // run at the same time.
        if (this.startAnimator != null) {
            this.startAnimator.cancel();
            this.startAnimator = null;
        } 
        MotionLog.warn("SwingGuideFragment", "playEndAnim");
        MotionLog.warn("SwingGuideFragment", "stopPlayEndAnim");
        if (this.endAnimator != null) {
            this.endAnimator.cancel();
            this.endAnimator = null;
        } 
        if (this.endAnimator == null) {
            this.endAnimator = ObjectAnimator.ofFloat(this.tipsView, "alpha", new float[] { 1.0F, 0.0F });
            this.endAnimator.setDuration(80L);
            this.endAnimator.setInterpolator(this.interpolator);
            this.endAnimator.start();
        } 
        // Cleared last so that the next showTipIcon fades the icon in again.
        this.isAnimByStart = false;
    }
    
    abstract String getStartKey();
    
    /**
     * Drops any pending start, wrong-motion and retry steps and posts an error-tip step (what 10)
     * carrying the code as an Integer. An error step that is already queued is not removed.
     */
    public final void postTipType(int tipType) {
        this.guideHandler.removeMessages(3);
        this.guideHandler.removeMessages(7);
        this.guideHandler.removeMessages(2);
        Message message = Message.obtain();
        message.what = 10;
        message.obj = Integer.valueOf(tipType);
        this.guideHandler.sendMessageDelayed(message, 0L);
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MotionLog.info("SwingGuideFragment", "onCreateView");
        // This uses the context from onAttach. The views bound below are read by every later tip,
        // prompt and handler step, so none of them may run before this method.
        this.rootView = inflater.inflate(R.layout.swing_guide_fragment, container, false);
        this.tipsLayout = this.rootView.findViewById(R.id.tips_layout);
        this.tipsView = this.rootView.findViewById(R.id.swing_guide_tips);
        this.animView = this.rootView.findViewById(R.id.swing_guide_anim);
        this.titleView = this.rootView.findViewById(R.id.swing_guide_title);
        this.summaryView = this.rootView.findViewById(R.id.swing_guide_summary);
        this.closeButton = this.rootView.findViewById(R.id.ges_close_btn);
        this.contentLayout = this.rootView.findViewById(R.id.swing_guide_all);
        this.animBgView = this.rootView.findViewById(R.id.swing_guide_anim_bg);
        this.singleTitleView = this.rootView.findViewById(R.id.swing_guide_single_title);
        this.bottomNav = this.rootView.findViewById(R.id.swing_guide_bottomNav);
        this.bottomNavLayout = this.rootView.findViewById(R.id.swing_guide_bottomNav_rl);
        this.tipsBgLayout = this.rootView.findViewById(R.id.swing_guide_tips_bg);
        MotionUtils.setToolbarSafePadding(this.bottomNavLayout);
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            // On the special fold display in landscape, landscape is requested; otherwise portrait
            // is locked.
            int orientation = fragmentActivity.getResources().getConfiguration().orientation;
            this.tipContent.setOrientation(orientation);
            int requestedOrientation;
            if (MotionUtils.isFoldHalfMode() && Configuration.ORIENTATION_LANDSCAPE == orientation) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } 
            fragmentActivity.setRequestedOrientation(requestedOrientation);
        } 
        // On an expanded fold screen, the tips background gets the content margin on both sides.
        // Otherwise the toolbar safe padding is applied to it.
        if (MotionUtils.isFoldScreenExpanded()) {
            this.tipsBgLayout.setPadding(MotionUtils.getContentMargin(this.context), this.tipsBgLayout.getPaddingTop(), MotionUtils.getContentMargin(this.context), this.tipsBgLayout.getPaddingBottom());
        } else {
            MotionUtils.setToolbarSafePadding(this.rootView.findViewById(R.id.swing_guide_tips_bg));
        } 
        // The bottom bar appears only for guide types 1 and 2, and never in fold half mode. Its
        // height is set only when its layout params are RelativeLayout params.
        if ((this.guideType == 1 || this.guideType == 2) && !MotionUtils.isFoldHalfMode()) {
            this.bottomNavLayout.setVisibility(View.VISIBLE);
            // NO_HIDE_DESCENDANTS hides the bar and its children from accessibility services.
            this.bottomNavLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            ViewGroup.LayoutParams layoutParams = this.bottomNavLayout.getLayoutParams();
            RelativeLayout.LayoutParams navParams;
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                navParams = (RelativeLayout.LayoutParams)layoutParams;
            } else {
                navParams = null;
            } 
            if (navParams != null) {
                navParams.height = getResources().getDimensionPixelSize(R.dimen.motion_swing_guide_bottom_bar_height);
                this.bottomNavLayout.setLayoutParams(navParams);
                this.bottomNav.p(2);
            } 
        } else {
            this.bottomNavLayout.setVisibility(View.GONE);
        } 
        this.tipsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SizeLayoutListener(this));
        this.closeButton.setOnClickListener(new FragmentClickListener(this));
        // This interpolator is shared by the fade-in and fade-out animators and is null until this
        // line runs.
        this.interpolator = AnimationUtils.loadInterpolator(this.context, R.anim.ges_cubic_bezier_interpolator_type_33_33);
        ViewGroup.LayoutParams layoutParams = this.tipsLayout.getLayoutParams();
        RelativeLayout.LayoutParams tipsParams;
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            tipsParams = (RelativeLayout.LayoutParams)layoutParams;
        } else {
            tipsParams = null;
        } 
        // The status bar height is added to the inflated top margin. Each call inflates a fresh
        // layout, so the margin does not grow across calls.
        if (tipsParams != null) {
            int statusBarHeight = getStatusBarHeight(this.context);
            tipsParams.setMargins(tipsParams.leftMargin, tipsParams.topMargin + statusBarHeight, tipsParams.rightMargin, tipsParams.bottomMargin);
            this.tipsLayout.setLayoutParams(tipsParams);
        } 
        // The title and summary start fully opaque at their resting position.
        this.titleView.setAlpha(1.0F);
        this.titleView.setTranslationY(0.0F);
        this.summaryView.setAlpha(1.0F);
        this.summaryView.setTranslationY(0.0F);
        if (this.tipsView != null) {
            ViewGroup.LayoutParams iconLayoutParams = this.tipsView.getLayoutParams();
            RelativeLayout.LayoutParams iconParams = null;
            if (iconLayoutParams instanceof RelativeLayout.LayoutParams) {
                iconParams = (RelativeLayout.LayoutParams)iconLayoutParams;
            } 
            if (iconParams != null) {
                // The icon's top margin is replaced, not added to.
                iconParams.topMargin = getStatusBarHeight(this.context);
                iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.tipsView.setLayoutParams(iconParams);
            } 
        } 
        return this.rootView;
    }
    
    /**
     * Maps tip types to icons: 1 down, 2 up, 3 left, 4 right and 5 warning. Any other type only
     * makes the current icon visible without changing it.
     */
    private void showTip(int tipType) {
        MotionLog.info("SwingGuideFragment", "tipType = " + tipType);
        int iconId;
        if (tipType != 1) {
            if (tipType != 2) {
                if (tipType != 3) {
                    if (tipType != 4) {
                        if (tipType != 5) {
                            this.tipsView.setVisibility(View.VISIBLE);
                            return;
                        } 
                        iconId = R.drawable.swing_guide_tips_icon_warn;
                    } else {
                        iconId = R.drawable.swing_guide_tips_icon_right;
                    } 
                } else {
                    iconId = R.drawable.swing_guide_tips_icon_left;
                } 
            } else {
                iconId = R.drawable.swing_guide_tips_icon_up;
            } 
        } else {
            iconId = R.drawable.swing_guide_tips_icon_down;
        } 
        showTipIcon(iconId);
        this.tipsView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Each resume reconnects the hub and restarts the guide, with a retry posted at 1.5 s and
     * first learning at 5.6 s. If a start fence arrives at 1,000 ms, onStartFenceOk moves the
     * retry to 2,200 ms.
     */
    @Override
    public final void onResume() {
        super.onResume();
        MotionLog.info("SwingGuideFragment", "onResume");
        if (this.gestureHub == null)
            this.gestureHub = new SwingMotionGestureHub(this.context, this.guideType, this); 
        this.gestureHub.setAnimShowing(false);
        onGuideShow();
        this.gestureHub.setFirstLearning(false);
        this.guideHandler.sendEmptyMessageDelayed(2, 1500L);
        this.guideHandler.sendEmptyMessageDelayed(11, 5600L);
        this.gestureHub.connectAwareness();
    }
    
    static int getOriginalHeight(SwingGuideBaseFragment fragment) {
        return fragment.originalHeight;
    }
    
    static RelativeLayout getTipsLayout(SwingGuideBaseFragment fragment) {
        return fragment.tipsLayout;
    }
    
    static int getOriginalWidth(SwingGuideBaseFragment fragment) {
        return fragment.originalWidth;
    }
    
    static void setOriginalHeight(SwingGuideBaseFragment fragment, int height) {
        fragment.originalHeight = height;
    }
    
    static void setOriginalWidth(SwingGuideBaseFragment fragment, int width) {
        fragment.originalWidth = width;
    }
    
    /**
     * Reads the platform status_bar_height dimension by name. If the lookup returns 0,
     * getDimensionPixelSize throws Resources.NotFoundException.
     */
    private int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resId);
        MotionLog.info("SwingGuideFragment", "getStatusBarHeight = " + height);
        return height;
    }
    
    /**
     * Stops the frame animation. Callbacks are cleared so the drawables no longer hold the view.
     * The bitmap frames stay: the resource cache hands them to the next opening of the guide.
     */
    private void recycleFrames(ImageView imageView) {
        if (imageView == null)
            return; 
        Drawable drawable = imageView.getDrawable();
        if (drawable == null)
            return; 
        // Drawables that are not AnimationDrawables are left untouched.
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable)drawable;
            animationDrawable.stop();
            int frameCount = animationDrawable.getNumberOfFrames();
            for (int i = 0; i < frameCount; i++) {
                Drawable frame = animationDrawable.getFrame(i);
                if (frame instanceof BitmapDrawable) {
                    frame.setCallback(null);
                } 
            } 
            animationDrawable.setCallback(null);
        } 
    }
    
    public final void showSummary(String summary) {
        ViewGroup.LayoutParams layoutParams = this.tipsLayout.getLayoutParams();
        // The layout grows to fit the title and summary.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.tipsLayout.setLayoutParams(layoutParams);
        if (this.singleTitleView.getVisibility() != View.GONE)
            this.singleTitleView.setVisibility(View.GONE); 
        this.contentLayout.setVisibility(View.VISIBLE);
        this.closeButton.setVisibility(View.VISIBLE);
        // A null summary hides only the summary view; the content and the close button still show.
        if (summary == null) {
            this.summaryView.setVisibility(View.GONE);
            return;
        } 
        if (this.summaryView.getVisibility() != View.VISIBLE)
            this.summaryView.setVisibility(View.VISIBLE); 
        this.summaryView.setText(summary);
    }
    
    /**
     * Shrinks the tips layout back to the stored original size and shows only the single title.
     * Both sizes are 0 until the static setters store them.
     */
    public final void showSinglePrompt(String prompt) {
        ViewGroup.LayoutParams layoutParams = this.tipsLayout.getLayoutParams();
        layoutParams.height = this.originalHeight;
        layoutParams.width = this.originalWidth;
        this.tipsLayout.setLayoutParams(layoutParams);
        this.contentLayout.setVisibility(View.GONE);
        if (this.singleTitleView.getVisibility() != View.VISIBLE)
            this.singleTitleView.setVisibility(View.VISIBLE); 
        this.singleTitleView.setText(prompt);
    }
    
    /**
     * The host must be set before a close click or success step 5, since both use it directly.
     */
    public final void setGuideHost(MotionGuideHost guideHost) {
        this.guideHost = guideHost;
    }
    
    /**
     * Starts an AnimationDrawable only if it is not already running, so repeated calls do not
     * restart it. Any other drawable is ignored.
     */
    final void startFrameAnimation(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable)drawable;
            if (animationDrawable.isRunning())
                return; 
            animationDrawable.start();
        } 
    }
    
    /**
     * Reports clickClose with the time since onAttach, then finishes the host. A null fragment, or
     * a host never set through setGuideHost, throws NullPointerException.
     */
    public static void handleCloseClick(SwingGuideBaseFragment fragment) {
        Objects.requireNonNull(fragment);
        long duration = System.currentTimeMillis() - fragment.startTime;
        MotionConfigHelper.reportWakeUpState(fragment.context, fragment.guideType, "clickClose", duration);
        MotionGuideHost host = fragment.guideHost;
        Objects.requireNonNull(host);
        MotionLog.info("MotionSwingGuide", "swing guide close button has been click");
        host.finish();
    }
    
    public final GuideState getTipContent() {
        return this.tipContent;
    }
    
    abstract int getGuideType();
    
    abstract String getSuccessKey();
    
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        MotionLog.info("SwingGuideFragment", "onAttach");
        this.context = context;
        this.guideType = getGuideType();
        // The start report is sent with a duration of 0 before startTime is recorded.
        MotionConfigHelper.reportWakeUpState(this.context, this.guideType, "start", 0L);
        this.startTime = System.currentTimeMillis();
    }
    
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        recycleFrames(this.animBgView);
        recycleFrames(this.animView);
    }
    
    @Override
    public final void onDetach() {
        super.onDetach();
        MotionLog.info("SwingGuideFragment", "onDetach");
        // Clearing every queued step means no posted step runs on the detached fragment. The hub
        // is disconnected only if onResume created it.
        this.context = null;
        this.guideHandler.removeCallbacksAndMessages(null);
        if (this.gestureHub != null)
            this.gestureHub.disconnectAwareness(); 
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        MotionLog.info("SwingGuideFragment", "onPause");
        // Disconnects on every pause; the next onResume connects again.
        if (this.gestureHub != null)
            this.gestureHub.disconnectAwareness(); 
    }
    
    /**
     * Drops any pending error step. It then posts a start step (3) when motionType equals
     * getStartKey, or a wrong-motion step (7) otherwise, and restarts the retry at 1.2 s.
     * getStartKey must not return null.
     */
    public final void onStartFenceOk(String motionType) {
        MotionLog.info("SwingGuideFragment", "handleOkStartFenceResult : motionType = " + motionType + " getSwingMotionGuideStartKey() = " + getStartKey());
        this.guideHandler.removeMessages(10);
        int what = getStartKey().equals(motionType) ? 3 : 7;
        this.guideHandler.sendEmptyMessageDelayed(what, 0L);
        this.guideHandler.removeMessages(2);
        this.guideHandler.sendEmptyMessageDelayed(2, 1200L);
    }
    
    public final void onSuccessMotion(String motionType) {
        String successKey = getSuccessKey();
        MotionLog.info("SwingGuideFragment", "success motion has been do : motion type = " + motionType + " swingMotionGuideSuccessKey = " + successKey);
        // A motion type that does not match the success key is ignored.
        if (successKey.equals(motionType)) {
            this.gestureHub.setAnimShowing(false);
            // All queued steps are dropped so no retry or error can break in. The order is: finish
            // and hide now, success animation and prompt after 1 s, then host animation and report
            // after 2 s.
            // gestureHub must already exist (it is created in onResume).
            this.guideHandler.removeCallbacksAndMessages(null);
            this.guideHandler.sendEmptyMessage(4);
            this.guideHandler.sendEmptyMessage(8);
            this.guideHandler.sendEmptyMessageDelayed(6, 1000L);
            this.guideHandler.sendEmptyMessageDelayed(5, 2000L);
        } 
    }
    
    abstract void onGuideShow();
    
    /**
     * Hides the guide at most once per attempt, shows the warning icon and re-arms the start tip.
     */
    void onMotionWrong() {
        if (this.startPending) {
            this.startPending = false;
            onGuideHide();
        } 
        showTip(5);
        this.tipPending = true;
    }
    
    abstract void onGuideHide();
    
    abstract void onGuideRetry();
    
    void showStartTip() {
        String startKey = getStartKey();
        MotionLog.info("SwingGuideFragment", "startKey = " + startKey);
        // A null start key throws here. start_up, start_down, start_left and start_right map to
        // the up, down, left and right tip types, and any other key gives -1 and no tip.
        Objects.requireNonNull(startKey);
        int tipType;
        switch (startKey) {
            default:
                tipType = -1;
                break;
            case "start_up":
                tipType = 2;
                break;
            case "start_right":
                tipType = 4;
                break;
            case "start_left":
                tipType = 3;
                break;
            case "start_down":
                tipType = 1;
                break;
        } 
        if (tipType != -1)
            showTip(tipType); 
    }
    
    /**
     * Empty here. Message 4 calls it after a matching success motion.
     */
    void onGuideFinish() {
    }

    abstract void onGuideShowSuccess();
    
    public final void setTitle(String title) {
        this.titleView.setText(title);
    }
}
