/*
 * Shows a list of motion and gesture settings as switch rows. It reads each row's saved state and
 * writes the user's changes back to settings storage and event reports. onCreate loads the rows
 * for the view type passed in the arguments, turns that into a page type (1 to 5), applies
 * page-specific initial states and removals, and hands the rows to the adapter. onCreateView
 * builds the list view and binds the adapter, so refreshList does nothing until then. Adapter
 * callbacks go through handlePreferenceChange, which branches on the page type to persist, report
 * and open guides. onActivityResult stores the app picked for a letter gesture, and the static
 * accessors give other package classes access to the fragment's private state.
 */
package app.motion.tutorial;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.motion.settings.MotionInfoBean;
import com.huawei.motionservice.R;
import com.huawei.motionsettings.MotionSwingGuide;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwsubheader.widget.HwSubHeader;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import motion.MotionUtils;
import motion.util.ComponentInfo;
import motion.util.MotionConfigHelper;
import motion.util.MotionLog;
import welrotia.MotionConfigUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MotionScenesSettingFragment extends Fragment implements SelectionListener {
    /**
     * Built in onCreate; both selection callbacks index into its items, so the positions they
     * receive refer to adapter rows.
     */
    private MotionAdapter adapter;

    private FragmentActivity activity;

    /**
     * MotionInfoBean rows. onCreate replaces this list with the one built for the view type, and
     * the page-specific passes mutate and shrink it in place before it is added to the adapter.
     */
    private List preferences = new ArrayList();

    /**
     * Read from the fragment arguments in onCreate. It decides the page type, whether the pencil
     * observer is registered (value 20) and whether the edge volume row is shown (value 40).
     */
    private int mCurrentMotionViewType = 0;

    /**
     * Set only by the page type 2 scan in onCreate, when a row with the palm on/off key is
     * present.
     */
    private boolean hasPalmOnOff = false;

    /**
     * Set by the page type 2 scan in onCreate when the palm settings row is present; the type 3
     * branch reads it.
     */
    private boolean mHasPalmSettings = false;

    /**
     * Assigned only together with mPencilObserver when the observer is registered; onDestroy needs
     * both to be non-null before it unregisters.
     */
    private ContentResolver mContentResolver;

    private SettingsObserver mPencilObserver;

    /**
     * Zero-margin parameters given to the edge volume row in landscape layouts.
     */
    private LinearLayout.LayoutParams mEdgeLayoutParams = null;
    /**
     * Key of the last row toggled on page type 4; showSwingGuideDialog and
     * reportSwingGuideDialogResult read it later, so it must be set before either runs.
     */
    private String mCurrentPreferenceKey;
    /**
     * Derived from mCurrentMotionViewType by MotionConfigHelper.getMotionType. It picks the branch
     * in onCreate and handlePreferenceChange, and onActivityResult uses it to choose where a
     * picked app is stored.
     */
    private int pageType;

    /**
     * Null until onCreateView runs; refreshList returns early while it is null.
     */
    private HwSubHeader subHeader;

    private View rootView;

    @Override
    public final void onCheckedChanged(int position, boolean isChecked) {
        MotionLog.info("MotionScenesSettingFragmentNew", "onCheckedChanged");
        List items = adapter.getItems();
        if (position >= 0 && position < items.size()) {
            MotionInfoBean motionInfoBean = (MotionInfoBean) items.get(position);
            handlePreferenceChange(motionInfoBean, isChecked);
        }
    }

    @Override
    public final void onItemClicked(int position) {
        MotionLog.info("MotionScenesSettingFragmentNew", "onItemClick");
        List items = adapter.getItems();
        if (position >= 0 && position < items.size()) {
            MotionInfoBean motionInfoBean = (MotionInfoBean) items.get(position);
            handlePreferenceChange(motionInfoBean, !motionInfoBean.isSelected());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.activity = getActivity();
        this.mCurrentMotionViewType = getArguments().getInt("mCurrentMotionViewType");
        this.adapter = new MotionAdapter(this.preferences);
        this.adapter.hideEmptyRows();
        this.adapter.setListener(this);
        MotionLog.info("MotionScenesSettingFragmentNew", "MotionScenesSettingFragment onCreate mCurrentMotionViewType = " + this.mCurrentMotionViewType);
        this.preferences = MotionUtils.getMotionScenesItemBeans(this.mCurrentMotionViewType, this.activity);
        this.pageType = MotionConfigHelper.getMotionType(this.mCurrentMotionViewType);
        MotionLog.info("MotionScenesSettingFragmentNew", "initOthers mCurrentPreferencePageType = " + this.pageType);
        switch (this.pageType) {
            // Normal motions: each row's selection comes from refreshMotionState.
            case 1:
                MotionLog.info("MotionScenesSettingFragmentNew", "MotionScenesSettingFragment initNormalMotionPreference");
                int preferencesSize = this.preferences.size();
                for (int i = 0; i < preferencesSize; i++) {
                    refreshMotionState((MotionInfoBean) this.preferences.get(i));
                }
                break;
            // Wakeup page: first scan the keys to learn whether the palm on/off and palm settings
            // rows exist, then pick how to load states.
            case 2:
                MotionLog.info("MotionScenesSettingFragmentNew", "MotionScenesSettingFragment initWakeUpMotionPreference");
                int wakeupCount = this.preferences.size();
                for (int i = 0; i < wakeupCount; i++) {
                    MotionInfoBean motionInfoBean = (MotionInfoBean) this.preferences.get(i);
                    if ("palm_motions_category_onoff".equals(motionInfoBean.getKey())) {
                        this.hasPalmOnOff = true;
                    }
                    if ("palm_motions_category_settings".equals(motionInfoBean.getKey())) {
                        this.mHasPalmSettings = true;
                    }
                }
                // With the palm on/off row present, only the item_wakeup_draw_switch row gets its
                // stored state; if several rows share that key, the last one wins.
                MotionInfoBean onOffPreference = null;
                if (this.hasPalmOnOff) {
                    List list = this.preferences;
                    if (!(list == null || TextUtils.isEmpty("item_wakeup_draw_switch"))) {
                        int listSize = list.size();
                        for (int i = 0; i < listSize; i++) {
                            MotionInfoBean motionInfoBean = (MotionInfoBean) list.get(i);
                            if ("item_wakeup_draw_switch".equals(motionInfoBean.getKey())) {
                                onOffPreference = motionInfoBean;
                            }
                        }
                    }
                    if (onOffPreference != null) {
                        onOffPreference.setSelected(MotionUtils.isWakeupMotionEnabled(getActivity(), onOffPreference.getKey()));
                    }
                } else {
                    // Without the palm on/off row, every row except kinds 5 and 6 gets its wakeup
                    // state. The hover switch is the exception: it reads a state that defaults to
                    // 1, so it shows as on when nothing is stored.
                    int itemCount = this.preferences.size();
                    for (int i = 0; i < itemCount; i++) {
                        boolean isSelected = false;
                        MotionInfoBean motionInfoBean = (MotionInfoBean) this.preferences.get(i);
                        if ("item_space_hover_switch".equals(motionInfoBean.getKey())) {
                            if (MotionUtils.getMotionStateOrDefault(getActivity(), motionInfoBean.getKey(), 1) == 1) {
                                isSelected = true;
                            }
                            motionInfoBean.setSelected(isSelected);
                        } else if (!(motionInfoBean.getKind() == 6 || motionInfoBean.getKind() == 5)) {
                            if (MotionUtils.isWakeupMotionEnabled(getActivity(), motionInfoBean.getKey())) {
                                isSelected = true;
                            }
                            motionInfoBean.setSelected(isSelected);
                        }
                    }
                }
                ArrayList<MotionInfoBean> needRemoveMotionList = new ArrayList<>();
                // Unsupported motions are dropped only on pages that carry the palm settings row;
                // headers and dividers stay.
                // They are collected first and removed afterwards, so removal does not shift
                // indexes while the loop is still reading them.
                if (this.mHasPalmSettings) {
                    // Supported rows of kind 4 get their title and summary refreshed from stored
                    // data; unsupported rows of any other kind than 5 or 6 are queued for removal.
                    for (int i = 0; i < wakeupCount; i++) {
                        if (i < 0 || i > this.preferences.size()) {
                            MotionLog.error("MotionScenesSettingFragmentNew", "index is out of list size");
                        } else {
                            MotionInfoBean motionInfoBean = (MotionInfoBean) this.preferences.get(i);
                            if (MotionUtils.isMotionSupported(getActivity(), motionInfoBean.getKey())) {
                                if (motionInfoBean.getKind() == 4) {
                                    MotionUtils.updateItemTitleAndSummary(this.activity, this.pageType, motionInfoBean);
                                }
                            } else if (motionInfoBean.getKind() != 6 && motionInfoBean.getKind() != 5) {
                                needRemoveMotionList.add(motionInfoBean);
                            }
                        }
                    }
                    int needRemoveMotionListSize = needRemoveMotionList.size();
                    for (int i = 0; i < needRemoveMotionListSize; i++) {
                        this.preferences.removeAll(needRemoveMotionList);
                    }
                }
                break;
            case 3:
                MotionLog.info("MotionScenesSettingFragmentNew", "MotionScenesSettingFragmentNew initFingerJointMotionPreference");
                // When the palm settings flag is set, every row is selected when getMotionState
                // returns 1, and the palm settings title is upper-cased in the default locale.
                // Otherwise only rows of kind 2 or 3 are loaded.
                if (this.mHasPalmSettings) {
                    MotionLog.info("MotionScenesSettingFragmentNew", "MotionScenesSettingFragment HasPalmMotionsSettings");
                    int itemCount = this.preferences.size();
                    for (int i = 0; i < itemCount; i++) {
                        MotionInfoBean motionInfoBean = (MotionInfoBean) this.preferences.get(i);
                        if ("palm_motions_category_settings".equals(motionInfoBean.getKey())) {
                            motionInfoBean.setTitle(motionInfoBean.getTitle().toUpperCase(Locale.getDefault()));
                        }
                        motionInfoBean.setSelected(MotionUtils.getMotionState(getActivity(), motionInfoBean.getKey()) == 1);
                    }
                } else {
                    int itemCount = this.preferences.size();
                    for (int i = 0; i < itemCount; i++) {
                        MotionInfoBean motionInfoBean = (MotionInfoBean) this.preferences.get(i);
                        if (motionInfoBean.getKind() == 3 || motionInfoBean.getKind() == 2) {
                            MotionLog.info("MotionScenesSettingFragmentNew", "MotionScenesSettingFragment prefCategoryPalmMotionsOnof = pref.getKey() = " + motionInfoBean.getKey());
                            motionInfoBean.setSelected(MotionUtils.getMotionState(getActivity(), motionInfoBean.getKey()) == 1);
                        }
                    }
                }
                MotionLog.info("MotionScenesSettingFragmentNew", "MotionScenesSettingFragmentNew initBrowseAppInfoPreference");
                // The finger-joint letter O row is dropped from this page every time; rows of kind
                // 4 get their title and summary refreshed, and other kinds are only logged.
                ArrayList removedItems = new ArrayList();
                int fingerJointCount = this.preferences.size();
                for (int i = 0; i < fingerJointCount; i++) {
                    MotionInfoBean motionInfoBean = (MotionInfoBean) this.preferences.get(i);
                    if ("item_finger_joint_fling_letter_o_checkbox".equals(motionInfoBean.getKey())) {
                        removedItems.add(motionInfoBean);
                    } else if (motionInfoBean.getKind() == 4) {
                        MotionUtils.updateItemTitleAndSummary(this.activity, this.pageType, motionInfoBean);
                    } else {
                        MotionLog.info("MotionScenesSettingFragmentNew", "unknown item type");
                    }
                }
                this.preferences.removeAll(removedItems);
                break;
            case 4:
                // Swing gestures default to 0 when unset, so a fresh device shows them off, unlike
                // the hover switch on the wakeup page.
                int swingCount = this.preferences.size();
                for (int i = 0; i < swingCount; i++) {
                    MotionInfoBean motionInfoBean = (MotionInfoBean) this.preferences.get(i);
                    String key = motionInfoBean.getKey();
                    motionInfoBean.setSelected(MotionUtils.getMotionStateOrDefault(getActivity(), key, 0) == 1);
                }
                break;
            case 5:
                updateEdgeVolumePositions();
                break;
        }
        this.adapter.addItems(this.preferences);
        // The pencil observer is registered only when shorthand is enabled, the activity exists
        // and the view type is 20. onDestroy checks the same shorthand condition before it
        // unregisters.
        if (MotionUtils.isShorthandEnabled() && this.activity != null && 20 == this.mCurrentMotionViewType) {
            this.mPencilObserver = new SettingsObserver(this, this.activity);
            this.mContentResolver = this.activity.getContentResolver();
            this.mContentResolver.registerContentObserver(Settings.Global.getUriFor("huawei_bt_pencil_connection_state"), true, this.mPencilObserver);
            MotionLog.info("MotionScenesSettingFragmentNew", "registerContentObserver");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Marks exactly one edge-volume position row, using the stored side-slide position: 1 is left,
     * 2 is right and 3 is both. For example, a stored 0 falls back to
     * getEdgeVolumePosition(activity, 1); if that returns 2, only the right row is selected.
     */
    private void updateEdgeVolumePositions() {
        int edgePosition = MotionUtils.getVolumeSideSlidePosition(getActivity());
        if (edgePosition == 0) {
            edgePosition = MotionUtils.getEdgeVolumePosition(this.activity, 1);
        }
        int size = this.preferences.size();
        for (int i = 0; i < size; i++) {
            MotionInfoBean motionInfoBean = (MotionInfoBean) this.preferences.get(i);
            String key = motionInfoBean.getKey();
            if (!TextUtils.isEmpty(key)) {
                // Users other than the owner lose the tutorial rows. Stepping i back and
                // re-reading size keeps the loop on the element that shifted into the freed slot.
                if (!MotionUtils.isOwnerUser() && ("edge_volume_tutorial".equals(key) || "category_edge_volume_tutorial".equals(key))) {
                    this.preferences.remove(motionInfoBean);
                    i--;
                    size = this.preferences.size();
                }
                if (key.equals("item_edge_volume_position_both")) {
                    motionInfoBean.setSelected(edgePosition == 3);
                }
                if (key.equals("item_edge_volume_position_left")) {
                    motionInfoBean.setSelected(edgePosition == 1);
                }
                if (key.equals("item_edge_volume_position_right")) {
                    motionInfoBean.setSelected(edgePosition == 2);
                }
            }
        }
    }

    /**
     * The quick-call switch is a composite row: it counts as on only when all three proximity
     * motions are 1. For example, answer 1, speaker 0 and bluetooth 1 give false, whatever the
     * row's own stored state is.
     */
    private void refreshMotionState(MotionInfoBean motionInfoBean) {
        boolean isSelected;
        if (MotionConfigUtils.getMotionEnableState(getActivity(), motionInfoBean.getKey()) == 1) {
            isSelected = true;
        } else {
            isSelected = false;
        }
        if ("item_quick_call_switch".equals(motionInfoBean.getKey())) {
            int proximityAnswerState = MotionConfigUtils.getMotionEnableState(getActivity(), "motion_proximity_answer");
            int proximitySpeakerState = MotionConfigUtils.getMotionEnableState(getActivity(), "motion_proximity_speaker");
            int proximityBluetoothsetState = MotionConfigUtils.getMotionEnableState(getActivity(), "motion_proximity_bluetoothset");
            if (proximityAnswerState != 1 || proximitySpeakerState != 1 || proximityBluetoothsetState != 1) {
                isSelected = false;
            } else {
                isSelected = true;
            }
        }
        MotionLog.info("MotionScenesSettingFragmentNew", "motion name = " + motionInfoBean.getKey() + " state = " + isSelected);
        motionInfoBean.setSelected(isSelected);
    }

    /**
     * The page type is recomputed from the view type on each change. Every branch updates the
     * row's own selected flag so the adapter matches what was persisted, and kind-specific side
     * effects follow.
     */
    private void handlePreferenceChange(MotionInfoBean motionInfoBean, boolean isChecked) {
        int edgePosition;
        String prefKey = motionInfoBean.getKey();
        this.pageType = MotionConfigHelper.getMotionType(this.mCurrentMotionViewType);
        MotionLog.info("MotionScenesSettingFragmentNew", "motionInfoBean motionKey = " + prefKey);
        switch (this.pageType) {
            case 1:
                // Turning quick call on or off writes and reports all three proximity motions it
                // stands for, then falls through to write the row's own key as well.
                if ("item_quick_call_switch".equals(prefKey)) {
                    reportMotionSwitchState("motion_proximity_answer", isChecked);
                    MotionUtils.resetPreferenceStateDb(getActivity(), "motion_proximity_answer", isChecked ? 1 : 0);
                    reportMotionSwitchState("motion_proximity_speaker", isChecked);
                    MotionUtils.resetPreferenceStateDb(getActivity(), "motion_proximity_speaker", isChecked ? 1 : 0);
                    reportMotionSwitchState("motion_proximity_bluetoothset", isChecked);
                    MotionUtils.resetPreferenceStateDb(getActivity(), "motion_proximity_bluetoothset", isChecked ? 1 : 0);
                }
                reportMotionSwitchState(prefKey, isChecked);
                MotionUtils.resetPreferenceStateDb(getActivity(), prefKey, isChecked ? 1 : 0);
                motionInfoBean.setSelected(isChecked);
                return;
            case 2:
                if ("motion_pickup_wakeup_device".equals(prefKey)) {
                    MotionLog.info("MotionScenesSettingFragmentNew", "onItemClick KEY_MOTION_PICKUP_WAKEUP_DEVICE" + (isChecked ? 1 : 0));
                    reportMotionSwitchState(prefKey, isChecked);
                    MotionUtils.resetPreferenceStateDb(getActivity(), prefKey, isChecked ? 1 : 0);
                    motionInfoBean.setSelected(isChecked);
                    return;
                } else if ("item_space_hover_switch".equals(prefKey)) {
                    motionInfoBean.setSelected(isChecked);
                    MotionUtils.setGestureSwitch(getActivity(), "item_space_hover_switch", isChecked ? 1 : 0);
                    MotionConfigHelper.reportMotionState(getActivity(), 173, isChecked);
                    return;
                } else {
                    // Other wakeup rows save the wakeup value and report by key substring;
                    // startApplicationListActivity is then called with the row and the page type.
                    MotionUtils.saveWakeupCheckValue(getActivity(), prefKey, isChecked);
                    if (!TextUtils.isEmpty(prefKey)) {
                        if (prefKey.contains("item_wakeup_double_switch")) {
                            MotionConfigHelper.reportEvent117(getActivity(), isChecked);
                        } else if (prefKey.contains("item_wakeup_draw_switch")) {
                            MotionConfigHelper.reportEvent123(getActivity(), isChecked);
                        } else if (prefKey.contains("item_wakeup_single_switch")) {
                            MotionConfigHelper.reportEvent142(getActivity(), isChecked);
                        } else {
                            MotionLog.info("MotionScenesSettingFragmentNew", "the report key is invalid");
                        }
                    }
                    motionInfoBean.setSelected(isChecked);
                    MotionUtils.startApplicationListActivity(motionInfoBean, getActivity(), this.pageType);
                    return;
                }
            case 3:
                // Triple-finger shot also goes to the preference state database and
                // reportMotionSwitchState. Every finger-joint key is written through
                // setMotionState.
                if ("motion_triple_finger_shot".equals(prefKey)) {
                    MotionLog.info("fingerJointOnPreferenceChangeListener", "KEY_MOTION_TRIPLE_FINGER_SHOT" + (isChecked ? 1 : 0));
                    reportMotionSwitchState(prefKey, isChecked);
                    MotionUtils.resetPreferenceStateDb(getActivity(), prefKey, isChecked ? 1 : 0);
                }
                MotionUtils.setMotionState(getActivity(), prefKey, isChecked);
                MotionLog.info("MotionScenesSettingFragmentNew", "onPreferenceChange preference key = " + prefKey + " State = " + isChecked);
                MotionUtils.setMotionState(getActivity(), prefKey, isChecked);
                if (!TextUtils.isEmpty(prefKey)) {
                    if (prefKey.contains("item_split_screen_switch")) {
                        MotionConfigHelper.reportEvent121(getActivity(), isChecked);
                    } else if (prefKey.contains("item_smart_shotcut_switch")) {
                        MotionConfigHelper.reportEvent119(getActivity(), isChecked);
                    } else if (prefKey.contains("item_finger_joint_draw_switch")) {
                        MotionConfigHelper.reportEvent129(getActivity(), isChecked);
                    } else if (prefKey.contains("item_screen_recording_switch")) {
                        MotionConfigHelper.reportEvent134(getActivity(), isChecked);
                    } else {
                        MotionLog.info("MotionScenesSettingFragmentNew", "the report key is invalid");
                    }
                }
                motionInfoBean.setSelected(isChecked);
                MotionUtils.startApplicationListActivity(motionInfoBean, getActivity(), this.pageType);
                // The list is redrawn after a finger-joint change only when the config is not
                // tailored.
                if (!MotionUtils.isTailoredConfig()) {
                    refreshList();
                    return;
                }
                return;
            case 4:
                // The key is stored first because the three dialog calls compare against it; at
                // most one of them can match and show a dialog.
                this.mCurrentPreferenceKey = prefKey;
                showSwingGuideDialog("item_space_sliding_switch", R.string.swing_guide_try_slide_motion, 1, 185, isChecked);
                showSwingGuideDialog("item_grab_screen_capture_switch", R.string.swing_guide_try_grab_motion, 2, 186, isChecked);
                showSwingGuideDialog("item_space_pressure_switch", R.string.swing_guide_try_pressure_motion, 3, 187, isChecked);
                if ("item_space_pressure_switch".equals(prefKey)) {
                    MotionConfigHelper.reportMotionState(getActivity(), 172, isChecked);
                }
                // The tutorial rows open the swing guide with type 2 for grab, 3 for pressure and
                // 1 for slide. Other keys only log, and every key still gets the gesture switch
                // write and the report below.
                if ("item_swing_tutorial_grab".equals(prefKey)) {
                    startSwingGuide(2);
                } else if ("item_swing_tutorial_pressure".equals(prefKey)) {
                    startSwingGuide(3);
                } else if ("item_swing_tutorial_slide".equals(prefKey)) {
                    startSwingGuide(1);
                } else {
                    MotionLog.info("MotionScenesSettingFragmentNew", "unknown tutorial type");
                }
                MotionUtils.setGestureSwitch(getActivity(), prefKey, isChecked ? 1 : 0);
                reportMotionSwitchState(prefKey, isChecked);
                motionInfoBean.setSelected(isChecked);
                return;
            case 5:
                // Starts from the stored position, so the tutorial row and unknown keys report the
                // current value unchanged. For example, choosing the left row reports 1 and then
                // stores 1.
                edgePosition = MotionUtils.getVolumeSideSlidePosition(this.activity);
                switch (prefKey) {
                    case "item_edge_volume_position_both":
                        MotionUtils.updateCheckedItem(this.preferences, prefKey);
                        edgePosition = 3;
                        break;
                    case "item_edge_volume_position_left":
                        MotionUtils.updateCheckedItem(this.preferences, prefKey);
                        edgePosition = 1;
                        break;
                    case "edge_volume_tutorial":
                        // Opens an external tutorial activity by explicit class name; if it is
                        // absent, a warning is logged instead of crashing.
                        Intent intent = new Intent();
                        intent.setClassName("com.huawei.android.extdisplay", "com.huawei.android.extdisplay.sidebars.activity.VolumeAdjustmentTutorialMainActivity");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            MotionLog.warn("MotionScenesSettingFragmentNew", "VolumeAdjustmentTutorialMainActivity not find");
                        }
                        break;
                    case "item_edge_volume_position_right":
                        MotionUtils.updateCheckedItem(this.preferences, prefKey);
                        edgePosition = 2;
                        break;
                    default:
                        break;
                }
                refreshList();
                MotionConfigHelper.reportEdgePosition(getActivity(), edgePosition);
                // The position is stored after the report; the two mode rows write
                // volume_side_slide_mode directly (0 continuous, 1 incremental) and are skipped
                // when the fragment has no activity.
                switch (prefKey) {
                    case "item_edge_volume_position_both":
                        MotionUtils.setVolumeSideSlidePosition(getActivity(), 3);
                        return;
                    case "item_edge_volume_position_left":
                        MotionUtils.setVolumeSideSlidePosition(getActivity(), 1);
                        return;
                    case "item_edge_volume_position_right":
                        MotionUtils.setVolumeSideSlidePosition(getActivity(), 2);
                        return;
                    case "item_edge_volume_mode_continuous": {
                        Context context = getActivity();
                        if (context != null) {
                            Settings.Secure.putInt(context.getContentResolver(), "volume_side_slide_mode", 0);
                        }
                        return;
                    }
                    case "item_edge_volume_mode_incremental": {
                        Context context = getActivity();
                        if (context != null) {
                            Settings.Secure.putInt(context.getContentResolver(), "volume_side_slide_mode", 1);
                        }
                        return;
                    }
                    default:
                        return;
                }
            default:
                return;
        }
    }

    /**
     * The event report sits inside the try, so a failing report also skips the launch. A missing
     * host activity or a missing guide activity ends in the same error log.
     */
    private void startSwingGuide(int type) {
        Intent intent = new Intent(getActivity(), MotionSwingGuide.class);
        intent.putExtra("swing_study_type", type);
        try {
            MotionConfigHelper.reportEvent161(getContext());
            getActivity().startActivity(intent);
        } catch (Exception e) {
            MotionLog.error("MotionScenesSettingFragmentNew", "Exception: start swing grab screen shot error !");
        }
    }

    /**
     * Only the first key substring that matches, in this order, sends a report; an empty key
     * returns early and an unmatched key is only logged.
     */
    private void reportMotionSwitchState(String prefKey, boolean isChecked) {
        MotionLog.info("MotionScenesSettingFragmentNew", "reportMotionPrefSwitchState prefKey = " + prefKey + " isChecked = " + isChecked);
        if (TextUtils.isEmpty(prefKey)) {
            return;
        }
        if (prefKey.contains("motion_flip_mute_call")) {
            MotionConfigHelper.reportEvent102(getActivity(), isChecked);
        } else if (prefKey.contains("motion_flip_mute_clock")) {
            MotionConfigHelper.reportEvent103(getActivity(), isChecked);
        } else if (prefKey.contains("motion_pickup_reduce_call")) {
            MotionConfigHelper.reportEvent105(getActivity(), isChecked);
        } else if (prefKey.contains("motion_pickup_reduce_clock")) {
            MotionConfigHelper.reportEvent106(getActivity(), isChecked);
        } else if (prefKey.contains("motion_pickup_wakeup_device")) {
            MotionConfigHelper.reportEvent140(getActivity(), isChecked);
        } else if (prefKey.contains("motion_proximity_answer")) {
            MotionConfigHelper.reportEvent108(getActivity(), isChecked);
        } else if (prefKey.contains("motion_proximity_dial")) {
            MotionConfigHelper.reportEvent109(getActivity(), isChecked);
        } else if (prefKey.contains("motion_proximity_speaker")) {
            MotionConfigHelper.reportEvent110(getActivity(), isChecked);
        } else if (prefKey.contains("motion_proximity_bluetoothset")) {
            MotionConfigHelper.reportEvent111(getActivity(), isChecked);
        } else if (prefKey.contains("motion_tilt_lr_move_widgets")) {
            MotionConfigHelper.reportEvent115(getActivity(), isChecked);
        } else if (prefKey.contains("motion_shake_rearrange_widgets")) {
            MotionConfigHelper.reportEvent113(getActivity(), isChecked);
        } else if (prefKey.contains("motion_triple_finger_shot")) {
            MotionConfigHelper.reportEvent136(getActivity(), isChecked);
        } else if (prefKey.contains("item_space_sliding_switch")) {
            MotionConfigHelper.reportEvent160(getActivity(), isChecked);
        } else if (prefKey.contains("item_grab_screen_capture_switch")) {
            MotionConfigHelper.reportEvent188(getActivity(), isChecked);
        } else {
            MotionLog.info("MotionScenesSettingFragmentNew", "the report key is invalid");
        }
    }

    /**
     * Does nothing unless prefType is the key just toggled. The dialog appears only on unsupported
     * or tablet-fold devices, when switching on, for the owner user, and when the stored flag for
     * the key is still "0", its default when nothing is stored. Both buttons go through
     * DialogClickListener with 1 for start and 0 for cancel.
     */
    private void showSwingGuideDialog(String prefType, int titleId, int type, int report, boolean isChecked) {
        String swingGuideValue = MotionUtils.getPrefString(getActivity(), this.mCurrentPreferenceKey, "0");
        if (!prefType.equals(this.mCurrentPreferenceKey)) {
            return;
        }
        if (!MotionUtils.isSupportedDevice() || MotionUtils.isTabletFoldDevice()) {
            View dialogView = View.inflate(getActivity(), R.layout.swing_guide_dialog_content, null);
            CheckBox noTipCheckBox = dialogView.findViewById(android.R.id.checkbox);
            noTipCheckBox.setText(R.string.swing_guide_dialog_check_box_summary);
            Dialog guideDialog = new AlertDialog.Builder(getActivity()).setTitle(titleId).setMessage(getResources().getString(R.string.swing_guide_dialog_summary)).setView(dialogView).setPositiveButton(R.string.swing_guide_dialog_start, new DialogClickListener(this, type, noTipCheckBox, report, 1)).setNegativeButton(R.string.swing_guide_dialog_cancel, new DialogClickListener(this, type, noTipCheckBox, report, 0)).create();
            MotionUtils.allowDisplayCutout(guideDialog);
            // The dialog cannot be cancelled, so the user must pick a button and a result is
            // always reported.
            guideDialog.setCancelable(false);
            if (!guideDialog.isShowing() && isChecked && "0".equals(swingGuideValue) && MotionUtils.isOwnerUser()) {
                guideDialog.show();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean isResultDataMissing;
        super.onActivityResult(requestCode, resultCode, data);
        MotionLog.info("MotionScenesSettingFragmentNew", "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        if (data != null) {
            SafeIntent safeIntent = new SafeIntent(data);
            String appName = safeIntent.getStringExtra("extra.app.name");
            String packageName = safeIntent.getStringExtra("extra.app.pakege");
            String className = safeIntent.getStringExtra("extra.app.class");
            if (appName == null || appName.isEmpty()) {
                isResultDataMissing = true;
            } else {
                isResultDataMissing = false;
            }
            if (packageName == null || packageName.isEmpty()) {
                isResultDataMissing = true;
            }
            if (className == null || className.isEmpty()) {
                isResultDataMissing = true;
            }
            String key = "";
            if (!isResultDataMissing) {
                switch (requestCode) {
                    case 1:
                        key = "item_finger_joint_fling_letter_o_checkbox";
                        break;
                    case 2:
                        key = "item_finger_joint_fling_letter_c_checkbox";
                        break;
                    case 3:
                        key = "item_finger_joint_fling_letter_e_checkbox";
                        break;
                    case 4:
                        key = "item_finger_joint_fling_letter_m_checkbox";
                        break;
                    case 5:
                        key = "item_finger_joint_fling_letter_w_checkbox";
                        break;
                    case 6:
                        key = "item_wakeup_fling_letter_o_checkbox";
                        break;
                    case 7:
                        key = "item_wakeup_fling_letter_c_checkbox";
                        break;
                    case 8:
                        key = "item_wakeup_fling_letter_e_checkbox";
                        break;
                    case 9:
                        key = "item_wakeup_fling_letter_m_checkbox";
                        break;
                    case 10:
                        key = "item_wakeup_fling_letter_w_checkbox";
                        break;
                    default:
                        break;
                }
                // The matching row's summary becomes the app name. The component string is stored
                // according to the current page type, and the adapter is redrawn after the scan.
                List items = this.adapter.getItems();
                int size = items.size();
                if (!TextUtils.isEmpty(key)) {
                    for (int i = 0; i < size; i++) {
                        MotionInfoBean motionInfoBean = (MotionInfoBean) items.get(i);
                        if (!TextUtils.isEmpty(motionInfoBean.getKey()) && motionInfoBean.getKey().equals(key)) {
                            ComponentInfo componentInfo = ComponentInfo.of(appName, packageName, className);
                            motionInfoBean.setSummary(appName);
                            // Wakeup page: the component is saved as the motion value, then
                            // reported for letters M, E, C and W; the letter O row is saved but
                            // not reported.
                            if (this.pageType == 2) {
                                MotionUtils.saveMotionValue(getActivity(), motionInfoBean.getKey(), componentInfo.flattenToString());
                                String letterKey = motionInfoBean.getKey();
                                if (!TextUtils.isEmpty(letterKey)) {
                                    String reportAppName = componentInfo.getTag();
                                    String reportPackageName = componentInfo.getPackageName();
                                    if (TextUtils.isEmpty(reportAppName) || TextUtils.isEmpty(reportPackageName)) {
                                        MotionLog.info("MotionReporter", "reportWakeUpDrawLetterState | but select appName or packageName is empty !");
                                    } else {
                                        switch (letterKey) {
                                            case "item_wakeup_fling_letter_m_checkbox":
                                                MotionConfigHelper.reportDrawLetterM(getActivity(), reportAppName, reportPackageName);
                                                break;
                                            case "item_wakeup_fling_letter_e_checkbox":
                                                MotionConfigHelper.reportDrawLetterE(getActivity(), reportAppName, reportPackageName);
                                                break;
                                            case "item_wakeup_fling_letter_c_checkbox":
                                                MotionConfigHelper.reportDrawLetterC(getActivity(), reportAppName, reportPackageName);
                                                break;
                                            case "item_wakeup_fling_letter_w_checkbox":
                                                MotionConfigHelper.reportDrawLetterW(getActivity(), reportAppName, reportPackageName);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            } else if (this.pageType == 3) {
                                MotionUtils.saveFingerJointValue(getActivity(), motionInfoBean.getKey(), componentInfo.flattenToString());
                                Context context = getActivity();
                                String propertyKey = MotionUtils.getFingerJointProperty(motionInfoBean.getKey());
                                String componentValue = componentInfo.flattenToString();
                                if (context != null && !TextUtils.isEmpty(propertyKey)) {
                                    SharedPreferences.Editor editor = context.getApplicationContext()
                                            .getSharedPreferences("motion_user_settings_package_preferences", Context.MODE_PRIVATE).edit();
                                    editor.putString(propertyKey, componentValue);
                                    editor.apply();
                                }
                                String letterKey = motionInfoBean.getKey();
                                if (!TextUtils.isEmpty(letterKey)) {
                                    String reportAppName = componentInfo.getTag();
                                    String reportPackageName = componentInfo.getPackageName();
                                    if (TextUtils.isEmpty(reportAppName) || TextUtils.isEmpty(reportPackageName)) {
                                        MotionLog.info("MotionReporter", "reportFingerJointDrawLetterState | but select appName or packageName is empty !");
                                    } else {
                                        switch (letterKey) {
                                            case "item_finger_joint_fling_letter_c_checkbox":
                                                MotionConfigHelper.reportLetterC(getActivity(), reportAppName, reportPackageName);
                                                break;
                                            case "item_finger_joint_fling_letter_w_checkbox":
                                                MotionConfigHelper.reportLetterW(getActivity(), reportAppName, reportPackageName);
                                                break;
                                            case "item_finger_joint_fling_letter_m_checkbox":
                                                MotionConfigHelper.reportLetterM(getActivity(), reportAppName, reportPackageName);
                                                break;
                                            case "item_finger_joint_fling_letter_e_checkbox":
                                                MotionConfigHelper.reportLetterE(getActivity(), reportAppName, reportPackageName);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            } else {
                                MotionLog.info("MotionScenesSettingFragmentNew", "unknown mCurrentPreferencePageType");
                            }
                        }
                    }
                    this.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Safe to call at any time: it returns before onCreateView has built the list, and otherwise
     * redraws right away or posts a RecyclerRefreshTask.
     */
    private void refreshList() {
        if (this.subHeader == null || this.subHeader.j() == null) {
            return;
        }
        // Notifying while the list is laying out is not allowed, so defer it
        if (!this.subHeader.j().isComputingLayout()) {
            this.adapter.notifyDataSetChanged();
        } else {
            this.subHeader.j().post(new RecyclerRefreshTask(this));
        }
    }

    /**
     * Writes "on" or "off" under the given name; on a JSONException the field is left out and only
     * an error is logged.
     */
    private static void putAgreementState(JSONObject jsonObject, String agreementName, boolean isOn) {
        String state;
        try {
            if (isOn) {
                state = "on";
            } else {
                state = "off";
            }
            jsonObject.put(agreementName, state);
        } catch (JSONException e) {
            MotionLog.error("MotionScenesSettingFragmentNew", "failed to report the agreement of " + agreementName);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MotionLog.info("MotionScenesSettingFragmentNew", "onCreateView");
        this.rootView = inflater.inflate(R.layout.fragment_motion_scenes_settings_new, container, false);
        this.subHeader = this.rootView.findViewById(R.id.fragment_motion_scenes_setting_subheader);
        MotionUtils.setToolbarSafePadding(this.subHeader);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        this.subHeader.p(layoutManager);
        this.subHeader.setNestedScrollingEnabled(false);
        this.subHeader.j().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.mEdgeLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mEdgeLayoutParams.setMargins(0, 0, 0, 0);
        LinearLayout edgeVolumeControlItem = this.rootView.findViewById(R.id.edge_volume_control_item);
        if (!MotionUtils.isRingModeSupported(getActivity()) || this.mCurrentMotionViewType != 40) {
            edgeVolumeControlItem.setVisibility(View.GONE);
        } else {
            edgeVolumeControlItem.setVisibility(View.VISIBLE);
            // Landscape gets zero margins. Portrait adds the display safe insets to the existing
            // side margins; for example, an inset of 80 plus a margin of 16 gives 96.
            if (!MotionUtils.isPortraitLayout(this.activity)) {
                edgeVolumeControlItem.setLayoutParams(this.mEdgeLayoutParams);
            } else {
                Rect safeInsets = MotionUtils.getDisplaySafeInsets();
                ViewGroup.LayoutParams layoutParams = edgeVolumeControlItem.getLayoutParams();
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams safeParams = (LinearLayout.LayoutParams) layoutParams;
                    safeParams.setMargins(safeInsets.left + safeParams.leftMargin, 0, safeInsets.right + safeParams.rightMargin, 0);
                    edgeVolumeControlItem.setLayoutParams(safeParams);
                } else {
                    MotionLog.info("MotionUiUtils", "params is not match");
                }
            }
            TextView textView = this.rootView.findViewById(R.id.text1);
            HwSwitch switchEdgeVolume = this.rootView.findViewById(R.id.switch_widget);
            textView.setText(R.string.edge_volume_control);
            // The switch shows on unless the stored state is 0, since a missing value defaults to
            // 1.
            if (MotionUtils.getMotionStateOrDefault(this.activity, "item_edge_volume_control_switch", 1) == 0) {
                switchEdgeVolume.setChecked(false);
            } else {
                switchEdgeVolume.setChecked(true);
            }
            switchEdgeVolume.setOnCheckedChangeListener(new EdgeVolumeSwitchListener(this));
        }
        // Landscape drops the list's horizontal padding and keeps the top and bottom padding.
        if (!MotionUtils.isPortraitLayout(this.activity)) {
            this.subHeader.setPadding(0, this.subHeader.getPaddingTop(), 0, this.subHeader.getPaddingBottom());
        }
        this.adapter.initPadding(this.activity);
        this.subHeader.o(this.adapter);
        return this.rootView;
    }

    @Override
    public final void onResume() {
        MotionLog.info("MotionScenesSettingFragmentNew", "onResume");
        if (this.preferences != null && !this.preferences.isEmpty()) {
            int preferencesSize = this.preferences.size();
            for (int i = 0; i < preferencesSize; i++) {
                MotionInfoBean motionInfoBean = (MotionInfoBean) this.preferences.get(i);
                String prefKey = motionInfoBean.getKey();
                boolean isNormalMotion = false;
                if (!TextUtils.isEmpty(prefKey)) {
                    boolean isFlipPickupOrProximity = prefKey.contains("motion_flip") || prefKey.contains("motion_pickup") || prefKey.contains("motion_proximity");
                    isNormalMotion = isFlipPickupOrProximity || prefKey.contains("motion_shake") || prefKey.contains("motion_tilt") || prefKey.contains("motion_triple_finger");
                }
                if (isNormalMotion) {
                    refreshMotionState(motionInfoBean);
                }
                if ("item_wakeup_double_switch".equals(motionInfoBean.getKey()) && MotionUtils.isShorthandEnabled()) {
                    motionInfoBean.setSelected(MotionUtils.isWakeupMotionEnabled(getActivity(), motionInfoBean.getKey()));
                    refreshList();
                }
            }
        }
        super.onResume();
    }

    /**
     * Static accessors take the fragment as an argument so other classes in the package can read
     * or replace its private state.
     */
    static Context getHostActivity(MotionScenesSettingFragment fragment) {
        return fragment.activity;
    }

    static int getMotionViewType(MotionScenesSettingFragment fragment) {
        return fragment.mCurrentMotionViewType;
    }

    static MotionAdapter getAdapter(MotionScenesSettingFragment fragment) {
        return fragment.adapter;
    }

    static List getPreferences(MotionScenesSettingFragment fragment) {
        return fragment.preferences;
    }

    /**
     * Replaces the list field only; the adapter's items are not touched here.
     */
    static void setPreferences(MotionScenesSettingFragment fragment, List preferences) {
        fragment.preferences = preferences;
    }

    static void refreshEdgeVolumeState(MotionScenesSettingFragment fragment) {
        fragment.updateEdgeVolumePositions();
    }

    /**
     * Starts the guide only when isStart is true. If the no-tip box is checked, the current key is
     * marked with markPrefFlag. Both answers are then reported, for example
     * {"dialog":"on","state":"off"} under the given report id.
     */
    static void reportSwingGuideDialogResult(MotionScenesSettingFragment fragment, int type, CheckBox noTipCheckBox, int report, Boolean isStart) {
        if (isStart) {
            fragment.startSwingGuide(type);
        }
        if (noTipCheckBox.isChecked()) {
            MotionUtils.markPrefFlag(fragment.getActivity(), fragment.mCurrentPreferenceKey);
        }
        JSONObject jsonObject = new JSONObject();
        putAgreementState(jsonObject, "dialog", isStart);
        putAgreementState(jsonObject, "state", noTipCheckBox.isChecked());
        MotionConfigHelper.reportRawContent(fragment.getActivity(), report, jsonObject.toString());
    }

    /**
     * Called with the pencil connection state. Connected refreshes the quick-note rows for this
     * view type and disconnected resets them; the adapter then receives the list via replaceItems
     * and is redrawn. An empty or null list is left alone.
     */
    static void updateAllPreferences(MotionScenesSettingFragment fragment, boolean isConnected) {
        List preferences = fragment.preferences;
        if (preferences != null && !preferences.isEmpty()) {
            if (isConnected) {
                MotionUtils.refreshQuickNoteItems(fragment.preferences, fragment.activity, fragment.mCurrentMotionViewType);
            } else {
                MotionUtils.resetQuickNoteItems(fragment.preferences);
            }
            fragment.adapter.replaceItems(fragment.preferences);
            fragment.refreshList();
        }
    }

    @Override
    public final void onDestroy() {
        MotionLog.info("MotionScenesSettingFragmentNew", "onDestroy");
        super.onDestroy();
        if (MotionUtils.isShorthandEnabled() && this.mPencilObserver != null && this.mContentResolver != null) {
            MotionLog.info("MotionScenesSettingFragmentNew", "unregisterContentObserver");
            this.mContentResolver.unregisterContentObserver(this.mPencilObserver);
        }
    }
}
