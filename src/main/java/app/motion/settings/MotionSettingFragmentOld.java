/*
 * Builds the older-style motion settings list. The sections are voice assistant, a fixed set of
 * wake-up motions, palm and screen-off gestures, knuckle gestures and a beckon switch. Wake-up
 * rows are prebuilt here and then pruned against the inherited supportedMotions. The palm,
 * screen-off and knuckle rows come from motionHelper's motion entries, filtered by key. Each
 * non-empty section is appended to the shared mAdapter in order, mostly behind a titled divider
 * item, and divider lines are then reapplied across all adapter items.
 */
package app.motion.settings;

import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.android.util.HwPCUtilsEx;
import com.huawei.motionservice.R;

import java.util.ArrayList;
import java.util.Locale;

import motion.MotionUtils;
import motion.util.MotionEntry;
import motion.util.MotionLog;

/**
 * Fragment variant that places category headers between sections rather than relying on footers.
 */
public class MotionSettingFragmentOld extends BaseMotionFragment {
    private static final String TAG = "MotionSettingFragmentOld";

    public static final int DEFAULT_INDEX = 0;

    @Override
    final void loadItems() {
        ArrayList<MotionEntry> motionEntries =
                motionHelper.getMotionItems(mActivity.getPackageManager());

        if (isSupported("motion_voice_assistant", supportedMotions)) {
            ArrayList<MotionInfoBean> voiceItems = new ArrayList<>(10);
            MotionInfoBean bean = new MotionInfoBean(mActivity);
            bean.setKey("motion_voice_assistant");
            bean.setTitle(R.string.motion_voice_assistant_title);
            // Titles are overwritten in sequence, so the last matching check wins. Example: on a
            // non-Chinese locale where both isGmsDevice and isSupport3rdVoice hold, the global
            // title remains. The non-Chinese case uses kind 4 with no subtitle.
            if (MotionUtils.isNotChineseLocale()) {
                if (MotionUtils.isGmsDevice()) {
                    bean.setTitle(R.string.google_assistant);
                }
                if (MotionUtils.isSupport3rdVoice(mActivity)) {
                    bean.setTitle(R.string.motion_global_voice_assistant_title);
                }
                bean.setKind(4);
            } else {
                bean.setKind(1);
                bean.setSubtitle(R.string.motion_voice_assistant_summary_2);
            }
            voiceItems.add(bean);

            if (!voiceItems.isEmpty()) {
                mAdapter.addItem(MotionUtils.createFooterItem(mActivity));
                setGroupItems(4, voiceItems);
                MotionUtils.showDividerLine(mAdapter.getItems());
            }
        }

        // Candidate wake-up rows are built in full first and pruned against supportedMotions in
        // the loop below.
        ArrayList<MotionInfoBean> motionInfoBeans = new ArrayList<>(10);

        MotionInfoBean motionInfoBean = new MotionInfoBean("motion_flip",
                MotionUtils.getStringSafe(mActivity, R.string.motion_flip_title),
                MotionUtils.getStringSafe(mActivity, R.string.motion_flip_summary),
                mActivity, 1);
        motionInfoBeans.add(motionInfoBean);

        motionInfoBean = new MotionInfoBean("motion_pickup",
                MotionUtils.getStringSafe(mActivity, MotionUtils.isPadDevice()
                        ? R.string.motion_pickup_title_pad
                        : R.string.motion_pickup_title),
                MotionUtils.getStringSafe(mActivity, MotionUtils.isPadDevice()
                        ? R.string.motion_pickup_summary_pad
                        : R.string.motion_pickup_summary),
                mActivity, 1);
        motionInfoBeans.add(motionInfoBean);

        motionInfoBean = new MotionInfoBean("motion_proximity",
                MotionUtils.getStringSafe(mActivity, R.string.motion_proximity_title),
                MotionUtils.getStringSafe(mActivity, MotionUtils.isPadDevice()
                        ? R.string.motion_proximity_summary_1_pad
                        : R.string.motion_proximity_summary_1),
                mActivity, 1);
        motionInfoBeans.add(motionInfoBean);

        motionInfoBean = new MotionInfoBean("motion_shake",
                MotionUtils.getStringSafe(mActivity, R.string.motion_shake_title),
                MotionUtils.getStringSafe(mActivity, R.string.motion_shake_summary_rearrange),
                mActivity, 1);
        motionInfoBeans.add(motionInfoBean);

        motionInfoBean = new MotionInfoBean("motion_tilt_lr",
                MotionUtils.getStringSafe(mActivity, R.string.motion_tilt_lr_title),
                MotionUtils.getStringSafe(mActivity, MotionUtils.isPadDevice()
                        ? R.string.motion_tilt_lr_summary_pad
                        : R.string.motion_tilt_lr_summary),
                mActivity, 1);
        motionInfoBeans.add(motionInfoBean);

        // The triple-finger row is left out only when the device is a pad and PC cast mode is
        // active together.
        if (!MotionUtils.isPadDevice() || !HwPCUtilsEx.isPcCastMode()) {
            motionInfoBeans.add(new MotionInfoBean("motion_triple_finger",
                    MotionUtils.getStringSafe(mActivity, R.string.motion_triple_finger_screenshot_title),
                    MotionUtils.getStringSafe(mActivity, R.string.motion_triple_finger_screenshot_summary),
                    mActivity, 1));
        } else {
            MotionLog.info("MotionInfoUtils", "pad and pc mode, so ,don`t show triple finger shot");
        }

        // count tracks the current list size because rows are removed during the loop.
        int count = motionInfoBeans.size();

        for (int i = 0; i < count; i++) {
            MotionInfoBean candidate = motionInfoBeans.get(i);
            if (!isSupported(candidate.getKey(), supportedMotions)) {
                // After a removal the next row shifts into index i, so i is stepped back to check
                // it. Example: removing index 1 from six rows sets i to 0, and the loop then
                // checks the former index 2 at index 1.
                motionInfoBeans.remove(i);
                i--;
                count = motionInfoBeans.size();
            } else {
                // Type 6 places the row in the wake-up group passed to setGroupItems later.
                candidate.setType(6);
                if ("motion_pickup".equals(candidate.getKey())) {
                    if (MotionUtils.isPadDevice()) {
                        candidate.setTitle(R.string.motion_pickup_title_wifionly);
                    }
                    // With wakeup-device support the subtitle becomes the wakeup summary, then is
                    // replaced by summary1 when reduce-voice is disabled. Without it, the plain or
                    // pad pickup summary is used.
                    if (MotionUtils.isWakeupDeviceSupported()) {
                        candidate.setSubtitle(R.string.motion_pickup_wakeup_summary);
                        if (!MotionUtils.isReduceVoiceEnabled()){
                            candidate.setSubtitle(R.string.motion_pickup_wakeup_summary1);
                        }
                    } else {
                        int res = R.string.motion_pickup_summary;
                        if (MotionUtils.isPadDevice()) {
                            res = R.string.motion_pickup_summary_pad;
                        }
                        candidate.setSubtitle(res);
                    }
                }
                if ("motion_proximity".equals(candidate.getKey())) {
                    int res;
                    // The property defaults to "false" when unset. Without a sensor hub and off
                    // the msm platform, the plain proximity summary is used; otherwise the _1
                    // variant is used, each with a pad form.
                    if (!"true".equals(SystemPropertiesEx.get("ro.config.hw_sensorhub", "false"))
                                && !MotionUtils.isMsmPlatform()) {
                        res = R.string.motion_proximity_summary;
                        if (MotionUtils.isPadDevice()) {
                            res = R.string.motion_proximity_summary_pad;
                        }
                        candidate.setSubtitle(res);
                    } else {
                        res = R.string.motion_proximity_summary_1;
                        if (MotionUtils.isPadDevice()) {
                            res = R.string.motion_proximity_summary_1_pad;
                        }
                        candidate.setSubtitle(res);
                    }
                }
            }
        }

        // The wake-up section gets a titled header only when at least one candidate survived
        // pruning.
        if (!motionInfoBeans.isEmpty()) {
            mAdapter.addItem(
                    MotionUtils.createDividerItem(mActivity, getString(R.string.motion_wakeup_motions_category)));
            setGroupItems(6, motionInfoBeans);
            MotionUtils.showDividerLine(mAdapter.getItems());
        }

        // The palm and screen-off sections are built only with easy wakeup enabled.
        if (MotionUtils.isEasyWakeupEnabled()) {
            if (motionEntries != null && motionEntries.size() != 0) {
                MotionInfoBean palmHeader = MotionUtils.createDividerItem(mActivity,
                        MotionUtils.getStringSafe(mActivity, R.string.motion_wakeup_palmmotions_category_3));
                ArrayList palmMotions = new ArrayList<>(10);
                int entryCount = motionEntries.size();
                for (int i = 0; i < entryCount; i++) {
                    MotionEntry motionEntry = motionEntries.get(i);
                    MotionInfoBean palmItem = new MotionInfoBean(mActivity);
                    palmItem.setKey(motionEntry.getKey());
                    palmItem.setTitle(motionEntry.getTitle());
                    palmItem.setSubtitle(motionEntry.getSummary());
                    palmItem.setKind(1);
                    // Only the palm-off-screen entry is kept. These rows go in through addItems,
                    // not setGroupItems, and their type is never set here.
                    if (motionEntry.getKey().equals("motion_palm_off_screen")) {
                        palmItem.setVisible(true);
                        palmMotions.add(palmItem);
                    }
                }

                if (!palmMotions.isEmpty()) {
                    mAdapter.addItem(palmHeader);
                    mAdapter.addItems(palmMotions);
                }
            }

            if (motionEntries != null && motionEntries.size() != 0) {
                ArrayList<MotionInfoBean> screenOffMotions = new ArrayList<>(10);
                int listSize = motionEntries.size();
                for (int i = 0; i < listSize; i++) {
                    MotionEntry motionEntry = motionEntries.get(i);
                    MotionInfoBean screenOffItem = new MotionInfoBean(mActivity);
                    screenOffItem.setKey(motionEntry.getKey());
                    screenOffItem.setTitle(motionEntry.getTitle());
                    screenOffItem.setSubtitle(motionEntry.getSummary());
                    screenOffItem.setKind(1);
                    // The three screen-off keys are kept and tagged type 5 so setGroupItems treats
                    // them as one group.
                    if (motionEntry.getKey().equals("motion_weakup_double")
                            || motionEntry.getKey().equals("motion_weakup_draw")
                            || motionEntry.getKey().equals("motion_weakup_flinger")) {
                        screenOffItem.setType(5);
                        screenOffMotions.add(screenOffItem);
                    }
                }
                if (!screenOffMotions.isEmpty()) {
                    mAdapter.addItem(MotionUtils.createDividerItem(mActivity,
                            getString(R.string.motion_wakeup_screenoffgestures_category)));
                    setGroupItems(5, screenOffMotions);
                    MotionUtils.showDividerLine(mAdapter.getItems());
                }
            }
            // Divider lines are reapplied to all adapter items even when neither gesture section
            // added rows.
            MotionUtils.showDividerLine(mAdapter.getItems());
        }

        // Knuckle rows need finger-joint support and a non-empty entry list.
        if (MotionUtils.isFingerJointSupported() &&
                motionEntries != null && motionEntries.size() != 0) {
            // The header text is upper-cased using the default locale.
            String title = getResources().getString(R.string.motion_knuckles_gesture_category)
                    .toUpperCase(Locale.getDefault());
            MotionInfoBean knuckleItem = MotionUtils.createDividerItem(mActivity, title);
            ArrayList<MotionInfoBean> knuckleMotions = new ArrayList<>(10);

            int entryCount = motionEntries.size();
            for (int i = 0; i < entryCount; i++) {
                boolean isSmartShotCut, isFingerJointDraw, isSplitScreen;
                MotionEntry motionEntry = motionEntries.get(i);
                MotionInfoBean knuckleMotion = new MotionInfoBean(mActivity);
                knuckleMotion.setKey(motionEntry.getKey());
                knuckleMotion.setTitle(motionEntry.getTitle());
                knuckleMotion.setSubtitle(motionEntry.getSummary());
                knuckleMotion.setKind(1);
                isSmartShotCut = motionEntry.getKey().equals("motion_smart_shotcut");
                isFingerJointDraw = motionEntry.getKey().equals("motion_finger_joint_draw");
                isSplitScreen = motionEntry.getKey().equals("motion_split_screen");
                // flag is 1 only for the smart shot-cut, finger-joint draw and split-screen keys;
                // every other entry is discarded below.
                int flag = !isSmartShotCut && !isFingerJointDraw && !isSplitScreen ? 0 : 1;
                // With multi-window optimized, split screen is skipped even though its key
                // matches.
                if (MotionUtils.isMultiWindowOptimized()
                        && motionEntry.getKey().equals("motion_split_screen")) {
                    MotionLog.info(TAG, "isMultiwindow, so dont show split screen");
                } else {
                    knuckleMotion.setType(10);
                    if (flag != 0) {
                        knuckleMotions.add(knuckleMotion);
                    }
                }
            }

            if (knuckleMotions.isEmpty()) {
                MotionLog.info(TAG, "finger motions isEmpty");
            } else {
                // The header has to be added before knuckleItem is reused for the about row,
                // because the variable is overwritten next.
                mAdapter.addItem(knuckleItem);
                // The property default equals the compared value, so the about row is added unless
                // the property is set to something else.
                if ("Qeexo".equals(SystemPropertiesEx.get("ro.config.hw.knucklegesture", "Qeexo"))) {
                    knuckleItem = new MotionInfoBean(mActivity);
                    knuckleItem.setTitle(R.string.motion_knuckles_gesture_about);
                    knuckleItem.setType(10);
                    knuckleItem.setKey("motion_finger_joint_about");
                    knuckleItem.setKind(4);
                    knuckleMotions.add(knuckleItem);
                }
                setGroupItems(10, knuckleMotions);
                MotionUtils.showDividerLine(mAdapter.getItems());
            }
        }

        MotionLog.info(TAG, "initSmartTvBeckonBeans....");
        // The beckon section always opens with an untitled divider, never a footer, and divider
        // lines apply to its own list only.
        if (MotionUtils.isBeckonSupported(mActivity)) {
            mAdapter.addItem(MotionUtils.createDividerItem(mActivity, ""));
            MotionInfoBean beckonItem = new MotionInfoBean(mActivity, 11);
            beckonItem.setKey("beckon_switch_setting");
            beckonItem.setSubtitle(R.string.smarttv_beckon_summary);
            beckonItem.setTitle(R.string.smarttv_beckon_title);
            beckonItem.setKind(1);
            ArrayList<MotionInfoBean> motionItemBeans = new ArrayList<>(10);
            motionItemBeans.add(beckonItem);
            setGroupItems(11, motionItemBeans);
            MotionUtils.showDividerLine(motionItemBeans);
        }
    }
}
