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
 * Builds the list as category sections: voice assistant (group 4), wake-up motions (6), palm and
 * screen-off gestures, knuckle gestures (10) and the beckon switch (11). Sections after the first
 * are headed by a divider item, titled where the section has a category name.
 */
public class MotionSettingFragmentOld extends BaseMotionFragment {
    private static final String TAG = "MotionSettingFragmentOld";

    public static final int DEFAULT_INDEX = 0;

    @Override
    final void loadItems() {
        ArrayList<MotionEntry> motionEntries =
                motionHelper.getMotionItems(mActivity.getPackageManager());

        if (isSupported("motion_voice_assistant", motionItems)) {
            ArrayList<MotionInfoBean> motionItems1 = new ArrayList<>(10);
            // The default title is set first and then overridden. The third-party voice check runs
            // last, so it wins over the Google assistant title when both apply. In a Chinese
            // locale the default title stays, with kind 1 and a subtitle.
            MotionInfoBean bean = new MotionInfoBean(mActivity);
            bean.setKey("motion_voice_assistant");
            bean.setTitle(R.string.motion_voice_assistant_title);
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
            motionItems1.add(bean);

            if (!motionItems1.isEmpty()) {
                mAdapter.addItem(MotionUtils.createFooterItem(mActivity));
                setGroupItems(4, motionItems1);
                MotionUtils.showDividerLine(mAdapter.getItems());
            }
        }

        // Every candidate wake-up motion is created up front and the unsupported ones are removed
        // in the loop below, so the order here is the display order.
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

        // Triple-finger shot is left out only when a pad is also in PC cast mode. Non-pad devices
        // always get the candidate.
        if (!MotionUtils.isPadDevice() || !HwPCUtilsEx.isPcCastMode()) {
            motionInfoBeans.add(new MotionInfoBean("motion_triple_finger",
                    MotionUtils.getStringSafe(mActivity, R.string.motion_triple_finger_screenshot_title),
                    MotionUtils.getStringSafe(mActivity, R.string.motion_triple_finger_screenshot_summary),
                    mActivity, 1));
        } else {
            MotionLog.info("MotionInfoUtils", "pad and pc mode, so ,don`t show triple finger shot");
        }

        int count = motionInfoBeans.size();

        // After a removal, i steps back and count is re-read, so the element shifted into slot i
        // is checked next and the loop never reads past the shrunken list. Example: removing index
        // 2 of 6 makes the next pass check the former index 3 at index 2, with count 5.
        for (int i = 0; i < count; i++) {
            MotionInfoBean motionInfoBean1 = motionInfoBeans.get(i);
            if (!isSupported(motionInfoBean1.getKey(), motionItems)) {
                motionInfoBeans.remove(i);
                i--;
                count = motionInfoBeans.size();
            } else {
                // Survivors are typed for group 6 before their key-specific texts are adjusted.
                motionInfoBean1.setType(6);
                if ("motion_pickup".equals(motionInfoBean1.getKey())) {
                    if (MotionUtils.isPadDevice()) {
                        motionInfoBean1.setTitle(R.string.motion_pickup_title_wifionly);
                    }
                    // With pickup wake-up the first wake-up summary is set, and the second
                    // replaces it when reduce-voice is disabled. Otherwise the plain pickup
                    // summary is used, with its pad variant on pads.
                    if (MotionUtils.isWakeupDeviceSupported()) {
                        motionInfoBean1.setSubtitle(R.string.motion_pickup_wakeup_summary);
                        if (!MotionUtils.isReduceVoiceEnabled()){
                            motionInfoBean1.setSubtitle(R.string.motion_pickup_wakeup_summary1);
                        }
                    } else {
                        int res = R.string.motion_pickup_summary;
                        if (MotionUtils.isPadDevice()) {
                            res = R.string.motion_pickup_summary_pad;
                        }
                        motionInfoBean1.setSubtitle(res);
                    }
                }
                if ("motion_proximity".equals(motionInfoBean1.getKey())) {
                    int res;
                    // A missing property reads as "false". The base summary is used only when the
                    // sensor hub property is not "true" and the platform is not MSM. Otherwise the
                    // _1 summary is used, the same one the constructor already set.
                    if (!"true".equals(SystemPropertiesEx.get("ro.config.hw_sensorhub", "false"))
                                && !MotionUtils.isMsmPlatform()) {
                        res = R.string.motion_proximity_summary;
                        if (MotionUtils.isPadDevice()) {
                            res = R.string.motion_proximity_summary_pad;
                        }
                        motionInfoBean1.setSubtitle(res);
                    } else {
                        res = R.string.motion_proximity_summary_1;
                        if (MotionUtils.isPadDevice()) {
                            res = R.string.motion_proximity_summary_1_pad;
                        }
                        motionInfoBean1.setSubtitle(res);
                    }
                }
            }
        }

        if (!motionInfoBeans.isEmpty()) {
            mAdapter.addItem(
                    MotionUtils.createDividerItem(mActivity, getString(R.string.motion_wakeup_motions_category)));
            setGroupItems(6, motionInfoBeans);
            MotionUtils.showDividerLine(mAdapter.getItems());
        }

        if (MotionUtils.isEasyWakeupEnabled()) {
            if (motionEntries != null && motionEntries.size() != 0) {
                // The palm header is built in advance but added only when a palm-off-screen entry
                // exists. Palm rows go straight into the adapter with visible set, not through
                // setGroupItems.
                MotionInfoBean palmMotion = MotionUtils.createDividerItem(mActivity,
                        MotionUtils.getStringSafe(mActivity, R.string.motion_wakeup_palmmotions_category_3));
                ArrayList palmMotions = new ArrayList<>(10);
                int count1 = motionEntries.size();
                for (int i = 0; i < count1; i++) {
                    MotionEntry motionEntry = motionEntries.get(i);
                    MotionInfoBean motionInfo = new MotionInfoBean(mActivity);
                    motionInfo.setKey(motionEntry.getKey());
                    motionInfo.setTitle(motionEntry.getTitle());
                    motionInfo.setSubtitle(motionEntry.getSummary());
                    motionInfo.setKind(1);
                    if (motionEntry.getKey().equals("motion_palm_off_screen")) {
                        motionInfo.setVisible(true);
                        palmMotions.add(motionInfo);
                    }
                }

                if (!palmMotions.isEmpty()) {
                    mAdapter.addItem(palmMotion);
                    mAdapter.addItems(palmMotions);
                }
            }

            if (motionEntries != null && motionEntries.size() != 0) {
                ArrayList<MotionInfoBean> motionItemsList = new ArrayList<>(10);
                int listSize = motionEntries.size();
                for (int i = 0; i < listSize; i++) {
                    MotionEntry motionEntry = motionEntries.get(i);
                    MotionInfoBean motionInfoBean2 = new MotionInfoBean(mActivity);
                    motionInfoBean2.setKey(motionEntry.getKey());
                    motionInfoBean2.setTitle(motionEntry.getTitle());
                    motionInfoBean2.setSubtitle(motionEntry.getSummary());
                    motionInfoBean2.setKind(1);
                    // Only the three screen-off gesture keys are kept, under group 5 with their
                    // own category header.
                    if (motionEntry.getKey().equals("motion_weakup_double")
                            || motionEntry.getKey().equals("motion_weakup_draw")
                            || motionEntry.getKey().equals("motion_weakup_flinger")) {
                        motionInfoBean2.setType(5);
                        motionItemsList.add(motionInfoBean2);
                    }
                }
                if (!motionItemsList.isEmpty()) {
                    mAdapter.addItem(MotionUtils.createDividerItem(mActivity,
                            getString(R.string.motion_wakeup_screenoffgestures_category)));
                    setGroupItems(5, motionItemsList);
                    MotionUtils.showDividerLine(mAdapter.getItems());
                }
            }
            // Divider lines are refreshed once more over the whole adapter, even when neither
            // easy-wake-up section added anything.
            MotionUtils.showDividerLine(mAdapter.getItems());
        }

        if (MotionUtils.isFingerJointSupported() &&
                motionEntries != null && motionEntries.size() != 0) {
            // The category title is upper-cased with the default locale, so it follows the device
            // language's casing rules.
            String title = getResources().getString(R.string.motion_knuckles_gesture_category)
                    .toUpperCase(Locale.getDefault());
            MotionInfoBean motionInfoBean3 = MotionUtils.createDividerItem(mActivity, title);
            ArrayList<MotionInfoBean> motionItems4 = new ArrayList<>(10);

            int count3 = motionEntries.size();
            for (int i = 0; i < count3; i++) {
                boolean isSmartShotCut, isFingerJointDraw, isSplitScreen;
                MotionEntry motionEntry = motionEntries.get(i);
                MotionInfoBean motionInfoBean3a = new MotionInfoBean(mActivity);
                motionInfoBean3a.setKey(motionEntry.getKey());
                motionInfoBean3a.setTitle(motionEntry.getTitle());
                motionInfoBean3a.setSubtitle(motionEntry.getSummary());
                motionInfoBean3a.setKind(1);
                isSmartShotCut = motionEntry.getKey().equals("motion_smart_shotcut");
                isFingerJointDraw = motionEntry.getKey().equals("motion_finger_joint_draw");
                isSplitScreen = motionEntry.getKey().equals("motion_split_screen");
                // flag is 1 for the three knuckle keys and 0 for every other entry. Only flagged
                // beans are added.
                int flag = !isSmartShotCut && !isFingerJointDraw && !isSplitScreen ? 0 : 1;
                // On multi-window optimized devices, split screen is dropped even though it is
                // flagged.
                if (MotionUtils.isMultiWindowOptimized()
                        && motionEntry.getKey().equals("motion_split_screen")) {
                    MotionLog.info(TAG, "isMultiwindow, so dont show split screen");
                } else {
                    motionInfoBean3a.setType(10);
                    if (flag != 0) {
                        motionItems4.add(motionInfoBean3a);
                    }
                }
            }

            if (motionItems4.isEmpty()) {
                MotionLog.info(TAG, "finger motions isEmpty");
            } else {
                // The header has to be added before motionInfoBean3 is reused for the about row,
                // because the variable is overwritten next.
                mAdapter.addItem(motionInfoBean3);
                // The property's default equals the compared value, so an unset property also adds
                // the about row. It is appended last in the knuckle group, with kind 4.
                if ("Qeexo".equals(SystemPropertiesEx.get("ro.config.hw.knucklegesture", "Qeexo"))) {
                    motionInfoBean3 = new MotionInfoBean(mActivity);
                    motionInfoBean3.setTitle(R.string.motion_knuckles_gesture_about);
                    motionInfoBean3.setType(10);
                    motionInfoBean3.setKey("motion_finger_joint_about");
                    motionInfoBean3.setKind(4);
                    motionItems4.add(motionInfoBean3);
                }
                setGroupItems(10, motionItems4);
                MotionUtils.showDividerLine(mAdapter.getItems());
            }
        }

        MotionLog.info(TAG, "initSmartTvBeckonBeans....");
        if (MotionUtils.isBeckonSupported(mActivity)) {
            // The beckon section always gets a divider, even when the adapter is still empty.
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
