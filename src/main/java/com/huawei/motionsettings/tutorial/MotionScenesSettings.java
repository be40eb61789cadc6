/*
 * Tutorial and settings screen for one motion feature or a group of them. onCreate reads the
 * requested tutorial type from the launching intent, picks the portrait or landscape layout, and
 * wires the toolbar and scrollbar. It then titles the screen from a type-to-string table, builds
 * the motion types that fill the view pager, selects the page for an optional motion_type extra,
 * and hosts MotionScenesSettingFragment for the preferences. State is exposed to package code
 * through static accessors. For three swing types, onResume also shows a help icon that opens the
 * tips app through jumpToTips.
 */
package com.huawei.motionsettings.tutorial;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.motion.settings.MotionInfoBean;

import app.motion.tutorial.MotionScenesSettingFragment;
import app.motion.tutorial.MotionViewPagerAdapter;

import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.motionservice.R;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.huawei.uikit.phone.hwscrollbarview.widget.HwScrollbarView;

import huawei.android.widget.ActionBarEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import motion.MotionUtils;
import motion.util.MotionLog;

public class MotionScenesSettings extends FragmentActivity {
    private Display display;

    private ImageView helpView;

    private LinearLayout textLayout;

    /**
     * Ordered motion types shown as pager pages. The page index equals the list index, so the
     * order of the adds in onCreate decides the page order.
     */
    private List motionTypes;

    /**
     * Found only in the landscape layout. In portrait it stays null and is still assigned to the
     * toolbar's anchorView.
     */
    private FrameLayout textSwitchLayout;

    private MotionToolBar toolBar;

    /**
     * Tutorial group requested by the caller, from the extra motion_tutorial_type or the parsed
     * extra_setting_key. It chooses the title, the pages and whether the help icon can appear.
     */
    private int motionViewType = 0;

    /**
     * Single motion type whose page should open first; 0 when the extra was not sent.
     */
    private int motionType = 0;

    private MotionScenesSettingFragment tutorialFragment;

    private HwScrollbarView scrollbar;

    private OrientationEventListener orientationListener;

    /**
     * Display rotation read during a landscape onCreate; the static setter lets package code
     * replace it.
     */
    private int rotation;

    private TextView summaryView;

    private TextView titleView;

    private MotionViewPager viewPager;

    private RelativeLayout spotsLayout;

    private MotionScrollView scrollView;

    private MotionViewPagerAdapter tutorialAdapter;

    public MotionScenesSettings() {
        motionTypes = new ArrayList(1);
    }

