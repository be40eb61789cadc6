/*
 * Lists the air gesture features as cards and routes taps on them. onCreate builds the item list
 * from MotionUtils, optionally appends a recommendation section and a trailing placeholder, binds
 * everything through MotionAdapter with a non-scrolling layout manager, and attaches a scrollbar
 * to the outer scroll view. Both selection callbacks go to handleItemClick, which toggles a switch
 * in place, opens a tutorial page, or launches a scanner settings page, and reports an event for
 * most keys. onResume refreshes the summaries of the navigation items from stored settings, so
 * changes made on those pages show when the user returns.
 */
package com.huawei.motionsettings.swing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Window;

import com.huawei.motionservice.R;
import com.huawei.motionsettings.tutorial.MotionScenesSettings;
import com.huawei.motionsettings.tutorial.MotionScrollView;
import com.huawei.uikit.hwsubheader.widget.HwSubHeader;
import com.huawei.uikit.phone.hwscrollbarview.widget.HwScrollbarView;

import huawei.android.widget.HwToolbar;

import java.util.ArrayList;
import java.util.List;

import app.motion.settings.MotionInfoBean;

import app.motion.tutorial.MotionAdapter;
import app.motion.tutorial.SelectionListener;

import motion.MotionUtils;

import motion.util.MotionConfigHelper;
import motion.util.MotionLog;

/**
 * 空间手势 - 菜单页(列表)
 */
public class SwingSmartPerceptionActivityForSettings extends Activity implements SelectionListener {

    private HwScrollbarView mScrollbar;
    private MotionAdapter adapter;
    private MotionScrollView mScrollView;
    private HwSubHeader mSubHeader;
    /**
     * The list passed to the adapter in onCreate. onResume walks it to refresh summaries, while
     * handleItemClick reads adapter.getItems().
     */
    private ArrayList items;

    /**
     * 处理子卡片的点击事件
     */
    private void handleItemClick(int position) {
        // A jumpTarget of -1 means there is no tutorial page to open, and only the three
        // navigation keys change it.
        int jumpTarget = -1;
        int reportEventId = -1;
        List items = adapter.getItems();

        // Stale or invalid positions are logged and ignored instead of throwing an
        // IndexOutOfBoundsException.
        if (position < 0 || position >= items.size()) {
            MotionLog.info("SwingSmartPerceptionActivityForSettings", "position Out of range");
            return;
        }

        MotionInfoBean motionItem = (MotionInfoBean) items.get(position);
        String key = motionItem.getKey();
        if ("item_wakeup_gaze_switch".equals(key)) {
            // 注视唤醒上报
            int newValue = !motionItem.isSelected() ? 1 : 0;
            // The new value is written to the setting first and then mirrored into the bean, and
            // the report carries the new state. Example: a selected item gives newValue 0,
            // unselects the bean and reports false.
            MotionUtils.setGestureSwitch(this, key, newValue);
            motionItem.setSelected(newValue == 1);
            MotionConfigHelper.reportMotionState(this, 141,
                    motionItem.isSelected());
        } else if ("item_watch_screen_reduce_volume".equals(key)) {
            // 内置于空间手势的 看一看减小音量事件上报
            int newValue = !motionItem.isSelected() ? 1 : 0;
            MotionUtils.setGestureSwitch(this, key, newValue);
            motionItem.setSelected(newValue == 1);
            MotionConfigHelper.reportMotionState(this, 171,
                    motionItem.isSelected());
        } else if ("item_space_sliding_switch".equals(key)) {
            // 空间滑动上报
            jumpTarget = 30;
            reportEventId = 175;
            // The event is reported on tap, before the tutorial page is opened and whether or not
            // it starts.
            MotionConfigHelper.reportEventId(this, reportEventId);
        } else if ("item_grab_screen_capture_switch".equals(key)) {
            // 凌空截屏上报
            jumpTarget = 31;
            reportEventId = 176;
            MotionConfigHelper.reportEventId(this, reportEventId);
        } else if ("item_space_pressure_switch".equals(key)) {
            // 压感界面上报
            jumpTarget = 37;
            reportEventId = 177;
            MotionConfigHelper.reportEventId(this, reportEventId);
        } else if ("item_space_quick_pay".equals(key)) {
            // Quick pay reports event 178, while scan code reports nothing.
            launchScannerActivity("com.huawei.scanner.quickpay.QuickPaySettingActivity");
            MotionConfigHelper.reportEventId(this, 178);
        } else if ("item_space_scan_code".equals(key)) {
            launchScannerActivity("com.huawei.scanner.swingcamera.SwingCameraSettingActivity");
        } else {
            MotionLog.error("SwingSmartPerceptionActivityForSettings", "unknown view item click");
        }
        // Reached for every key, but only the three navigation items set jumpTarget, so toggles
        // and scanner launches stop here. Any exception from startActivity is logged rather than
        // crashing the page.
        if (jumpTarget != -1) {
            Intent intent = new Intent(this, MotionScenesSettings.class);
            intent.putExtra("motion_tutorial_type", jumpTarget);
            try {
                startActivity(intent);
            } catch (Exception e) {
                MotionLog.error("SwingSmartPerceptionActivityForSettings", "Exception: start activity error");
            }
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int backgroundColor;

        MotionUtils.setDisplaySideMode(getWindow());
        backgroundColor = MotionUtils.getSubBackgroundColor(this);
        getWindow().getDecorView().setBackgroundColor(backgroundColor);
        setContentView(R.layout.activity_smart_perception);
        // The cast requires getSmartPerceptionBeans to return an ArrayList, otherwise a
        // ClassCastException is thrown. The list is then extended in place: beans from MotionUtils
        // come first, then the optional recommendation items, then the placeholder item last.
        items = (ArrayList) MotionUtils.getSmartPerceptionBeans(this);
        // 特性开启时添加推荐项
        if (MotionUtils.isSwingGestureEnabled(38)) {
            // The recommendation bean's key matches none of handleItemClick's keys, so a click
            // routed to it ends in the unknown-item branch.
            items.add(MotionUtils.createDividerItem(this, ""));
            MotionInfoBean recommendHeadItem =
                new MotionInfoBean("recommend_footer_smart_perception",
                    MotionUtils.getStringSafe(this, R.string.motion_recommend_title),
                    MotionUtils.getStringSafe(this, R.string.motion_on_screen_hover_title),
                    this, 8);
            items.add(recommendHeadItem);
        }

        // 占位项
        items.add(MotionUtils.createHeaderItem(this));
        adapter = new MotionAdapter(items);
        // 点击事件
        adapter.setListener(this);
        HwToolbar toolbar = findViewById(R.id.hw_toolbar);
        setActionBar(toolbar);

        Drawable drawable = toolbar.getBackground().mutate();
        // The status bar follows the toolbar colour only for a plain ColorDrawable background, and
        // otherwise gets 0.
        int color = drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() : 0;
        getWindow().setStatusBarColor(color);
        backgroundColor = MotionUtils.getSubBackgroundColor(this);
        getWindow().setNavigationBarColor(backgroundColor);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.swing_motion_wisdom_title);
        mSubHeader = findViewById(R.id.activity_smart_perception_subheader);
        MotionUtils.setToolbarSafePadding(mSubHeader);
        // Vertical scrolling is left to mScrollView, because this layout manager never scrolls the
        // list itself.
        NonScrollLinearLayoutManager manager = new NonScrollLinearLayoutManager(this);
        mSubHeader.p(manager);
        adapter.initPadding(this);
        mSubHeader.o(adapter);

        mScrollView = findViewById(R.id.activity_smart_perception_scrollview);

        mScrollbar = findViewById(R.id.activity_smart_perception_scrollbar);
        MotionUtils.setSafeMargins(mScrollbar);
        // The scrollbar tracks mScrollView, the view that scrolls this page.
        new scrollbar.ScrollbarAttacher().attachScrollbar(mScrollView, mScrollbar);
    }

