/*
 * Builds the pages of a motion tutorial pager and plays the right media on each. setData inflates
 * one portrait or landscape layout per motion type, and instantiateItem fills a page with a Lottie
 * animation, a drawable frame animation, a video or a still image, chosen from the type, the
 * device checks, night mode and layout direction. Each animation or player it creates is stored in
 * one of three maps keyed by motion type. setAnimationState, setVideoPlayback and stopAllVideos
 * later walk those maps to start the shown page's media and pause or release the rest.
 * instantiateItem first writes the page's views and type into shared fields, and showMedia and
 * playVideoResource, called only from it, read those fields.
 */
package app.motion.tutorial;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.huawei.cust.HwCfgFilePolicy;
import com.huawei.motionservice.R;
import com.huawei.motionsettings.tutorial.MotionTextureView;
import com.huawei.uikit.hwviewpager.widget.HwPagerAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import motion.MotionUtils;
import motion.util.MotionLog;

/**
 * Pager adapter for the motion tutorial pages. Each page shows a Lottie animation,
 * a frame animation, a video or a still image depending on the motion type.
 */
public final class MotionViewPagerAdapter extends HwPagerAdapter {
    /**
     * The view fields below are reassigned on every instantiateItem call, so they always point
     * into the page built most recently, not into the page currently on screen.
     */
    private LottieAnimationView ringLottieView;
    private MotionTextureView videoView;
    private ImageView preImageView;
    private TextView summaryView;
    private TextView titleView;
    /**
     * The Lottie file name and folder start empty and are set by the ring-type switch; nothing
     * resets them between pages, so each page inherits the previous values until a case overwrites
     * them.
     */
    private String lottieFileName = "";
    private String animFolder = "";
    private Context context;
    /**
     * Holds one inflated page per motion type, at the same index as motionTypes; getCount and
     * destroyItem both index into it.
     */
    private ArrayList pageViews = new ArrayList<>(10);
    private List motionTypes = new ArrayList<>(10);
    /**
     * Type of the page being built; set at the start of each instantiateItem and used as the map
     * key when animations and players are stored.
     */
    private int motionType;
    /**
     * True until the first built page starts its media, so only that page plays without a later
     * setAnimationState or setVideoPlayback call.
     */
    private boolean firstPlay = true;

    /**
     * Frame animations by motion type; instantiateItem pauses an existing entry before it may be
     * replaced, and setAnimationState starts or pauses them.
     */
    private HashMap frameAnimations = new HashMap<>(10);
    /**
     * Lottie animations by motion type, filled only for types isRingType accepts.
     */
    private HashMap ringAnimations = new HashMap<>();
    /**
     * Video players by motion type, filled by playVideoResource and by showMedia when it finds a
     * config video; a replaced player is released.
     */
    private HashMap videoPlayers = new HashMap<>(10);
    /**
     * Set once in the constructor; showMedia only looks for config videos when it is true.
     */
    private boolean hasAnimFiles;
    // motion types that are shown with a Lottie animation
    private Integer[] ringTypes = new Integer[]{
            43, 19, 12, 25, 24, 2, 38, 26, 41, 7, 42, 18, 51, 52, 53, 15, 28, 11, 13
    };

    /**
     * Decides hasAnimFiles by looking only at the first directory returned for the tutorial path:
     * it is true when that directory lists at least one entry. For example, a list whose first
     * directory holds 12 files gives true, while a null or empty list, or a first entry whose
     * listFiles returns null, gives false.
     */
    public MotionViewPagerAdapter(Context context) {
        MotionLog.info("MotionViewPagerAdapter", "MotionViewPagerAdapter constructor");
        this.context = context;
        ArrayList tutorialDirs = HwCfgFilePolicy.getCfgFileList("motionsettings/tutorial/", 0);
        if (tutorialDirs == null || tutorialDirs.size() == 0) {
            MotionLog.error("MotionTutorialUtils", "phone has no swing anim");
            hasAnimFiles = false;
        } else {
            // listFiles returns null when the path is not a directory or cannot be read, which the
            // null check below treats as no files.
            File[] files = ((File) tutorialDirs.get(0)).listFiles();
            if (files != null) {
                MotionLog.info("MotionTutorialUtils", "motion anim file size = " + files.length);
                hasAnimFiles = files.length != 0;
            } else {
                hasAnimFiles = false;
            }
        }
    }

    /**
     * Inflates one page layout for every motion type in the list.
     *
     * @param list motion types to show
     */
    public final void setData(List list) {
        // A null list is ignored, so the previous types and pages stay in use.
        if (list == null) {
            return;
        }
        // The caller's list is kept by reference, not copied, so instantiateItem later reads
        // whatever that list holds at the time.
        motionTypes = list;
        MotionLog.info("MotionViewPagerAdapter", "setData list size = " + list.size());

        // Only the views are dropped; the animation and player maps keep their entries, which new
        // pages of the same type replace when built.
        if (pageViews.size() > 0) {
            pageViews.clear();
        }

        // One page view is built up front for every type. getCount follows pageViews, so the page
        // count equals the list size, for example 3 types give 3 pages. The layout variant is
        // picked once, here, and not again per page.
        int loopCount = motionTypes.size();
        for (int i = 0; i < loopCount; i++) {
            View view = null;
            // Orientation is checked for each inflation, so all pages use the layout matching the
            // orientation at the time setData runs.
            if (MotionUtils.isPortraitLayout(context)) {
                view = LayoutInflater.from(context).inflate(R.layout.edge_volume_image_view_pre_layout, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.edge_volume_image_view_pre_layout_land, null);
            }
            pageViews.add(view);
        }

        // Makes the pager read getCount again, which now equals the new number of pages.
        notifyDataSetChanged();
    }

