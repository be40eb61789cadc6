/*
 * Builds the motion settings list as up to four sections: shortcut motions, screen gestures,
 * action motions and a beckon switch. loadItems reads the motion entries from motionHelper once
 * and filters them against the inherited supportedMotions. Each kept row becomes a MotionInfoBean
 * whose group type (4, 5, 6 or 11) picks its section. Sections are appended to the shared mAdapter
 * in a fixed order. Later sections check mAdapter.getItemCount() to decide whether they start with
 * a footer item or a divider, so the order of the blocks in loadItems matters.
 */
package app.motion.settings;

import android.content.Context;
import android.net.ConnectivityManager;

import com.huawei.android.net.ConnectivityManagerEx;
import com.huawei.motionservice.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import motion.MotionUtils;
import motion.util.MotionEntry;
import motion.util.MotionLog;

/**
 * Settings fragment that fills the inherited mAdapter from device capability checks in MotionUtils
 * and motionHelper.
 */
public class MotionSettingFragmentNew extends BaseMotionFragment {
    private static final String TAG = "MotionSettingFragmentNew";

    public static final int DEFAULT_INDEX = 0;

    /**
     * Per-section row lists, filled during loadItems. actionMotions and beckonMotions are only
     * created when their section is reached, and stay null otherwise.
     */
    private ArrayList shortcutMotions;
    private List screenMotions;
    private ArrayList actionMotions;
    private ArrayList beckonMotions;

