/*
 * Answers settings-app queries through ContentProvider.call; insert, delete and update only log,
 * and query and getType return null. call branches on the method name. A menu check returns an
 * IS_SUPPORT flag for each known settings class, plus switch text for edge volume. A search check
 * looks up a localized title among the entries built for the class named in extras. A dynamic-data
 * request maps a numeric key to a title and summary. Each call queries MotionUtils, MotionsManager
 * and MotionConfigUtils afresh, and the branches share only the context cached in onCreate.
 */
package com.huawei.motionsettings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.motionservice.R;

import motion.MotionUtils;
import motion.util.MotionLog;
import motion.util.MotionsManager;
import welrotia.MotionConfigUtils;

import java.util.HashMap;
import java.util.Map;

public class MotionServiceForSettingProvider  extends ContentProvider {

    /**
     * Log tag used only for the unsupported-edge debug message.
     */
    private static final String MOTIONINFOUTILS = "MotionInfoUtils";
    private static final String MOTIONSERVICEFORSETTINGSPROVIDER = "MotionServiceForSettingProvider";

    /** Method checking whether a switch item or menu is shown. */
    private static final String CHECK_MENU_SHOW_METHOD = "checkMenuIsSupportToShow";

    /** Method checking whether a search result is shown. */
    private static final String CHECK_RESOURCE_SHOW_METHOD = "checkResIsSupportToSearch";

    /**
     * Method that returns a dynamic title and summary for the numeric key held in the extras under
     * data_key_reference.
     */
    private static final String DYNAMIC_RESULT_TO_SEARCH_METHOD = "getDynamicSearchData";

    /** Dynamic summary key word. */
    private static final String DYNAMIC_SUMMARY_KEY_WORD = "dynamic_summary_on";

    /** Dynamic title key word. */
    private static final String DYNAMIC_TITLE_KEY_WORD = "dynamic_title";

    /** Data key reference key word. */
    private static final String DATA_KEY_REFERENCE = "data_key_reference";

    /**
     * Result key for the boolean show flag that both check methods write.
     */
    private static final String IS_SUPPORT_RESULT_NEED_SHOW = "IS_SUPPORT";
    /**
     * Result key for the edge volume switch text that the menu check adds.
     */
    private static final String DYNAMIC_SUMMARY_ON_ONE = "DYNAMIC_SUMMARY_ONE";

    /** Class name key. */
    private static final String CLASS_NAME = "className";

    /**
     * Captured in onCreate and used by every branch of call. Only some branches check it for null,
     * and those leave the title, summary or flag at its default when it is null.
     */
    private Context mContext;

    @Override
    public final boolean onCreate() {
        mContext = this.getContext();
        return false;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    /**
     * Writes are not served by this provider; each write method only logs and reports that nothing
     * changed.
     */
    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        MotionLog.info(MOTIONSERVICEFORSETTINGSPROVIDER, "for setting insert");
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        MotionLog.info(MOTIONSERVICEFORSETTINGSPROVIDER, "for setting delete");
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        MotionLog.info(MOTIONSERVICEFORSETTINGSPROVIDER, "for setting update");
        return 0;
    }