    /**
     * Turns a typed array resource into its resource ids. For an array of three drawables the
     * result has three ids in array order; an item that is not a resource reference yields -1. The
     * TypedArray is recycled once read, so it must not be used afterwards.
     */
    private int[] loadResIds(int arrayId) {
        Resources res = context.getResources();
        TypedArray typedArray = res.obtainTypedArray(arrayId);
        int frameCount = typedArray.length();
        int[] resIds = new int[frameCount];
        for (int i = 0; i < frameCount; i++) {
            resIds[i] = typedArray.getResourceId(i, -1);
        }
        typedArray.recycle();
        return resIds;
    }

    /**
     * Fills the page at the given position according to its motion type.
     *
     * @return the page view, or null if there is nothing to show
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // With no pages yet, null is returned and nothing is added to the container.
        if (pageViews.size() == 0) {
            MotionLog.info("MotionViewPagerAdapter", "MotionViewPagerAdapter " +
                    "instantiateItem mImagerViewList.size() = " + pageViews.size());
            return null;
        }

        // The logged type is the field's value before this call updates it, so it shows the
        // previously built page's type.
        MotionLog.info("MotionViewPagerAdapter", "MotionViewPagerAdapter " +
                "instantiateItem position = " + position + " type = " + motionType);

        // Positions outside the page list return null without touching the container.
        if (position < 0 || position >= pageViews.size()) {
            return null;
        } else {
            // Without types there is no type to look up for the page, so null is returned.
            if (motionTypes.size() == 0) {
                return null;
            } else {
                // The element is cast and unboxed, so a list element that is not an Integer throws
                // ClassCastException and a null element throws NullPointerException.
                motionType = (Integer) motionTypes.get(position);

                View view = (View) pageViews.get(position);
                // These shared fields now refer to this page; showMedia and playVideoResource
                // below depend on them being set first.
                ringLottieView = view.findViewById(R.id.ring_lottie_anim_view);
                videoView = view.findViewById(R.id.video_view);

                // Text, margins and insets are only set up in portrait; in landscape this block is
                // skipped and the summary and title views keep their layout values.
                if (MotionUtils.isPortraitLayout(context)) {
                    summaryView = view.findViewById(R.id.tutorial_sum);
                    // With more than one page the summary's bottom margin is forced to zero while
                    // left, top and right keep their values; this applies only when the parent
                    // uses LinearLayout parameters.
                    if (motionTypes.size() > 1) {
                        LinearLayout.LayoutParams params = null;
                        ViewGroup.LayoutParams layoutParams = summaryView.getLayoutParams();
                        if (layoutParams instanceof LinearLayout.LayoutParams) {
                            params = (LinearLayout.LayoutParams) layoutParams;
                        }
                        if (params != null) {
                            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0);
                            summaryView.setLayoutParams(params);
                        }
                    }
                    titleView = view.findViewById(R.id.tutorial_title);
                    // Types listed in sMotionflagCodes get a title plus summary text; every other
                    // type hides the title and shows a description in the summary only.
                    if (MotionUtils.sMotionflagCodes.contains(motionType)) {
                        MotionUtils.setTitleTextView(context, summaryView, titleView, motionType);
                    } else {
                        titleView.setVisibility(View.GONE);
                        MotionUtils.setDescriptionText(context, summaryView, motionType);
                    }

                    // The display's safe insets are added to the summary's left and right padding
                    // only, once per cached page (the tag marks it). Top and bottom keep their
                    // layout values.
                    Rect rect = MotionUtils.getDisplaySafeInsets();
                    if (summaryView.getTag() == null) {
                        summaryView.setTag(rect);
                        summaryView.setPadding(summaryView.getPaddingLeft() + rect.left,
                                summaryView.getPaddingTop(),
                                summaryView.getPaddingRight() + rect.right,
                                summaryView.getPaddingBottom());
                    }
                    if (motionTypes.size() > 1) {
                        LinearLayout.LayoutParams params = null;
                        ViewGroup.LayoutParams layoutParams = summaryView.getLayoutParams();
                        if (layoutParams instanceof LinearLayout.LayoutParams) {
                            params = (LinearLayout.LayoutParams) layoutParams;
                        }
                        if (params != null) {
                            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0);
                            summaryView.setLayoutParams(params);
                        }
                    }
                }
                // The still image view is the fallback surface for frame animations, still images
                // and video backgrounds.
                preImageView = view.findViewById(R.id.pre_image_view);
                // Ring types are drawn with Lottie; all other types go to the frame animation,
                // video or still image branch further down.
                if (isRingType(motionType)) {
                    // Most cases pick the variant ending in _pad when isSupportedDevice is true,
                    // otherwise the _teton variant when isFoldScreenExpanded is true, otherwise
                    // the plain variant; only the file name and folder fields are set here.
                    switch (motionType) {
                        case 2:
                        case 25:
                            // isRingType returns false for types 2 and 25 when isSupportedDevice
                            // is true, so this case is reached after that check answered false,
                            // and only the fold check picks the file.
                            if (!MotionUtils.isSupportedDevice()) {
                                if (MotionUtils.isFoldScreenExpanded()) {
                                    lottieFileName = "motion_tutorial_pick_up_teton.json";
                                    animFolder = "images/pick_up_teton";
                                } else {
                                    lottieFileName = "motion_tutorial_pick_up.json";
                                    animFolder = "images/pick_up";
                                }
                            }
                            break;

                        case 7:
                        case 26:
                            if (MotionUtils.isSupportedDevice()) {
                                lottieFileName = "motion_tutorial_double_click_wakeup_pad.json";
                                animFolder = "images/double_click_wakeup_pad";
                            } else if (MotionUtils.isFoldScreenExpanded()) {
                                lottieFileName = "motion_tutorial_double_click_wakeup_teton.json";
                                animFolder = "images/double_click_wakeup_teton";
                            } else {
                                lottieFileName = "motion_tutorial_double_click_wakeup.json";
                                animFolder = "images/double_click_wakeup";
                            }
                            break;

                        // Same as types 2 and 25: on devices where isSupportedDevice is true, type
                        // 24 is not a ring type and is played as a video further down instead.
                        case 24:
                            if (!MotionUtils.isSupportedDevice()) {
                                if (MotionUtils.isFoldScreenExpanded()) {
                                    lottieFileName = "motion_tutorial_reduce_call_teton.json";
                                    animFolder = "images/reduce_call_teton";
                                } else {
                                    lottieFileName = "motion_tutorial_reduce_call.json";
                                    animFolder = "images/reduce_call";
                                }
                            }
                            break;

                        case 15:
                        case 28:
                            if (MotionUtils.isSupportedDevice()) {
                                lottieFileName = "motion_tutorial_finger_three_pad.json";
                                animFolder = "images/finger_three_pad";
                            } else {
                                lottieFileName = "motion_tutorial_finger_three.json";
                                animFolder = "images/finger_three";
                            }
                            break;

                        case 51:
                            if (MotionUtils.isSupportedDevice()) {
                                lottieFileName = "motion_tutorial_finger_double_click_pad.json";
                                animFolder = "images/finger_double_click_pad";
                            } else if (MotionUtils.isFoldScreenExpanded()) {
                                lottieFileName = "motion_tutorial_finger_double_click_teton.json";
                                animFolder = "images/finger_double_click_teton";
                            } else {
                                lottieFileName = "motion_tutorial_finger_double_click.json";
                                animFolder = "images/finger_double_click";
                            }
                            break;

                        case 52:
                            if (MotionUtils.isSupportedDevice()) {
                                lottieFileName = "motion_tutorial_finger_draw_s_pad.json";
                                animFolder = "images/finger_draw_s_pad";
                            } else if (MotionUtils.isFoldScreenExpanded()) {
                                lottieFileName = "motion_tutorial_finger_draw_s_teton.json";
                                animFolder = "images/finger_draw_s_teton";
                            } else {
                                lottieFileName = "motion_tutorial_finger_draw_s.json";
                                animFolder = "images/finger_draw_s";
                            }
                            break;

                        // Types 11 and 53 share one animation, chosen by the helper with the same
                        // three-way device check as the cases around it.
                        case 11:
                        case 53:
                            selectFingerDrawOAnim();
                            break;

                        // Type 13 uses one animation on every device.
                        case 13:
                            lottieFileName = "motion_tutorial_finger_joint_draw.json";
                            animFolder = "images/motion_tutorial_finger_joint_draw";
                            break;

                        case 18:
                            if (MotionUtils.isSupportedDevice()) {
                                lottieFileName = "motion_tutorial_screen_recording_pad.json";
                                animFolder = "images/screen_recording_pad";
                            } else if (MotionUtils.isFoldScreenExpanded()) {
                                lottieFileName = "motion_tutorial_screen_recording_teton.json";
                                animFolder = "images/screen_recording_teton";
                            } else {
                                lottieFileName = "motion_tutorial_screen_recording.json";
                                animFolder = "images/screen_recording";
                            }
                            break;

                        // Types 12 and 19 share one animation on every device.
                        case 12:
                        case 19:
                            lottieFileName = "motion_tutorial_split_screen.json";
                            animFolder = "images/split_screen";
                            break;

                        case 38:
                            lottieFileName = "motion_tutorial_space_hover.json";
                            animFolder = "images/space_hover";
                            break;

                        case 42:
                            lottieFileName = "ring_volume_mode_land.json";
                            animFolder = "images/ring_volume_mode_land";
                            break;

                        case 41:
                            lottieFileName = "ring_volume_double_click.json";
                            animFolder = "images/ring_volume_double_click";
                            break;

                        case 43:
                            if (MotionUtils.isSupportedDevice()) {
                                lottieFileName = "motion_tutorial_single_click_pad.json";
                                animFolder = "images/single_click_pad";
                            } else if (MotionUtils.isFoldScreenExpanded()) {
                                lottieFileName = "motion_tutorial_single_click_teton.json";
                                animFolder = "images/single_click_teton";
                            } else {
                                lottieFileName = "motion_tutorial_single_click.json";
                                animFolder = "images/single_click";
                            }
                            break;

                        // Every value in ringTypes has a case above, so this branch runs only if
                        // the two lists disagree; the file name and folder then keep the previous
                        // page's values.
                        default:
                            MotionLog.info("MotionViewPagerAdapter", "unknow type");
                    }

                    // The check catches only the case where no ring page has set the names yet,
                    // since they are never cleared afterwards.
                    if (TextUtils.isEmpty(lottieFileName) || TextUtils.isEmpty(animFolder)) {
                        MotionLog.error("MotionViewPagerAdapter", "lottie anim json or path is empty. so return");
                    } else {
                        // 显示Lottie布局
                        preImageView.setVisibility(View.GONE);
                        // Only the Lottie view stays visible, so the still image and the video
                        // surface do not overlap it.
                        videoView.setVisibility(View.GONE);
                        ringLottieView.setVisibility(View.VISIBLE);
                        // Creating the animation object does not by itself mark it as the one to
                        // play; playback is started below for the first page or later through
                        // setAnimationState.
                        MotionLottieAnimation motionLottieAnimation = new MotionLottieAnimation(
                                ringLottieView, animFolder, lottieFileName);
                        // Entries are keyed by motion type. A list holding the same type twice
                        // overwrites the earlier page's animation, and setAnimationState then
                        // reaches only the page built last. The frame animation and video player
                        // maps behave the same way, and stop or release the entry they replace.
                        ringAnimations.put(motionType, motionLottieAnimation);
                        // 第一次需要开始播放
                        if (firstPlay) {
                            // The lookup returns the object stored just above, so the first-play
                            // path starts this page's animation.
                            MotionLottieAnimation firstAnimation =
                                    (MotionLottieAnimation) ringAnimations.get(motionType);
                            if (firstAnimation != null) {
                                firstAnimation.playAnimation();
                                // firstPlay is cleared only here in this branch, so if the names
                                // were empty the next page built still starts its media
                                // automatically.
                                firstPlay = false;
                            } else {
                                MotionLog.error("MotionViewPagerAdapter", "mLottieAnimations == null");
                            }
                        }
                    }
                } else {
                    // Non-ring pages hide the Lottie view and the video surface first; video cases
                    // make the surface visible again in playVideoResource or showMedia.
                    MotionLog.info("MotionViewPagerAdapter", "initImageView type = " + motionType);
                    // Showing the image view here lets frame animations and still images draw into
                    // it, and gives types without a case a visible image view with no image set in
                    // this method.
                    ringLottieView.setVisibility(View.GONE);
                    videoView.setVisibility(View.GONE);
                    preImageView.setVisibility(View.VISIBLE);
                    // An earlier frame animation for this type is paused before the switch may
                    // store a new one for the same type, so the replaced animation does not keep
                    // running.
                    MotionFrameAnimation oldAnimation = (MotionFrameAnimation) frameAnimations.get(motionType);
                    if (oldAnimation != null) {
                        oldAnimation.pauseAnimation();
                    }
                    // Video types pick a raw video and a background drawable by device variant and
                    // night mode; for example, type 1 on a device where isSupportedDevice is false
                    // and isFoldScreenExpanded is true, in night mode, plays the teton black video
                    // over the teton black background.
                    switch (motionType) {
                        case 1:
                        case 23:
                            if (MotionUtils.isSupportedDevice()) {
                                if (MotionUtils.isNightMode(context)) {
                                    playVideoResource(R.raw.motion_tutorial_flip_quick_mute_res_pad_black,
                                            R.drawable.motion_tutorial_flip_quick_mute_bg_pad_black);
                                } else {
                                    playVideoResource(R.raw.motion_tutorial_flip_quick_mute_res_pad,
                                            R.drawable.motion_tutorial_flip_quick_mute_bg_pad);
                                }
                            } else if (MotionUtils.isFoldScreenExpanded()) {
                                if (MotionUtils.isNightMode(context)) {
                                    playVideoResource(R.raw.motion_tutorial_flip_quick_mute_res_teton_black,
                                            R.drawable.motion_tutorial_flip_quick_mute_bg_teton_black);
                                } else {
                                    playVideoResource(R.raw.motion_tutorial_flip_quick_mute_res_teton,
                                            R.drawable.motion_tutorial_flip_quick_mute_bg_teton);
                                }
                            } else {
                                if (MotionUtils.isNightMode(context)) {
                                    playVideoResource(R.raw.motion_tutorial_flip_quick_mute_res_black,
                                            R.drawable.motion_tutorial_flip_quick_mute_bg_black);
                                } else {
                                    playVideoResource(R.raw.motion_tutorial_flip_quick_mute_res,
                                            R.drawable.motion_tutorial_flip_quick_mute_bg);
                                }
                            }
                            break;

                        case 5:
                        case 22:
                            // Type 5 and 22 use the teton files only when the fold screen is
                            // expanded and isTahDevice is also true; every other device gets the
                            // plain files.
                            if (MotionUtils.isFoldScreenExpanded() && MotionUtils.isTahDevice()) {
                                if (MotionUtils.isNightMode(context)) {
                                    playVideoResource(R.raw.motion_tutorial_quick_call_res_teton_black,
                                            R.drawable.motion_tutorial_quick_call_bg_teton_black);
                                } else {
                                    playVideoResource(R.raw.motion_tutorial_quick_call_res_teton,
                                            R.drawable.motion_tutorial_quick_call_bg_teton);
                                }
                            } else {
                                if (MotionUtils.isNightMode(context)) {
                                    playVideoResource(R.raw.motion_tutorial_quick_call_res_black,
                                            R.drawable.motion_tutorial_quick_call_bg_black);
                                } else {
                                    playVideoResource(R.raw.motion_tutorial_quick_call_res,
                                            R.drawable.motion_tutorial_quick_call_bg);
                                }
                            }
                            break;

                        // Types 2 and 25 reach this switch only when isSupportedDevice is true,
                        // matching isRingType, so the check here always selects the pad video on
                        // that path.
                        case 2:
                        case 25:
                            if (MotionUtils.isSupportedDevice()) {
                                if (MotionUtils.isNightMode(context)) {
                                    playVideoResource(R.raw.motion_tutorial_pick_up_res_pad_black,
                                            R.drawable.motion_tutorial_pick_up_bg_pad_black);
                                } else {
                                    playVideoResource(R.raw.motion_tutorial_pick_up_res_pad,
                                            R.drawable.motion_tutorial_pick_up_bg_pad);
                                }
                            }
                            break;

                        case 24:
                            if (MotionUtils.isSupportedDevice()) {
                                // Night mode picks the black video and background; otherwise the
                                // light pair is used.
                                int idPad;
                                int bgPad;
                                if (!MotionUtils.isNightMode(context)) {
                                    idPad = R.raw.motion_tutorial_reduce_call_res_pad;
                                    bgPad = R.drawable.motion_tutorial_reduce_call_bg_pad;
                                } else {
                                    idPad = R.raw.motion_tutorial_reduce_call_res_pad_black;
                                    bgPad = R.drawable.motion_tutorial_reduce_call_bg_pad_black;
                                }
                                playVideoResource(idPad, bgPad);
                            }
                            break;

                        // Frame types read two parallel arrays, drawable ids and integer
                        // durations, and store a new frame animation over the old one that was
                        // paused above.
                        case 9:
                            int[] drawableResIds = loadResIds(R.array.motion_tutorial_palm_off_res);
                            // Durations come from a separate integer array, so its length is
                            // expected to line up with the drawable id array loaded on the line
                            // above.
                            int[] drawableResDurs = context.getResources().getIntArray(R.array.motion_tutorial_palm_off_dur);
                            // put replaces any animation stored for this type; that older one was
                            // already paused before the switch.
                            frameAnimations.put(motionType, new MotionFrameAnimation(context, preImageView, drawableResIds, drawableResDurs));
                            break;

                        case 10:
                            drawableResIds = loadResIds(R.array.motion_tutorial_wakeup_draw_res);
                            drawableResDurs = context.getResources().getIntArray(R.array.motion_tutorial_wakeup_draw_dur);
                            frameAnimations.put(motionType, new MotionFrameAnimation(context, preImageView, drawableResIds, drawableResDurs));
                            break;

                        case 8:
                            drawableResIds = loadResIds(R.array.motion_tutorial_wakeup_fling_res);
                            drawableResDurs = context.getResources().getIntArray(R.array.motion_tutorial_wakeup_fling_dur);
                            frameAnimations.put(motionType, new MotionFrameAnimation(context, preImageView, drawableResIds, drawableResDurs));
                            break;

                        case 6:
                            drawableResIds = loadResIds(R.array.motion_tutorial_swipe_res);
                            drawableResDurs = context.getResources().getIntArray(R.array.motion_tutorial_swipe_dur);
                            frameAnimations.put(motionType, new MotionFrameAnimation(context, preImageView, drawableResIds, drawableResDurs));
                            break;

                        case 3:
                            drawableResIds = loadResIds(R.array.motion_tutorial_tilt_res);
                            drawableResDurs = context.getResources().getIntArray(R.array.motion_tutorial_tilt_dur);
                            frameAnimations.put(motionType, new MotionFrameAnimation(context, preImageView, drawableResIds, drawableResDurs));
                            break;

                        case 4:
                            drawableResIds = loadResIds(R.array.motion_tutorial_shake_res);
                            drawableResDurs = context.getResources().getIntArray(R.array.motion_tutorial_shake_dur);
                            frameAnimations.put(motionType, new MotionFrameAnimation(context, preImageView, drawableResIds, drawableResDurs));
                            break;

                        // Types 31 and 33 to 37 go through showMedia with a config video name and
                        // a still drawable; the pad set is used when isSupportedDevice is true and
                        // isTabletFoldDevice is false, then layout direction and night mode narrow
                        // it down.
                        case 37:
                            if (MotionUtils.isSupportedDevice() && !MotionUtils.isTabletFoldDevice()) {
                                if (MotionUtils.isRtl()) {
                                    if (MotionUtils.isNightMode(context)) {
                                        showMedia("space_motion_spaced_pressure_pad_rtl_black",
                                                R.drawable.space_motion_spaced_pressure_pad_black);
                                    } else {
                                        showMedia("space_motion_spaced_pressure_pad_rtl",
                                                R.drawable.space_motion_spaced_pressure_pad);
                                    }
                                } else {
                                    if (MotionUtils.isNightMode(context)) {
                                        showMedia("space_motion_spaced_pressure_pad_black",
                                                R.drawable.space_motion_spaced_pressure_pad_black);
                                    } else {
                                        showMedia("space_motion_spaced_pressure_pad",
                                                R.drawable.space_motion_spaced_pressure_pad);
                                    }
                                }
                            } else {
                                if (MotionUtils.isRtl()) {
                                    if (MotionUtils.isNightMode(context)) {
                                        showMedia("space_motion_spaced_pressure_rtl_black",
                                                R.drawable.space_motion_spaced_pressure_black);
                                    } else {
                                        showMedia("space_motion_spaced_pressure_rtl",
                                                R.drawable.space_motion_spaced_pressure);
                                    }
                                } else {
                                    if (MotionUtils.isNightMode(context)) {
                                        showMedia("space_motion_spaced_pressure_black",
                                                R.drawable.space_motion_spaced_pressure_black);
                                    } else {
                                        showMedia("space_motion_spaced_pressure",
                                                R.drawable.space_motion_spaced_pressure);
                                    }
                                }
                            }
                            break;
                        // The up and down swipe pages share still drawables on the pad set, so
                        // types 33 and 34 differ there only in their video names.
                        case 34:
                            if (MotionUtils.isSupportedDevice() && !MotionUtils.isTabletFoldDevice()) {
                                if (MotionUtils.isRtl()) {
                                    if (!MotionUtils.isNightMode(context)) {
                                        showMedia("space_motion_spaced_sliding_down_pad_rtl",
                                                R.drawable.space_motion_spaced_sliding_up_and_down_pad_rtl);
                                    } else {
                                        showMedia("space_motion_spaced_sliding_down_pad_rtl_black",
                                                R.drawable.space_motion_spaced_sliding_up_and_down_pad_rtl_black);
                                    }
                                } else {
                                    if (!MotionUtils.isNightMode(context)) {
                                        showMedia("space_motion_spaced_sliding_down_pad",
                                                R.drawable.space_motion_spaced_sliding_up_and_down_pad);
                                    } else {
                                        showMedia("space_motion_spaced_sliding_down_pad_black",
                                                R.drawable.space_motion_spaced_sliding_up_and_down_pad_black);
                                    }
                                }
                            } else {
                                if (MotionUtils.isRtl()) {
                                    if (!MotionUtils.isNightMode(context)) {
                                        showMedia("space_motion_spaced_sliding_down_rtl",
                                                R.drawable.space_motion_spaced_sliding_down_and_grab_screen_capture_rtl);
                                    } else {
                                        showMedia("space_motion_spaced_sliding_down_rtl_black",
                                                R.drawable.space_motion_spaced_sliding_down_and_grab_screen_capture_rtl_black);
                                    }
                                } else {
                                    if (!MotionUtils.isNightMode(context)) {
                                        showMedia("space_motion_spaced_sliding_down",
                                                R.drawable.space_motion_sliding_down_grab_screen_capture);
                                    } else {
                                        showMedia("space_motion_spaced_sliding_down_black",
                                                R.drawable.space_motion_sliding_down_grab_screen_capture_black);
                                    }
                                }
                            }
                            break;
                        // On the non-pad set, type 33 has its own still drawables, unlike type 34,
                        // which shares them with type 31.
                        case 33:
                            if (MotionUtils.isSupportedDevice() && !MotionUtils.isTabletFoldDevice()) {
                                if (MotionUtils.isRtl()) {
                                    if (!MotionUtils.isNightMode(context)) {
                                        showMedia("space_motion_spaced_sliding_up_pad_rtl",
                                                R.drawable.space_motion_spaced_sliding_up_and_down_pad_rtl);
                                    } else {
                                        showMedia("space_motion_spaced_sliding_up_pad_rtl_black",
                                                R.drawable.space_motion_spaced_sliding_up_and_down_pad_rtl_black);
                                    }
                                } else {
                                    if (!MotionUtils.isNightMode(context)) {
                                        showMedia("space_motion_spaced_sliding_up_pad",
                                                R.drawable.space_motion_spaced_sliding_up_and_down_pad);
                                    } else {
                                        showMedia("space_motion_spaced_sliding_up_pad_black",
                                                R.drawable.space_motion_spaced_sliding_up_and_down_pad_black);
                                    }
                                }
                            } else {
                                if (MotionUtils.isRtl()) {
                                    if (!MotionUtils.isNightMode(context)) {
                                        showMedia("space_motion_spaced_sliding_up_rtl",
                                                R.drawable.space_motion_spaced_sliding_up_rtl);
                                    } else {
                                        showMedia("space_motion_spaced_sliding_up_rtl_black",
                                                R.drawable.space_motion_spaced_sliding_up_rtl_black);
                                    }
                                } else {
                                    if (!MotionUtils.isNightMode(context)) {
                                        showMedia("space_motion_spaced_sliding_up",
                                                R.drawable.space_motion_spaced_sliding_up);
                                    } else {
                                        showMedia("space_motion_spaced_sliding_up_black",
                                                R.drawable.space_motion_spaced_sliding_up_black);
                                    }
                                }
                            }
                            break;
                        // Left and right swipes have no right-to-left variants; only device set
                        // and night mode change the files.
                        case 36:
                            if (MotionUtils.isSupportedDevice() && !MotionUtils.isTabletFoldDevice()) {
                                if (!MotionUtils.isNightMode(context)) {
                                    showMedia("space_motion_spaced_sliding_left_pad",
                                            R.drawable.space_motion_spaced_sliding_left_right_pad);
                                } else {
                                    showMedia("space_motion_spaced_sliding_left_pad_black",
                                            R.drawable.space_motion_spaced_sliding_left_right_pad_black);
                                }
                            } else {
                                if (!MotionUtils.isNightMode(context)) {
                                    showMedia("space_motion_spaced_sliding_left",
                                            R.drawable.space_motion_spaced_sliding_left_right);
                                } else {
                                    showMedia("space_motion_spaced_sliding_left_black",
                                            R.drawable.space_motion_spaced_sliding_left_right_black);
                                }
                            }
                            break;
                        case 35:
                            if (MotionUtils.isSupportedDevice() && !MotionUtils.isTabletFoldDevice()) {
                                if (!MotionUtils.isNightMode(context)) {
                                    showMedia("space_motion_spaced_sliding_right_pad",
                                            R.drawable.space_motion_spaced_sliding_left_right_pad);
                                } else {
                                    showMedia("space_motion_spaced_sliding_right_pad_black",
                                            R.drawable.space_motion_spaced_sliding_left_right_pad_black);
                                }
                            } else {
                                if (!MotionUtils.isNightMode(context)) {
                                    showMedia("space_motion_spaced_sliding_right",
                                            R.drawable.space_motion_spaced_sliding_left_right);
                                } else {
                                    showMedia("space_motion_spaced_sliding_right_black",
                                            R.drawable.space_motion_spaced_sliding_left_right_black);
                                }
                            }
                            break;
                        // Type 31 reuses the still drawables of the downward swipe page in each
                        // variant.
                        case 31:
                            if (MotionUtils.isSupportedDevice() && !MotionUtils.isTabletFoldDevice()) {
                                if (MotionUtils.isRtl()) {
                                    if (!MotionUtils.isNightMode(context)) {
                                        showMedia("space_motion_grab_screen_capture_pad_rtl",
                                                R.drawable.space_motion_sliding_down_grab_screen_capture_pad_rtl);
                                    } else {
                                        showMedia("space_motion_grab_screen_capture_pad_rtl_black",
                                                R.drawable.space_motion_sliding_down_grab_screen_capture_pad_rtl_black);
                                    }
                                } else {
                                    if (!MotionUtils.isNightMode(context)) {
                                        showMedia("space_motion_grab_screen_capture_pad",
                                                R.drawable.space_motion_sliding_down_grab_screen_capture_pad);
                                    } else {
                                        showMedia("space_motion_grab_screen_capture_pad_black",
                                                R.drawable.space_motion_sliding_down_grab_screen_capture_pad_black);
                                    }
                                }
                            } else {
                                if (MotionUtils.isRtl()) {
                                    if (!MotionUtils.isNightMode(context)) {
                                        showMedia("space_motion_grab_screen_capture_rtl",
                                                R.drawable.space_motion_spaced_sliding_down_and_grab_screen_capture_rtl);
                                    } else {
                                        showMedia("space_motion_grab_screen_capture_rtl_black",
                                                R.drawable.space_motion_spaced_sliding_down_and_grab_screen_capture_rtl_black);
                                    }
                                } else {
                                    if (!MotionUtils.isNightMode(context)) {
                                        showMedia("space_motion_grab_screen_capture",
                                                R.drawable.space_motion_sliding_down_grab_screen_capture);
                                    } else {
                                        showMedia("space_motion_grab_screen_capture_black",
                                                R.drawable.space_motion_sliding_down_grab_screen_capture_black);
                                    }
                                }
                            }
                            break;
                        // Types with no case get no media here; the image view is visible but
                        // nothing is loaded into it by this method.
                        default:
                            break;
                    }

                    // firstPlay is cleared even when neither map holds this type, for example
                    // after a still image fallback, so no later page starts on its own.
                    if (firstPlay) {
                        // start the animation or video of the first shown page
                        MotionFrameAnimation frameAnimation = (MotionFrameAnimation)frameAnimations.get(motionType);
                        if (frameAnimation != null) {
                            frameAnimation.startAnimation();
                        }
                        MotionTexturePlayer videoPlayer = (MotionTexturePlayer) videoPlayers.get(motionType);
                        if (videoPlayer != null) {
                            videoPlayer.start();
                        }
                        firstPlay = false;
                    }
                }
                // The cached page view itself is added and returned, which is what
                // isViewFromObject compares against.
                container.addView(view);
                return view;
            }
        }
    }

    // plays the tutorial video from the config folder, or shows the still image if there is none
    private void showMedia(String videoName, int imageId) {
        // The video surface is made visible before the decision, so it stays visible even when the
        // still image fallback below is used.
        videoView.setVisibility(View.VISIBLE);
        // The video is tried only when the constructor found files in the config folder. In every
        // other case, such as an empty videoName, a missing file or a canonical path that throws,
        // videoPath ends empty or null and the still drawable is shown instead. A fallback registers
        // no player, so setVideoPlayback never touches it.
        if (hasAnimFiles) {
            String videoPath;
            if (TextUtils.isEmpty(videoName)) {
                videoPath = null;
            } else {
                // videoName is a file name without extension, looked up as
                // motionsettings/tutorial/<videoName>.mp4. An example is
                // space_motion_spaced_sliding_up becoming
                // motionsettings/tutorial/space_motion_spaced_sliding_up.mp4.
                File file = HwCfgFilePolicy.getCfgFile("motionsettings/tutorial/" + videoName
                        + ".mp4", 0);
                // An empty path here leads to the still image fallback below, whether the config
                // file was missing or its canonical path failed.
                videoPath = "";
                if (file == null) {
                    MotionLog.error("MotionTutorialUtils", "cfg file is null, so return empty");
                } else {
                    try {
                        videoPath = file.getCanonicalPath();
                    } catch (IOException e) {
                        MotionLog.error("MotionTutorialUtils", "cfg file is exception, so return empty");
                    }
                }
            }
            if (!TextUtils.isEmpty(videoPath)) {
                // The player gets both the video surface and the image view, and the still
                // drawable is passed along with the local video path.
                MotionTexturePlayer videoPlayer = new MotionTexturePlayer(context, videoView, preImageView);
                videoPlayer.playLocalVideo(videoPath, context.getResources().getDrawable(imageId));
                // HashMap.put returns the player stored earlier for this type, if any, and that
                // one is released so only the new player remains active.
                releasePlayer(videoPlayers.put(motionType, videoPlayer));
                // Returning here skips the still image fallback, since the video player has taken
                // over the page.
                return;
            }
        }
        // The fallback shows the still drawable centred inside the image view without cropping.
        preImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        preImageView.setImageResource(imageId);
        preImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the Lottie names for types 11 and 53 with the same pad, teton or plain order used in
     * the switch; it plays nothing by itself.
     */
    private void selectFingerDrawOAnim() {
        if (MotionUtils.isSupportedDevice()) {
            lottieFileName = "motion_tutorial_finger_draw_o_pad.json";
            animFolder = "images/finger_draw_o_pad";
        } else if (MotionUtils.isFoldScreenExpanded()) {
            lottieFileName = "motion_tutorial_finger_draw_o_teton.json";
            animFolder = "images/finger_draw_o_teton";
        } else {
            lottieFileName = "motion_tutorial_finger_draw_o.json";
            animFolder = "images/finger_draw_o";
        }
    }