    @Override
    final void loadItems() {
        MotionLog.info(TAG, "initMotionData");

        // May be null or empty; the screen and action sections are then skipped, but the shortcut
        // and beckon sections are still built.
        ArrayList<MotionEntry> motionEntries =
            motionHelper.getMotionItems(mActivity.getPackageManager());

        MotionLog.info(TAG, "initShortcutMotionPreference");
        shortcutMotions = new ArrayList<>(10);

        // The title is chosen by priority. On a non-Chinese locale it is the assistant title when
        // isGmsDevice holds, otherwise the plain title when third-party voice is unsupported,
        // otherwise the global title, with kind 4 and no subtitle. On a Chinese locale it is kind
        // 1 with a summary.
        if (isSupported("motion_voice_assistant", supportedMotions)) {
            MotionInfoBean bean = new MotionInfoBean(mActivity, 4);
            bean.setKey("motion_voice_assistant");
            if (MotionUtils.isNotChineseLocale()) {
                if (MotionUtils.isGmsDevice()) {
                    bean.setTitle(R.string.google_assistant);
                } else if (!MotionUtils.isSupport3rdVoice(getActivity())) {
                    bean.setTitle(R.string.motion_voice_assistant_title);
                } else {
                    bean.setTitle(R.string.motion_global_voice_assistant_title);
                }
                bean.setKind(4);
            } else {
                bean.setKind(1);
                bean.setTitle(R.string.motion_voice_assistant_title);
                bean.setSubtitle(R.string.motion_voice_assistant_summary_2);
            }
            shortcutMotions.add(bean);
        }

        if (isSupported("motion_screen_snapshot", supportedMotions)) {
            MotionInfoBean bean = new MotionInfoBean(mActivity, 4);
            bean.setKey("motion_screen_snapshot");
            bean.setSubtitle(R.string.motion_screen_snapshot_summary);
            bean.setTitle(R.string.motion_screen_snapshot_title);
            bean.setKind(1);
            shortcutMotions.add(bean);
        }

        if (isSupported("motion_qucik_access_menu", supportedMotions)) {
            MotionInfoBean bean = new MotionInfoBean(mActivity, 4);
            bean.setKey("motion_qucik_access_menu");
            bean.setSubtitle(R.string.motion_quick_access_menu_summary);
            bean.setTitle(R.string.motion_quick_access_menu_title);
            bean.setKind(1);
            shortcutMotions.add(bean);
        }

        if (isSupported("fingerprint_key_features", supportedMotions)) {
            MotionInfoBean bean = new MotionInfoBean(mActivity, 4);
            bean.setKey("fingerprint_key_features");
            bean.setSubtitle(R.string.figure_prints_title_summary_V2);
            bean.setTitle(R.string.figure_prints_title_name);
            bean.setKind(1);
            shortcutMotions.add(bean);
        }

        if (isSupported("motion_wallet", supportedMotions)) {
            MotionInfoBean bean = new MotionInfoBean(mActivity, 4);
            bean.setKey("motion_wallet");
            bean.setSubtitle(R.string.motion_wallet_summary);
            bean.setTitle(R.string.motion_wallet_title);
            bean.setKind(1);
            shortcutMotions.add(bean);
        }

        // The footer goes in only when at least one shortcut row exists, so a device with none
        // starts the list at the next non-empty section.
        if (shortcutMotions.size() != 0) {
            mAdapter.addItem(MotionUtils.createFooterItem(mActivity));
        }
        setGroupItems(4, shortcutMotions);
        MotionUtils.showDividerLine(shortcutMotions);

        MotionLog.info(TAG, "initScreenMotionsPreference");
        screenMotions = new ArrayList<>(10);
        // A type-5 bean is created for every entry, but only the four keys tested below can reach
        // screenMotions. Every other key is dropped from this section.
        if (motionEntries != null && motionEntries.size() != 0) {
            Iterator iterator = motionEntries.iterator();
            while (iterator.hasNext()) {
                MotionEntry motionEntry = (MotionEntry) iterator.next();
                MotionInfoBean motionInfoBean =
                    new MotionInfoBean(mActivity, 5);
                motionInfoBean.setKey(motionEntry.getKey());
                motionInfoBean.setSubtitle(motionEntry.getSummary());
                motionInfoBean.setTitle(motionEntry.getTitle());
                motionInfoBean.setKind(1);

                boolean isContained = motionEntry.getKey().equals("motion_finger_screen_shot")
                    || motionEntry.getKey().equals("motion_finger_screen_recording")
                    || motionEntry.getKey().equals("motion_finger_split_screen_new")
                    || motionEntry.getKey().equals("motion_on_screen");
                if (isContained) {
                    switch (motionEntry.getKey()) {
                        case "motion_finger_screen_shot":
                            // With triple-finger shot enabled, the row is always kept and its
                            // subtitle depends on knuckle support. Otherwise the row survives only
                            // with knuckle support, using summary_1. Example: triple-finger off
                            // and no knuckle support leaves no screenshot row.
                            if (MotionUtils.isTripleFingerShotEnabled(
                                mActivity.getApplicationContext())) {
                                int res = MotionUtils.isFingerJointSupported() ?
                                    R.string.motion_screen_shot_summary :
                                    R.string.motion_screen_shot_summary_2;
                                motionInfoBean.setSubtitle(res);
                                screenMotions.add(motionInfoBean);
                                break;
                            }

                            if (MotionUtils.isFingerJointSupported()) {
                                motionInfoBean.setSubtitle(R.string.motion_screen_shot_summary_1);
                                screenMotions.add(motionInfoBean);
                            }
                            break;
                        case "motion_finger_screen_recording":
                            // The recording row appears only when the named recorder package is
                            // installed.
                            if (MotionUtils.isPackageInstalled(mActivity.getPackageManager(),
                                "com.huawei.screenrecorder")) {
                                screenMotions.add(motionInfoBean);
                            }
                            break;
                        case "motion_on_screen":
                            boolean controlsSupported =
                                isSupported("motion_pickup", supportedMotions)
                                && MotionUtils.isWakeupDeviceSupported();
                            boolean isSupportedSmartPartEasyTouch =
                                motionHelper.isMotionSupported(1304);
                            // isSupportedEasyTouch is false whenever 1304 is supported, so at most
                            // one of the two adds below runs and the bean is never added twice.
                            boolean isSupportedEasyTouch =
                                motionHelper.isMotionSupported(1301)
                                && !isSupportedSmartPartEasyTouch;
                            boolean isSwingGestureSupported =
                                MotionUtils.isSwingSupported()
                                    && MotionUtils.isSwingGestureEnabled(38);
                            if (MotionUtils.isEasyWakeupEnabled()) {
                                if (isSupportedSmartPartEasyTouch) {
                                    motionInfoBean.setSubtitle(
                                        MotionUtils.getOnScreenSummaryRes(
                                            controlsSupported, 1304));
                                    screenMotions.add(motionInfoBean);
                                }

                                if (isSupportedEasyTouch) {
                                    motionInfoBean.setSubtitle(
                                        MotionUtils.getOnScreenSummaryRes(
                                            controlsSupported, 1301));
                                    screenMotions.add(motionInfoBean);
                                }
                                // continue applies to the enclosing while loop, so a matched
                                // easy-touch row skips addPickupSummary. With easy wakeup enabled
                                // but neither id supported, control falls through to the pickup
                                // summary.
                                if (isSupportedEasyTouch || isSupportedSmartPartEasyTouch) {
                                    continue;
                                }
                            }
                            // The pickup-based row is added only when controlsSupported holds; see
                            // addPickupSummary.
                            addPickupSummary(screenMotions, motionInfoBean, controlsSupported, isSwingGestureSupported);
                            break;
                        case "motion_finger_split_screen_new":
                            // Split screen is listed only when multi-window is not optimized.
                            if (!MotionUtils.isMultiWindowOptimized()) {
                                screenMotions.add(motionInfoBean);
                            }
                            break;
                    }
                }
            }
            // Divider lines are applied to the section list before it is handed to the adapter.
            MotionUtils.showDividerLine(screenMotions);
            if (screenMotions.size() != 0) {
                // An empty adapter means this is the first section shown, so it gets the footer
                // item instead of a divider.
                if (mAdapter.getItemCount() == 0) {
                    mAdapter.addItem(MotionUtils.createFooterItem(mActivity));
                } else {
                    mAdapter.addItem(MotionUtils.createDividerItem(mActivity, ""));
                }
                setGroupItems(5, screenMotions);
            }
        }

        MotionLog.info(TAG, "initActionMotionsPreference");
        // This section walks the same entries again, making fresh type-6 beans; only the
        // reduce-call and quick-call keys can be kept.
        if (motionEntries != null && motionEntries.size() != 0) {
            actionMotions = new ArrayList<>(10);

            Iterator iterator = motionEntries.iterator();
            while (iterator.hasNext()) {
                MotionEntry motionEntry = (MotionEntry) iterator.next();
                MotionInfoBean motionInfoBean =
                    new MotionInfoBean(mActivity, 6);
                motionInfoBean.setKey(motionEntry.getKey());
                motionInfoBean.setSubtitle(motionEntry.getSummary());
                motionInfoBean.setTitle(motionEntry.getTitle());
                motionInfoBean.setKind(1);
                if (motionEntry.getKey().equals("motion_muting_reduce_call")) {
                    // A device without mobile network support is in Wi-Fi only mode
                    Context context = mActivity;
                    ConnectivityManager connectivityManager;
                    // The assignment inside the condition lets the null check and the lookup share
                    // one expression. Devices without mobile network support are Wi-Fi only and never
                    // show the reduce-call row.
                    boolean isWifiOnlyMode = context != null
                        && (connectivityManager =
                            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)) != null
                        && !ConnectivityManagerEx.isNetworkSupported(ConnectivityManager.TYPE_MOBILE, connectivityManager);
                    if (isWifiOnlyMode) {
                        MotionLog.info(TAG, "isWifiOnlyMode = true");
                    } else {
                        // Flip needs voice capability and pickup needs reduce-voice enabled.
                        // Together the two flags pick one of three title and subtitle sets.
                        boolean isSupportFlipWakeup =
                            isSupported("motion_flip", supportedMotions)
                            && !MotionUtils.isNotVoiceCapable(mActivity);
                        boolean isSupportPickupWakeup =
                            isSupported("motion_pickup", supportedMotions)
                            && MotionUtils.isReduceVoiceEnabled();
                        if (isSupportFlipWakeup && isSupportPickupWakeup) {
                            setSummaryByLayout(motionInfoBean,
                                R.string.motion_muting_reduce_call_summary,
                                R.string.motion_muting_reduce_call_summary_pad,
                                R.string.motion_muting_reduce_call_title);
                            actionMotions.add(motionInfoBean);
                        } else if (isSupportFlipWakeup && !isSupportPickupWakeup) {
                            setSummaryByLayout(motionInfoBean,
                                R.string.motion_muting_reduce_call_summary_1,
                                R.string.motion_muting_reduce_call_summary_pad_1,
                                R.string.motion_muting_reduce_call_title_1);
                            actionMotions.add(motionInfoBean);
                        } else if (!isSupportFlipWakeup && isSupportPickupWakeup) {
                            setSummaryByLayout(motionInfoBean,
                                R.string.motion_muting_reduce_call_summary_2,
                                R.string.motion_muting_reduce_call_summary_pad_2,
                                R.string.motion_muting_reduce_call_title_2);
                            actionMotions.add(motionInfoBean);
                        } else {
                            MotionLog.info(TAG, "unknown motion info");
                        }
                    }
                }
                // Quick call is shown only when proximity is among the supported motions. Its key
                // differs from reduce-call, so a bean is added at most once.
                if (motionEntry.getKey().equals("motion_quick_call")
                    && isSupported("motion_proximity", supportedMotions)) {
                    actionMotions.add(motionInfoBean);
                }
            }
            if (actionMotions.size() != 0) {
                if (mAdapter.getItemCount() == 0) {
                    mAdapter.addItem(MotionUtils.createFooterItem(mActivity));
                } else {
                    mAdapter.addItem(MotionUtils.createDividerItem(mActivity, ""));
                }
                setGroupItems(6, actionMotions);
            }
            // Unlike the earlier sections, divider lines are applied across every item already in
            // the adapter, not only this section.
            MotionUtils.showDividerLine(mAdapter.getItems());
        }