    private void launchScannerActivity(String targetActivity) {
        if (TextUtils.isEmpty("com.huawei.scanner")
                || TextUtils.isEmpty(targetActivity)) {
            MotionLog.error("SwingSmartPerceptionActivityForSettings", "packageName or targetActivity is not found");
            return;
        }
        Intent intent = new Intent();
        // An explicit component in the scanner package is used. If that activity is missing, the
        // error is logged instead of thrown.
        intent.setComponent(new ComponentName("com.huawei.scanner",
                targetActivity));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MotionLog.error("SwingSmartPerceptionActivityForSettings", "Exception: start scan code activity error");
        }
    }

    /**
     * Toggling a switch and tapping a card go through the same handler. isChecked is ignored, and
     * the new state comes from the bean's current selection.
     */
    @Override
    public final void onCheckedChanged(int position, boolean isChecked) {
        handleItemClick(position);
    }

    @Override
    public final void onItemClicked(int position) {
        handleItemClick(position);
    }

    /**
     * The action bar's up arrow arrives with FEATURE_OPTIONS_PANEL, so any item of that panel
     * finishes the page before the default handling runs.
     */
    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            MotionUtils.finishActivitySafely(this);
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        if (items != null && !items.isEmpty()) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                // state stays -1 for keys with no summary to refresh, such as the two toggle
                // switches, and their summaries are left untouched.
                int state = -1;
                MotionInfoBean motionItem = (MotionInfoBean) items.get(i);
                String key = motionItem.getKey();
                if ("item_space_sliding_switch".equals(key)) {
                    state = MotionUtils.getMotionStateOrDefault(this, "item_space_sliding_switch", 0);
                }

                if ("item_grab_screen_capture_switch".equals(key)) {
                    state = MotionUtils.getMotionStateOrDefault(this,
                        "item_grab_screen_capture_switch", 0);
                }

                if ("item_space_pressure_switch".equals(key)) {
                    state = MotionUtils.getMotionStateOrDefault(this, "item_space_pressure_switch", 0);
                }

                if ("item_space_quick_pay".equals(key)) {
                    int swingQuickPayValue = Settings.Global.getInt(
                        getContentResolver(), "swing_quick_pay", 0);
                    int swingQuickPayOutSideValue = Settings.Global.getInt(
                        getContentResolver(), "swing_quick_pay_outside", 0);
                    // Quick pay counts as on when either setting is 1. Example: swing_quick_pay 0
                    // and swing_quick_pay_outside 1 give state 1.
                    if (1 == swingQuickPayValue ||
                            1 == swingQuickPayOutSideValue) {
                        state = 1;
                    } else {
                        state = 0;
                    }
                }
                if ("item_space_scan_code".equals(key)) {
                    state = Settings.Global.getInt(getContentResolver(), "swing_scan_code", 0);
                }
                if (state != -1) {
                    motionItem.setSummary(MotionUtils.getSwitchStateText(this, state));
                }
            }
            // A single full refresh runs after all beans are updated, rather than one per item.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // Applied on every onStart, including returns from the tutorial and scanner pages opened
        // here.
        MotionUtils.setFullScreen(this);
    }
}