    private void playVideoResource(int id, int bgId) {
        // The surface is shown before playback starts, undoing the GONE set earlier in
        // instantiateItem.
        videoView.setVisibility(View.VISIBLE);
        String path = "android.resource://" + context.getPackageName() + "/" + id;
        MotionTexturePlayer videoPlayer = new MotionTexturePlayer(context, videoView,
                preImageView);
        // A background id of zero or less passes null instead of a drawable; every call here
        // passes a generated resource id.
        videoPlayer.playVideo(path, bgId > 0? context.getResources().getDrawable(bgId) : null);
        // The player is keyed by the current motionType field, so that field has to be set before
        // this call. The player it replaces, from an earlier build of this page, is released.
        releasePlayer(videoPlayers.put(motionType, videoPlayer));
    }

    /**
     * Takes Object because the raw map's put returns Object; null means the type had no earlier
     * player and nothing is released.
     */
    private static void releasePlayer(Object oldPlayer) {
        if (oldPlayer != null) {
            ((MotionTexturePlayer) oldPlayer).release();
        }
    }

    /**
     * Decides whether a type uses a Lottie animation. On devices where isSupportedDevice is true,
     * types 2, 24 and 25 are excluded and go to the video branch; everything else depends on
     * membership in ringTypes. For example, type 24 gives false on such a device and true
     * elsewhere, and type 1 gives false everywhere.
     */
    private boolean isRingType(int type) {
        if (MotionUtils.isSupportedDevice()) {
            if (type == 25
                    || type == 2
                    || type == 24) {
                return false;
            }
        }

        // Arrays.asList over the Integer array lets contains compare the autoboxed type by value,
        // so 38 matches the listed 38.
        if (Arrays.asList(ringTypes).contains(type)) {
            return true;
        }

        return false;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Positions outside the page list are ignored. The view removed is the cached page for
        // that position and not the object passed in, and it stays in pageViews so it can be
        // added again.
        if (position < 0 || position >= pageViews.size()) {
            return;
        }

        // If this page is built again, instantiateItem repeats its setup and stores new animation
        // and player objects under the same type, replacing the old map entries (a replaced frame
        // animation is paused and a replaced player released).
        container.removeView((View) pageViews.get(position));
    }