        MotionLog.info(TAG, "initSmartTvBeckonBeans....");
        // Returning here leaves beckonMotions unset and adds neither a footer nor a divider.
        if (!MotionUtils.isBeckonSupported(mActivity)) {
            return;
        }
        beckonMotions = new ArrayList<>(10);
        // Same footer-or-divider rule as above: the beckon row opens the list only if nothing else
        // was added.
        if (mAdapter.getItemCount() == 0) {
            mAdapter.addItem(MotionUtils.createFooterItem(mActivity));
        } else {
            mAdapter.addItem(MotionUtils.createDividerItem(mActivity, ""));
        }
        MotionInfoBean beckonInfoBean =
            new MotionInfoBean(mActivity, 11);
        beckonInfoBean.setKey("beckon_switch_setting");
        beckonInfoBean.setSubtitle(R.string.smarttv_beckon_summary);
        beckonInfoBean.setTitle(R.string.smarttv_beckon_title);
        beckonInfoBean.setKind(1);
        beckonMotions.add(beckonInfoBean);
        MotionUtils.showDividerLine(beckonMotions);
        setGroupItems(11, beckonMotions);
    }

    /**
     * Picks the pad subtitle on pad devices and the phone subtitle otherwise, then sets the title.
     * The same bean is returned, so the caller's reference is already updated.
     */
    private MotionInfoBean setSummaryByLayout(MotionInfoBean bean, int summaryRes,
        int padSummaryRes, int titleRes) {
        if (!MotionUtils.isPadDevice()) {
            bean.setSubtitle(summaryRes);
        } else {
            bean.setSubtitle(padSummaryRes);
        }
        bean.setTitle(titleRes);
        return bean;
    }

    /**
     * isSupported here is the caller's controlsSupported. When it is false, the row is not added
     * at all. Otherwise the pad summary wins over the swing summary. Example: a phone with swing
     * gesture enabled gets summary_5.
     */
    private void addPickupSummary(List motionInfoBeans, MotionInfoBean bean,
        boolean isSupported, boolean isSwingSupported) {
        if (!isSupported) {
            MotionLog.info(TAG, "unknown motion info PickUp");
            return;
        }
        int res;
        if (MotionUtils.isPadDevice()) {
            res = R.string.motion_on_screen_summary_pad_1;
        } else if (isSwingSupported) {
            res = R.string.motion_on_screen_summary_5;
        } else {
            res = R.string.motion_on_screen_summary_1;
        }
        bean.setSubtitle(res);
        motionInfoBeans.add(bean);
    }
}