    /**
     * No rows are served here; all data flows through call.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    /** Answers the menu, search result and dynamic data queries of the settings app. */
    @Override
    public final Bundle call(String method, String categoryKey, Bundle extras) {
        // Stays null unless the method matches one of the three names, so an unknown method gets
        // null rather than an empty Bundle.
        Bundle result = null;
        MotionLog.info(MOTIONSERVICEFORSETTINGSPROVIDER, " call method = " + method + " ; categoryKey = " + categoryKey);
        // A null or empty key ends the call before any branch runs. This is also what lets the
        // lookups below call categoryKey.equals without a null check.
        if (TextUtils.isEmpty(categoryKey)) {
            return null;
        }
        // Defaults to shown; only the menu branch below can lower it.
        boolean isSupportShow = true;
        /**check the category is support to show on setting with diff feature*/
        if (CHECK_MENU_SHOW_METHOD.equals(method)) {
            // Each matching branch replaces result with a fresh Bundle. The three method names are
            // distinct, so at most one branch runs.
            result = new Bundle();
            MotionLog.info(MOTIONSERVICEFORSETTINGSPROVIDER, "categoryKey className = " + categoryKey);
            // Here categoryKey is a settings class name, and any unlisted name is hidden.
            switch(categoryKey) {
                case "com.huawei.motionsettings.tutorial.MotionScenesSettingsForSettings":
                    // With both ring mode and a curved side display, the entry shows and also
                    // carries the edge volume switch text, which reads an unset switch as 1.
                    // Otherwise the entry shows only if the display is curved, without the text.
                    if (MotionUtils.isRingModeSupported(mContext) && MotionUtils.hasCurvedSideDisplay()) {
                        int edgeVolumeSwitch = MotionUtils.getMotionStateOrDefault(mContext, "item_edge_volume_control_switch", 1);
                        result.putString(DYNAMIC_SUMMARY_ON_ONE, MotionUtils.getSwitchStateText(mContext, edgeVolumeSwitch));
                    } else {
                        isSupportShow = MotionUtils.hasCurvedSideDisplay();
                    }
                    break;
                // The old and normal screens are mutually exclusive: exactly one of them is shown,
                // depending on whether the tailored configuration is active.
                case "com.huawei.motionsettings.search.MotionScenesSettingsOldForSettings":
                    isSupportShow = !MotionUtils.isTailoredConfig();
                    break;
                case "com.huawei.motionsettings.search.MotionScenesSettingsNormalForSettings":
                    isSupportShow = MotionUtils.isTailoredConfig();
                    break;
                case "com.huawei.motionsettings.swing.SwingSmartPerceptionActivityForSettings":
                    // Hidden when MotionUtils returns no smart perception items.
                    if (MotionUtils.getSmartPerceptionBeans(mContext).size() <= 0) {
                        isSupportShow = false;
                    }
                    break;
                default:
                    isSupportShow = false;
                    MotionLog.error(MOTIONSERVICEFORSETTINGSPROVIDER, "unknown class name from settings !");
                    break;
            }
            MotionLog.info(MOTIONSERVICEFORSETTINGSPROVIDER, "checkMenuIsSupportToShow className = " + categoryKey + "  isSupportShow = " + isSupportShow);
            result.putBoolean(IS_SUPPORT_RESULT_NEED_SHOW, isSupportShow);
        }
        /**check the result is support to show on search result*/
        if (CHECK_RESOURCE_SHOW_METHOD.equals(method)) {
            result = new Bundle();
            if (extras != null) {
                String className = extras.getString(CLASS_NAME, null);
                MotionLog.info(MOTIONSERVICEFORSETTINGSPROVIDER, "checkResIsSupportToSearch categoryKey = " + categoryKey + " className = " + className);
                if (className == null) {
                    result.putBoolean(IS_SUPPORT_RESULT_NEED_SHOW, false);
                } else {
                    // Starts false, so an unmatched title, an unknown class or a null context all
                    // hide the result.
                    boolean isResultNeedShow = false;
                    switch(className) {
                        case "com.huawei.motionsettings.tutorial.MotionScenesSettingsForSettings":
                            if (mContext != null) {
                                if (MotionUtils.isRingModeSupported(mContext) && MotionUtils.hasCurvedSideDisplay()) {
                                    // Example: a stored value of 0 gives false and hides the three
                                    // position titles, while 1 or an unset switch gives true.
                                    boolean curStatus = (MotionUtils.getMotionStateOrDefault(mContext, "item_edge_volume_control_switch", 1) != 0);
                                    // Maps each title to its visibility: the main entry always
                                    // shows, the position entries follow the switch, and the
                                    // tutorial shows only for the owner user. Keys are resolved
                                    // strings, so two resources with the same text collapse into
                                    // one entry and the later value wins.
                                    Map<String, Boolean> titleShown = new HashMap<String, Boolean>(10);
                                    titleShown.put(MotionUtils.getStringSafe(mContext, R.string.edge_volume_control), true);
                                    titleShown.put(MotionUtils.getStringSafe(mContext, R.string.edge_volume_control_position_both), curStatus);
                                    titleShown.put(MotionUtils.getStringSafe(mContext, R.string.edge_volume_control_position_left), curStatus);
                                    titleShown.put(MotionUtils.getStringSafe(mContext, R.string.edge_volume_control_position_right), curStatus);
                                    titleShown.put(MotionUtils.getStringSafe(mContext, R.string.edge_volume_control_tutorial), MotionUtils.isOwnerUser());
                                    // Scans for the exact title, which works like a map lookup
                                    // that falls back to false.
                                    for (Map.Entry<String, Boolean> entry : titleShown.entrySet()) {
                                        if (categoryKey.equals(entry.getKey())) {
                                            isResultNeedShow = entry.getValue();
                                            break;
                                        }
                                    }
                                } else if (!MotionUtils.hasCurvedSideDisplay()) {
                                    MotionLog.debug(MOTIONINFOUTILS, "this device is not suppout ring edge side");
                                } else {
                                    // A curved display without ring mode shows all position titles
                                    // regardless of the switch; the tutorial still shows only for
                                    // the owner user.
                                    Map<String, Boolean> titleShown = new HashMap<String, Boolean>(10);
                                    titleShown.put(MotionUtils.getStringSafe(mContext, R.string.edge_volume_control), true);
                                    titleShown.put(MotionUtils.getStringSafe(mContext, R.string.edge_volume_control_position_both), true);
                                    titleShown.put(MotionUtils.getStringSafe(mContext, R.string.edge_volume_control_position_left), true);
                                    titleShown.put(MotionUtils.getStringSafe(mContext, R.string.edge_volume_control_position_right), true);
                                    titleShown.put(MotionUtils.getStringSafe(mContext, R.string.edge_volume_control_tutorial), MotionUtils.isOwnerUser());
                                    for (Map.Entry<String, Boolean> entry : titleShown.entrySet()) {
                                        if (categoryKey.equals(entry.getKey())) {
                                            isResultNeedShow = entry.getValue();
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                        case "com.huawei.motionsettings.search.MotionScenesSettingsOldForSettings":
                            // Old-screen results appear only while the tailored configuration is
                            // off, and then follow isEntrySupported.
                            if (!MotionUtils.isTailoredConfig()) {
                                isResultNeedShow = isEntrySupported(categoryKey);
                            } else {
                                MotionLog.info(MOTIONSERVICEFORSETTINGSPROVIDER, "new view .so old search result don`t show");
                            }
                            break;
                        case "com.huawei.motionsettings.search.MotionScenesSettingsNormalForSettings":
                            // Mirror of the previous case: these results show only while the
                            // tailored configuration is on.
                            if (MotionUtils.isTailoredConfig()) {
                                isResultNeedShow = isEntrySupported(categoryKey);
                            } else {
                                MotionLog.info(MOTIONSERVICEFORSETTINGSPROVIDER, "old view .so new search result don`t show");
                            }
                            break;
                        case "com.huawei.motionsettings.swing.SwingSmartPerceptionActivityForSettings":
                            Map<String, Boolean> titleShown = new HashMap<String, Boolean>(10);
                            // A null context leaves the result false.
                            if (mContext == null) {
                                break;
                            }
                            // Most swing titles require isSwingSupported, combined with a
                            // per-gesture number passed straight to isSwingGestureEnabled or with
                            // another feature check.
                            titleShown.put(MotionUtils.getStringSafe(mContext, R.string.swing_motion_wisdom_title), MotionUtils.isSwingSupported());
                            titleShown.put(MotionUtils.getStringSafe(mContext, R.string.swing_motion_gaze_screen_on), MotionUtils.isSwingSupported());
                            boolean isShown = MotionUtils.isSwingSupported() && MotionUtils.isGazeReduceVolumeEnabled();
                            titleShown.put(MotionUtils.getStringSafe(mContext, R.string.motion_watch_screen_reduce_call), isShown);
                            isShown = MotionUtils.isSwingSupported() && MotionUtils.isSwingGestureEnabled(1);
                            titleShown.put(MotionUtils.getStringSafe(mContext, R.string.swing_motion_title), isShown);
                            isShown = MotionUtils.isSwingSupported() && MotionUtils.isSwingSlideSupported();
                            titleShown.put(MotionUtils.getStringSafe(mContext, R.string.swing_spaced_slip_screen_title), isShown);
                            isShown = MotionUtils.isSwingSupported() && MotionUtils.isSwingGestureEnabled(31);
                            titleShown.put(MotionUtils.getStringSafe(mContext, R.string.swing_grab_screen_capture_title), isShown);
                            isShown = MotionUtils.isSwingSupported() && MotionUtils.isSwingGestureEnabled(37);
                            titleShown.put(MotionUtils.getStringSafe(mContext, R.string.swing_spaced_pressure_title), isShown);
                            // The pay and scan code titles depend only on their own support
                            // checks, not on isSwingSupported.
                            titleShown.put(MotionUtils.getStringSafe(mContext, R.string.motion_swing_pay_title_change), MotionUtils.isSwingPaySupported(mContext));
                            titleShown.put(MotionUtils.getStringSafe(mContext, R.string.motion_swing_scan_code_title_change), MotionUtils.isSwingScanCodeSupported(mContext));
                            titleShown.put(MotionUtils.getStringSafe(mContext, R.string.swing_guide_slide_up_title), (MotionUtils.isSwingSupported() && MotionUtils.isSwingGestureEnabled(33)));
                            titleShown.put(MotionUtils.getStringSafe(mContext, R.string.swing_guide_slide_down_title), (MotionUtils.isSwingSupported() && MotionUtils.isSwingGestureEnabled(34)));
                            titleShown.put(MotionUtils.getStringSafe(mContext, R.string.swing_guide_slide_right_title), (MotionUtils.isSwingSupported() && MotionUtils.isSwingGestureEnabled(35)));
                            titleShown.put(MotionUtils.getStringSafe(mContext, R.string.swing_guide_slide_left_title), (MotionUtils.isSwingSupported() && MotionUtils.isSwingGestureEnabled(36)));
                            for (Map.Entry<String, Boolean> entry : titleShown.entrySet()) {
                                if (categoryKey.equals(entry.getKey())) {
                                    isResultNeedShow = entry.getValue();
                                    break;
                                }
                            }
                            break;
                        default:
                            MotionLog.error(MOTIONSERVICEFORSETTINGSPROVIDER, "unknown class name from settings !");
                            break;
                    }
                    MotionLog.info(MOTIONSERVICEFORSETTINGSPROVIDER, "isResultNeedShow = " + isResultNeedShow);
                    // Written for every class name, so a known class with an unmatched title still
                    // answers false instead of leaving the key absent.
                    result.putBoolean(IS_SUPPORT_RESULT_NEED_SHOW, isResultNeedShow);
                }
            } else {
                result.putBoolean(IS_SUPPORT_RESULT_NEED_SHOW, false);
            }
        }
        /**get title summary information*/
        if (DYNAMIC_RESULT_TO_SEARCH_METHOD.equals(method)) {
            result = new Bundle();
            if (extras != null) {
                String dataKeyReference = extras.getString(DATA_KEY_REFERENCE, null);
                MotionLog.info(MOTIONSERVICEFORSETTINGSPROVIDER, "dataKeyReference = " + dataKeyReference);
                int dataKeyReferenceInt = 0;
                try {
                    // If parsing throws, the key stays 0, which matches no case, so both strings
                    // come back empty.
                    dataKeyReferenceInt = MotionUtils.parseIntSafe(dataKeyReference);
                } catch (NumberFormatException exception) {
                    MotionLog.error(MOTIONSERVICEFORSETTINGSPROVIDER, "onCreate NumberFormatException exception");
                }
                // These empty defaults are what the caller receives for an unknown key or for any
                // branch that sets nothing.
                String dynamicTitle = "";
                String dynamicSummary = "";
                switch(dataKeyReferenceInt) {
                    case 2:
                        int pickUpTitle;
                        // Pads use the motion_pickup_title_wifionly string instead of the plain
                        // pickup title.
                        if (MotionUtils.isPadDevice()) {
                            pickUpTitle = R.string.motion_pickup_title_wifionly;
                        } else {
                            pickUpTitle = R.string.motion_pickup_title;
                        }
                        dynamicTitle = MotionUtils.getStringSafe(mContext, pickUpTitle);
                        MotionsManager pickupManager = new MotionsManager(mContext);
                        // A summary is set only when the pickup config and motion 100 are both
                        // supported. With wakeup support, a phone gets one of two wakeup summaries
                        // chosen by isReduceVoiceEnabled and a pad gets none. Without wakeup
                        // support, the pad or phone pickup summary is used.
                        if (MotionConfigUtils.isMotionConfigSupported(mContext, "motion_pickup")) {
                            boolean pickupAllSupport = pickupManager.isMotionSupported(100);
                            if (pickupAllSupport) {
                                if (MotionUtils.isWakeupDeviceSupported()) {
                                    if (!MotionUtils.isPadDevice()) {
                                        dynamicSummary = (MotionUtils.isReduceVoiceEnabled()) ?
                                                MotionUtils.getStringSafe(mContext, R.string.motion_pickup_wakeup_summary) :
                                                MotionUtils.getStringSafe(mContext, R.string.motion_pickup_wakeup_summary1);
                                    }
                                } else {
                                    dynamicSummary = MotionUtils.getStringSafe(mContext, (MotionUtils.isPadDevice()) ?
                                            R.string.motion_pickup_summary_pad : R.string.motion_pickup_summary);
                                }
                            }
                        }
                        break;
                    case 11:
                        dynamicTitle = MotionUtils.getStringSafe(mContext, R.string.motion_smart_shotcut_title_old);
                        // The summary variant depends on whether the recorder package named here
                        // is installed.
                        boolean hasRecorderPackage =
                                MotionUtils.isPackageInstalled(mContext.getPackageManager(), "com.huawei.screenrecorder");
                        dynamicSummary = MotionUtils.getStringSafe(mContext, (hasRecorderPackage) ?
                                R.string.motion_smart_shotcut_summary_new :
                                R.string.motion_smart_shotcut_summary_new_1);
                        break;
                    case 17:
                        dynamicTitle = MotionUtils.getStringSafe(mContext, R.string.motion_screen_shot_title);
                        if (mContext != null) {
                            MotionsManager motionsManager = new MotionsManager(mContext);
                            // Finger-joint devices get summary or summary_1, depending on
                            // triple-finger support (config plus motion 1500). Devices with
                            // triple-finger but no finger-joint get summary_2. With neither, the
                            // summary stays empty.
                            if (MotionUtils.isFingerJointSupported()) {
                                dynamicSummary = mContext.getResources().getString(
                                        (MotionConfigUtils.isMotionConfigSupported(mContext, "motion_triple_finger") && motionsManager.isMotionSupported(1500)) ?
                                                R.string.motion_screen_shot_summary : R.string.motion_screen_shot_summary_1);
                            }
                            if (MotionConfigUtils.isMotionConfigSupported(mContext, "motion_triple_finger")
                                    && motionsManager.isMotionSupported(1500)
                                    && !MotionUtils.isFingerJointSupported()) {
                                dynamicSummary = mContext.getResources().getString(R.string.motion_screen_shot_summary_2);
                            }
                        }
                        break;
                    case 20:
                        dynamicTitle = MotionUtils.getStringSafe(mContext, R.string.motion_on_screen_title);
                        if (mContext != null) {
                            MotionsManager motionsManager = new MotionsManager(mContext);
                            // Repeats the pickup condition of case 2 and adds wakeup support.
                            boolean lookSupport = MotionConfigUtils.isMotionConfigSupported(mContext, "motion_pickup")
                                    && motionsManager.isMotionSupported(100) && MotionUtils.isWakeupDeviceSupported();
                            boolean isLiftAllSupport = motionsManager.isMotionSupported(1304);
                            // Excluding lift support makes the two assignments below exclusive:
                            // motion 1304 wins when supported, and 1301 counts only otherwise.
                            boolean isHoldAllSupport = motionsManager.isMotionSupported(1301) && !isLiftAllSupport;
                            boolean isSupportSwing = MotionUtils.isSwingSupported() && MotionUtils.isSwingGestureEnabled(38);
                            // With easy wakeup on, getOnScreenSummaryRes picks the resource for
                            // whichever motion applies. Otherwise lookSupport selects the pad,
                            // swing or plain summary, and without it the summary stays empty.
                            if (MotionUtils.isEasyWakeupEnabled()) {
                                if (isLiftAllSupport) {
                                    int id = MotionUtils.getOnScreenSummaryRes(lookSupport, 1304);
                                    dynamicSummary = mContext.getResources().getString(id);
                                }
                                if (isHoldAllSupport) {
                                    int id = MotionUtils.getOnScreenSummaryRes(lookSupport, 1301);
                                    dynamicSummary = mContext.getResources().getString(id);
                                }
                            } else if (lookSupport) {
                                dynamicSummary = mContext.getResources()
                                    .getString((MotionUtils.isPadDevice()) ? R.string.motion_on_screen_summary_pad_1 :
                                            (isSupportSwing) ? R.string.motion_on_screen_summary_5 : R.string.motion_on_screen_summary_1);
                            }
                        }
                        break;
                    case 21:
                        if (mContext != null) {
                            // The three combinations with at least one flag true each choose a
                            // matching title variant; with both flags false, the title stays
                            // empty.
                            boolean isSupportCall = MotionUtils.isReduceCallEnabled(200, mContext);
                            boolean isSupportVideo = MotionUtils.isReduceCallEnabled(100, mContext);
                            if (isSupportCall && isSupportVideo) {
                                dynamicTitle = MotionUtils.getStringSafe(mContext, R.string.motion_muting_reduce_call_title);
                            } else if (isSupportCall && !isSupportVideo) {
                                dynamicTitle = MotionUtils.getStringSafe(mContext, R.string.motion_muting_reduce_call_title_1);
                            } else if (!isSupportCall && isSupportVideo) {
                                dynamicTitle = MotionUtils.getStringSafe(mContext, R.string.motion_muting_reduce_call_title_2);
                            }
                        }
                        // The same two flags are read again to pick the summary, which has a pad
                        // variant for each combination; both false leaves it empty.
                        if (mContext != null) {
                            boolean isSupportCall = MotionUtils.isReduceCallEnabled(200, mContext);
                            boolean isSupportVideo = MotionUtils.isReduceCallEnabled(100, mContext);
                            if (isSupportCall && isSupportVideo) {
                                dynamicSummary = MotionUtils.getStringSafe(mContext, (MotionUtils.isPadDevice()) ?
                                        R.string.motion_muting_reduce_call_summary_pad : R.string.motion_muting_reduce_call_summary);
                            } else if (isSupportCall && !isSupportVideo) {
                                dynamicSummary = MotionUtils.getStringSafe(mContext, (MotionUtils.isPadDevice()) ?
                                        R.string.motion_muting_reduce_call_summary_pad_1 : R.string.motion_muting_reduce_call_summary_1);
                            } else if (!isSupportCall && isSupportVideo) {
                                dynamicSummary = MotionUtils.getStringSafe(mContext, (MotionUtils.isPadDevice()) ?
                                        R.string.motion_muting_reduce_call_summary_pad_2 : R.string.motion_muting_reduce_call_summary_2);
                            }
                        }
                        break;
                    case 65:
                        // Fixed title and summary, with no device checks.
                        dynamicTitle = MotionUtils.getStringSafe(mContext, R.string.figure_prints_title_name);
                        dynamicSummary = MotionUtils.getStringSafe(mContext, R.string.figure_prints_title_summary_V2);
                        break;
                    default:
                        break;
                }
                MotionLog.info(MOTIONSERVICEFORSETTINGSPROVIDER, "title = " + dynamicTitle + " dynamicSummary = " + dynamicSummary);
                // Both keys are written for every key value, possibly as empty strings.
                result.putString(DYNAMIC_TITLE_KEY_WORD, dynamicTitle);
                result.putString(DYNAMIC_SUMMARY_KEY_WORD, dynamicSummary);
            }
        }
        return result;
    }

    /**
     * Looks up categoryKey in the new or the old search item map, depending on the tailored
     * configuration, and returns false when the key is absent. Both callers check the same
     * configuration first, so the map chosen here matches the screen being searched.
     */
    private boolean isEntrySupported(String categoryKey) {
        boolean isResultNeedShow = false;
        Map<String, Boolean> searchItems;
        if (MotionUtils.isTailoredConfig()) {
            searchItems = MotionUtils.getNewSearchItemMap(mContext);
        } else {
            searchItems = MotionUtils.getSearchItemMap(mContext);
        }
        for (Map.Entry<String, Boolean> entry : searchItems.entrySet()) {
            if (categoryKey.equals(entry.getKey())) {
                isResultNeedShow = entry.getValue();
                break;
            }
        }
        return isResultNeedShow;
    }
}