    /**
     * The page count follows the inflated pages, not the type list, so it changes only through
     * setData.
     */
    @Override
    public final int getCount() {
        return pageViews.size();
    }

    /**
     * Reference equality is enough because instantiateItem returns the cached page view itself; a
     * null returned there never matches a view.
     */
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Starts the animation stored for the given type and pauses every other one in the same map.
     * Which map is walked depends on isRingType for the argument, so animations in the other map
     * keep their state. The parameter shadows the field, which stays unchanged. Example: with
     * Lottie entries for 38 and 43, passing 38 plays 38 and pauses 43.
     */
    public final void setAnimationState(int motionType) {
        MotionLog.info("MotionViewPagerAdapter", "setPngAnimStartOrStop " +
                "currentMotionType = " + motionType);

        if (isRingType(motionType)) {
            // With no stored entries there is nothing to start or pause, so the call returns
            // early.
            if (ringAnimations == null || ringAnimations.size() == 0) {
                MotionLog.error("MotionViewPagerAdapter", "mRingAnimations = null");
                return;
            }
            Iterator<HashMap.Entry<Integer, MotionLottieAnimation>> it =
                    ringAnimations.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, MotionLottieAnimation> entry = it.next();
                Integer key = entry.getKey();
                MotionLottieAnimation lottieAnimation = entry.getValue();
                // A null value stops the whole loop, so entries visited later are neither played
                // nor paused; HashMap gives no fixed visiting order.
                if (lottieAnimation == null) {
                    MotionLog.error("MotionViewPagerAdapter", "motionLottieAnimationView == null");
                    return;
                }
                // The int parameter is compared with the Integer key by unboxing, so equal values
                // match.
                if (motionType == key) {
                    lottieAnimation.playAnimation();
                } else {
                    lottieAnimation.pauseAnimation();
                }
            }
        } else {
            // Frame animations are handled the same way as the Lottie branch, starting the match
            // and pausing the rest.
            if (frameAnimations == null || frameAnimations.size() == 0) {
                MotionLog.error("MotionViewPagerAdapter", "mAnimations = null");
                return;
            }
            Iterator<HashMap.Entry<Integer, MotionFrameAnimation>> it =
                    frameAnimations.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, MotionFrameAnimation> entry = it.next();
                Integer key = entry.getKey();
                MotionFrameAnimation motionFrameAnimation = entry.getValue();
                // As in the Lottie branch, a null value ends the loop early.
                if (motionFrameAnimation == null) {
                    MotionLog.error("MotionViewPagerAdapter", "motionFrameAnimation == null");
                    return;
                }
                if (motionType == key) {
                    motionFrameAnimation.startAnimation();
                } else {
                    motionFrameAnimation.pauseAnimation();
                }
            }
        }
    }

    /**
     * Starts the player for the given type and pauses all other players, regardless of isRingType;
     * types whose page fell back to a still image have no entry and nothing starts for them. The
     * parameter shadows the field, which stays unchanged.
     */
    public final void setVideoPlayback(int motionType) {
        MotionLog.info("MotionViewPagerAdapter", "setVideoStartOrStop " +
                "currentMotionType = " + motionType);
        if (videoPlayers == null || videoPlayers.size() == 0) {
            MotionLog.error("MotionViewPagerAdapter", "mVideos = null");
            return;
        }
        Iterator<HashMap.Entry<Integer, MotionTexturePlayer>> it =
                videoPlayers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, MotionTexturePlayer> entry = it.next();
            Integer key = entry.getKey();
            MotionTexturePlayer motionVideo = entry.getValue();
            // A null value ends the loop, leaving later players in their current state.
            if (motionVideo == null) {
                MotionLog.error("MotionViewPagerAdapter", "motionVideo == null");
                return;
            }
            // Int to Integer comparison unboxes the key, so the match is by value.
            if (motionType == key) {
                motionVideo.start();
            } else {
                motionVideo.pause();
            }
        }
    }

    /**
     * Releases every stored player; the entries stay in the map, and only a page built again for
     * the same type puts a new player in place.
     */
    public final void stopAllVideos() {
        Iterator<HashMap.Entry<Integer, MotionTexturePlayer>> it =
                videoPlayers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, MotionTexturePlayer> entry = it.next();
            MotionTexturePlayer motionVideo = entry.getValue();
            // A null entry stops the loop, so players visited after it are not released.
            if (motionVideo == null) {
                MotionLog.error("MotionViewPagerAdapter", "stopPlayback, motionVideo == null");
                return;
            }
            motionVideo.release();
        }
    }
}