    /**
     * Opens the tips app's feature view for the current swing tutorial. Only view types 30, 31 and
     * 37 have a feature id; any other type logs two errors and returns without starting anything.
     * A missing tips app or a refused start is logged, not thrown.
     */
    static void jumpToTips(MotionScenesSettings motionScenesSettings) {
        String id = "";
        if (motionScenesSettings.motionViewType == 30) {
            id = "SF-10044802_f005";
        } else if (motionScenesSettings.motionViewType == 31) {
            id = "SF-10044781_f005";
        } else if (motionScenesSettings.motionViewType == 37) {
            id = "SF-10044744_f104";
        } else {
            MotionLog.error("MotionScenesSettings", "unknown swing tips id");
        }
        if (TextUtils.isEmpty(id)) {
            MotionLog.error("MotionScenesSettings", "swing tips id is empty");
            return;
        }
        Intent intent = new Intent().setAction("com.huawei.android.tips.ACTION_VIEW_FEATURE").setPackage("com.huawei.android.tips")
                .putExtra("featureId", id).putExtra("caller", motionScenesSettings.getPackageName()).putExtra("type", 2);
        try {
            motionScenesSettings.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException exception) {
            MotionLog.error("MotionScenesSettings", "Jump to tips failed: " + exception.getClass());
        }
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotionLog.info("MotionScenesSettings", "onCreate");
        Window window = getWindow();
        MotionUtils.setDisplaySideMode(window);
        // This status bar color is provisional; it is overwritten below with the toolbar's color.
        window.setStatusBarColor(getResources().getColor(R.color.emui_status_bar_color));
        String extraSettingKey = "";
        Intent intent = getIntent();
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(getIntent());
            motionViewType = safeIntent.getIntExtra("motion_tutorial_type", 0);
            extraSettingKey = safeIntent.getStringExtra("extra_setting_key");
            motionType = safeIntent.getIntExtra("motion_type", 0);
        }
        // The integer extra takes priority; extra_setting_key is parsed only when no nonzero
        // motion_tutorial_type was sent.
        if (motionViewType == 0 && extraSettingKey != null) {
            motionViewType = MotionUtils.parseIntSafe(extraSettingKey);
        }
        int backgroundColor = MotionUtils.getSubBackgroundColor(this);
        getWindow().getDecorView().setBackgroundColor(backgroundColor);
        // Only the landscape layout has the separate title, summary and text views, so in portrait
        // these fields stay null and are passed on as null.
        if (MotionUtils.isPortraitLayout(this)) {
            setContentView(R.layout.activity_motion_scenes_settings);
        } else {
            setContentView(R.layout.activity_motion_scenes_settings_land);
            textSwitchLayout = findViewById(R.id.text_switch_layout);
            titleView = findViewById(R.id.tutorial_title);
            summaryView = findViewById(R.id.tutorial_sum);
            textLayout = findViewById(R.id.tutorial_text_ll);
            WindowManager wm = getSystemService(WindowManager.class);
            if (wm != null) {
                display = wm.getDefaultDisplay();
                if (display != null) {
                    rotation = display.getRotation();
                }
            }
            // When the notch setting is 0 (also the default if unset), the text block is padded
            // for the current rotation and a RotationListener is enabled if orientation can be
            // detected. Otherwise no listener is created, and onDestroy skips disabling it.
            if (Settings.Secure.getInt(getContentResolver(), "display_notch_status", 0) == 0) {
                MotionUtils.setSwitchPadding(textLayout, rotation);
                orientationListener = new RotationListener(this, this);
                if (orientationListener.canDetectOrientation()) {
                    MotionLog.verbose("MotionScenesSettings", "Can detect orientation");
                    orientationListener.enable();
                } else {
                    MotionLog.verbose("MotionScenesSettings", "Cannot detect orientation");
                    orientationListener.disable();
                }
            }
        }
        scrollView = findViewById(R.id.activity_motion_scenes_scrollview);
        scrollbar = findViewById(R.id.activity_motion_scenes_scrollbar);
        MotionUtils.setSafeMargins(scrollbar);
        new scrollbar.ScrollbarAttacher().attachScrollbar(scrollView, scrollbar);
        toolBar = findViewById(R.id.hw_toolbar);
        // The status bar takes the toolbar's solid color. Any background that is not a
        // ColorDrawable leaves barColor at 0, a fully transparent color.
        Drawable background = toolBar.getBackground().mutate();
        int barColor = 0;
        if (background instanceof ColorDrawable) {
            barColor = ((ColorDrawable) background).getColor();
        }
        getWindow().setStatusBarColor(barColor);
        getWindow().setNavigationBarColor(backgroundColor);
        setActionBar(toolBar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // This is null in portrait, because textSwitchLayout is found only in landscape.
        toolBar.anchorView = textSwitchLayout;
        // Maps each tutorial type to its toolbar title; type 2 uses a tablet string on pad
        // devices.
        Map<Integer, Integer> tutorialNames = new HashMap<>(10);
        tutorialNames.put(1, R.string.motion_flip_title);
        int pickupTitleId = R.string.motion_pickup_title_pad;
        if (!MotionUtils.isPadDevice()) {
            pickupTitleId = R.string.motion_pickup_title;
        }
        tutorialNames.put(2, pickupTitleId);
        tutorialNames.put(5, R.string.motion_proximity_title);
        tutorialNames.put(4, R.string.motion_shake_title);
        tutorialNames.put(3, R.string.motion_tilt_lr_title);
        tutorialNames.put(15, R.string.motion_triple_finger_screenshot_title);
        tutorialNames.put(7, R.string.motion_wakeup_double_title);
        tutorialNames.put(8, R.string.motion_wakeup_fling_title);
        tutorialNames.put(10, R.string.motion_wakeup_draw_title);
        tutorialNames.put(9, R.string.motion_palm_off_screen_title);
        tutorialNames.put(11, R.string.motion_smart_shotcut_title_old);
        tutorialNames.put(12, R.string.motion_split_screen_title);
        tutorialNames.put(13, R.string.motion_wakeup_draw_title_new);
        tutorialNames.put(17, R.string.motion_screen_shot_title);
        tutorialNames.put(18, R.string.motion_screen_recording_title);
        tutorialNames.put(19, R.string.motion_split_screen_title_new);
        tutorialNames.put(20, R.string.motion_on_screen_title);
        boolean hasMutingCall = false;
        boolean hasReduceCall = false;
        // Type 21 gets one of three titles, depending on whether the flip-to-mute and
        // pickup-to-reduce call items are present. With neither, no entry is added and the default
        // title stays.
        for (MotionInfoBean motionInfoBean : (List<MotionInfoBean>) MotionUtils.getMotionScenesItemBeans(21, this)) {
            String key = motionInfoBean.getKey();
            if (!TextUtils.isEmpty(key)) {
                if (key.equals("motion_flip_mute_call")) {
                    hasMutingCall = true;
                }
                if (key.equals("motion_pickup_reduce_call")) {
                    hasReduceCall = true;
                }
            }
        }
        if (hasMutingCall && hasReduceCall) {
            tutorialNames.put(21, R.string.motion_muting_reduce_call_title);
        }
        if (hasMutingCall && !hasReduceCall) {
            tutorialNames.put(21, R.string.motion_muting_reduce_call_title_1);
        }
        if (!hasMutingCall && hasReduceCall) {
            tutorialNames.put(21, R.string.motion_muting_reduce_call_title_2);
        }
        tutorialNames.put(22, R.string.motion_quick_call_title);
        tutorialNames.put(30, R.string.swing_spaced_slip_screen_title);
        tutorialNames.put(40, R.string.edge_volume_control);
        tutorialNames.put(31, R.string.swing_grab_screen_capture_title);
        tutorialNames.put(37, R.string.swing_spaced_pressure_title);
        // Unknown types map to -1, so setTitle is skipped rather than called with an invalid
        // resource id.
        Integer titleId = tutorialNames.get(motionViewType);
        if (titleId == null) {
            titleId = -1;
        }
        if (titleId != -1) {
            setTitle(titleId);
        }
        viewPager = findViewById(R.id.tutorial_anim);
        // The adapter is attached here before it has data, and attached again after setData below.
        if (tutorialAdapter == null) {
            tutorialAdapter = new MotionViewPagerAdapter(this);
        }
        viewPager.setAdapter(tutorialAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        spotsLayout = findViewById(R.id.pager_spots_layout);
        HwDotsPageIndicator hwDotsPageIndicator = findViewById(
            R.id.pager_spots_view);
        hwDotsPageIndicator.setViewPager(viewPager);
        LinearLayout logoLinearLayout = findViewById(R.id.logo_layout);
        if (logoLinearLayout != null) {
            // The logo is shown only for types 17, 18 and 19 on finger-joint devices whose
            // knuckle-gesture property is unset or equals its default value. Every other case
            // hides it.
            if ((motionViewType == 17 || motionViewType == 18 || motionViewType == 19)
                && MotionUtils.isFingerJointSupported()) {
                if ("Qeexo".equals(SystemPropertiesEx.get("ro.config.hw.knucklegesture", "Qeexo"))) {
                    logoLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    logoLinearLayout.setVisibility(View.GONE);
                }
            } else {
                logoLinearLayout.setVisibility(View.GONE);
            }
        }
        MotionLog.info("MotionScenesSettings",
            "initMotionData mCurrentMotionViewType = " + motionViewType);
        // Group types expand into several pages in a fixed order, each added only if the device
        // supports or enables it, so a group can end up empty. Type 40 expands to 41 and 42, and
        // any other type becomes a single page of itself. Example: type 17 with finger joint
        // supported and triple-finger shot enabled gives [51, 53, 52, 28].
        if (motionTypes != null) {
            if (motionViewType == 17) {
                if (MotionUtils.isFingerJointSupported()) {
                    motionTypes.add(51);
                    motionTypes.add(53);
                    motionTypes.add(52);
                }
                if (MotionUtils.isTripleFingerShotEnabled(this)) {
                    motionTypes.add(28);
                }
            } else if (motionViewType == 20) {
                if (MotionUtils.isPickupWakeupSupported(this)) {
                    motionTypes.add(25);
                }
                // 26 and 43 never appear together: 26 requires single-tap wakeup to be
                // unsupported, and 43 requires it to be supported.
                if (!MotionUtils.isSingleTapWakeupSupported(this) && MotionUtils.isEasyWakeupSupported(this)) {
                    motionTypes.add(26);
                }
                if (MotionUtils.isSingleTapWakeupSupported(this)) {
                    motionTypes.add(43);
                }
                if (MotionUtils.isSwingSupported() && MotionUtils.isSwingGestureEnabled(38)) {
                    motionTypes.add(38);
                }
            } else if (motionViewType == 21) {
                if (!MotionUtils.isNotVoiceCapable(this)) {
                    motionTypes.add(23);
                }
                if (MotionUtils.isPickupReduceSupported(this)) {
                    motionTypes.add(24);
                }
            } else if (motionViewType == 30) {
                if (MotionUtils.isSwingGestureEnabled(35)) {
                    motionTypes.add(35);
                }
                if (MotionUtils.isSwingGestureEnabled(36)) {
                    motionTypes.add(36);
                }
                if (MotionUtils.isSwingGestureEnabled(34)) {
                    motionTypes.add(34);
                }
                if (MotionUtils.isSwingGestureEnabled(33)) {
                    motionTypes.add(33);
                }
            } else {
                if (motionViewType != 40) {
                    motionTypes.add(motionViewType);
                } else {
                    motionTypes.add(41);
                    motionTypes.add(42);
                }
            }
        }
        // Continuing the example, motion_type 52 selects page 2. An absent or unlisted motion_type
        // gives -1, and the pager stays on its first page.
        int selectedPage;
        if (motionTypes.contains(motionType)) {
            selectedPage = motionTypes.indexOf(motionType);
        } else {
            selectedPage = -1;
        }
        tutorialAdapter.setData(motionTypes);
        // Setting the adapter again after setData makes the pager read the filled list.
        viewPager.setAdapter(tutorialAdapter);
        // Keeps every page alive; for example, four pages give a limit of 3.
        viewPager.setOffscreenPageLimit(motionTypes.size() - 1);
        if (selectedPage != -1) {
            viewPager.setCurrentItem(selectedPage);
        }
        // With a single page there is nothing to page between, so the dots are hidden.
        if (motionTypes.size() == 1) {
            spotsLayout.setVisibility(View.GONE);
        }
        if (motionTypes.size() > 0) {
            // -1 is clamped to 0 so the text matches the first page; with an empty list no text is
            // set.
            if (selectedPage <= 0) {
                selectedPage = 0;
            }
            MotionUtils.setTutorialText(this, summaryView, titleView,
                (Integer) motionTypes.get(selectedPage));
        }
        MotionLog.info("MotionScenesSettings", "initPreference");
        // The fragment receives only the view type, under the key mCurrentMotionViewType.
        Bundle bundle = new Bundle();
        bundle.putInt("mCurrentMotionViewType", motionViewType);
        tutorialFragment = new MotionScenesSettingFragment();
        tutorialFragment.setArguments(bundle);
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager()
            .beginTransaction();
        // replace, rather than add, leaves only this fragment in the container even if the
        // fragment manager restored an earlier one.
        transaction.replace(R.id.motion_scenes_container, tutorialFragment).commit();
    }

    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        // Forces the toolbar's split mode to match the current multi-window state, then lays the
        // toolbar out again.
        ActionBarEx.setSplitToolbarForce(toolBar, isInMultiWindowMode());
        toolBar.requestLayout();
    }

    protected final void onResume() {
        super.onResume();
        MotionLog.info("MotionScenesSettings", "onResume");
        invalidateOptionsMenu();
        // The help icon logic runs on every resume, and only for swing types 30, 31 and 37.
        if (motionViewType == 30 || motionViewType == 31 || motionViewType == 37) {
            helpView = findViewById(R.id.help_view);
            Locale currentLocale = Locale.getDefault();
            String script = currentLocale.getScript();
            String language = currentLocale.getLanguage();
            boolean isZh = Locale.SIMPLIFIED_CHINESE.getLanguage().equals(language);
            boolean isHans = "Hans".equals(script);
            boolean isEn = Locale.ENGLISH.getLanguage().equals(language);
            boolean isZhOrEn = false;
            // Simplified Chinese needs both the zh language and the Hans script; English matches
            // on language alone.
            if ((isZh && isHans) || isEn) {
                isZhOrEn = true;
            }
            boolean isSupportApk = MotionUtils.isPackageResolvable(this, "com.huawei.android.tips");
            MotionLog.info("MotionSupportUtils",
                "isShowSwingHelpTips : isGlobalVersion = " + MotionUtils.isNotChineseLocale()
                    + "isZhOrEn = " + isZhOrEn + "isSupportApk = " + isSupportApk);
            // The icon is shown only if the locale is not flagged as non-Chinese, the language
            // check passes, and the tips package can be resolved.
            boolean isShowHelpTips = !MotionUtils.isNotChineseLocale() && isZhOrEn && isSupportApk;
            if (isShowHelpTips) {
                helpView.setOnClickListener(new ButtonClickListener(this));
                helpView.setVisibility(View.VISIBLE);
                LinearLayout toolbarLayout = findViewById(R.id.toolbar_layout);
                int realHelpImageLength = (int) getResources().getDimension(R.dimen.help_image_length);
                int helpIconLength = (int) getResources().getDimension(R.dimen.help_icon_length);
                // End padding shrinks by half the difference between the help image and icon
                // lengths. For example, 16 px padding, a 48 px image and a 24 px icon give 16 - 12
                // = 4 px.
                int paddingEnd = getResources().getDimensionPixelSize(R.dimen.motion_toolbar_padding_end)
                    - (realHelpImageLength - helpIconLength) / 2;
                toolbarLayout.setPadding(toolbarLayout.getPaddingLeft(),
                    toolbarLayout.getPaddingTop(), paddingEnd, toolbarLayout.getPaddingBottom());
                MotionUtils.setToolbarSafePadding(toolbarLayout);
            } else {
                helpView.setVisibility(View.GONE);
            }
        }
    }

    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MotionLog.info("MotionScenesSettings", "onActivityResult");
        // Forwards every result to the hosted fragment once it has been created.
        if (tutorialFragment != null) {
            tutorialFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected final void onDestroy() {
        super.onDestroy();
        if (orientationListener != null) {
            // The listener exists only after a landscape onCreate with notch status 0.
            orientationListener.disable();
        }
        // Stops every pager video when the screen is destroyed.
        tutorialAdapter.stopAllVideos();
    }

    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            MotionUtils.finishActivitySafely(this);
        }
        return super.onOptionsItemSelected(item);
    }

    protected final void onStart() {
        super.onStart();
        // Full-screen mode is applied again on every start.
        MotionUtils.setFullScreen(this);
    }

    /**
     * These package-level static accessors expose private state to other classes in this package;
     * setRotation is the only one that writes.
     */
    static Display getDisplay(MotionScenesSettings motionScenesSettings) {
        return motionScenesSettings.display;
    }

    static int getRotation(MotionScenesSettings motionScenesSettings) {
        return motionScenesSettings.rotation;
    }

    static TextView getSummaryView(MotionScenesSettings motionScenesSettings) {
        return motionScenesSettings.summaryView;
    }

    static LinearLayout getTextLayout(MotionScenesSettings motionScenesSettings) {
        return motionScenesSettings.textLayout;
    }

    static TextView getTitleView(MotionScenesSettings motionScenesSettings) {
        return motionScenesSettings.titleView;
    }

    static MotionViewPagerAdapter getTutorialAdapter(MotionScenesSettings motionScenesSettings) {
        return motionScenesSettings.tutorialAdapter;
    }

    static List<Integer> getMotionTypes(MotionScenesSettings motionScenesSettings) {
        return motionScenesSettings.motionTypes;
    }

    static void setRotation(MotionScenesSettings motionScenesSettings, int rotation) {
        motionScenesSettings.rotation = rotation;
    }
}
