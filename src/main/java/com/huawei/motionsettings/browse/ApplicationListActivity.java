/*
 * Lets the user pick a launcher app for a motion gesture from a searchable list. onCreate reads
 * the title, key and motion type from the intent, loads the default and saved component strings
 * for that key, then lists a leading "none" entry followed by every launcher activity, marking the
 * one whose class matches the saved value, or else the default value. The search, scroll, focus
 * and click listeners reach its state through the static accessors. A tap returns the pick as the
 * activity result.
 */
package com.huawei.motionsettings.browse;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.huawei.motionservice.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import huawei.android.widget.HwToolbar;
import huawei.android.widget.ListView;
import huawei.android.widget.SearchView;

import motion.MotionUtils;
import motion.util.MotionLog;

import java.util.ArrayList;
import java.util.List;

public class ApplicationListActivity extends FragmentActivity {
    static final String TAG = "ApplicationListActivity";
    /**
     * Every row, with the "none" row at index 0; the adapter shows this list until a search
     * replaces it with the filtered list.
     */
    private ArrayList allItems = new ArrayList(10);
    /**
     * Reused by the search listener, which clears and refills it on each query change.
     */
    private ArrayList filteredItems = new ArrayList(10);
    private SearchView searchView;
    private ListView listView;
    private PackageManager packageManager;
    private AppListAdapter adapter;
    /**
     * Default component string split on ';'; index 1 is compared against activity class names.
     */
    private String[] defaultValues;
    /**
     * Saved component string split on ';'; it is used for selection only when it has at least two
     * parts.
     */
    private String[] savedValues;
    private View maskLayer;
    private String noneLabel;
    private int titleId;
    private String keyId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotionUtils.setDisplaySideMode(getWindow());
        setContentView(R.layout.activity_application_list);
        Intent intent = this.getIntent();
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            titleId = safeIntent.getIntExtra("extra.title_id", 0);
            keyId = safeIntent.getStringExtra("extra.key_id");
            // Type 2 reads the wakeup motion values and type 3 the finger-joint values; any other
            // type finishes at once.
            switch (safeIntent.getIntExtra("extra.motion_type", 0)) {
                case 2:
                    if (keyId != null) {
                        String defaultValue = MotionUtils.getDefaultMotionComponent(this,
                                keyId);
                        // Split on ';', so index 1 is taken as the activity class name by the
                        // selection logic below.
                        defaultValues = defaultValue.split(";");
                        String savedValue =
                                MotionUtils.getWakeupMotionValue(this, keyId);
                        // An empty or null saved value leaves savedValues null, so the default
                        // selection applies.
                        if (!TextUtils.isEmpty(savedValue)) {
                            savedValues = savedValue.split(";");
                        }
                    }
                    break;
                case 3:
                    if (keyId != null) {
                        String fingerJointDefaultValue =
                                MotionUtils.getFingerJointDefaultComponent(this, keyId);
                        defaultValues = fingerJointDefaultValue.split(";");
                        String fingerJointValue = MotionUtils.getFingerJointValue(this, keyId);
                        if (!TextUtils.isEmpty(fingerJointValue)) {
                            savedValues = fingerJointValue.split(";");
                        }
                    }
                    break;
                default:
                    MotionLog.error(TAG, "UNKOWN_MOTION | check current motion page type !");
                    MotionUtils.finishActivitySafely(this);
                    return;
            }
            // Without a key id there is no default to select.
            if (defaultValues == null) {
                MotionUtils.finishActivitySafely(this);
                return;
            }
            // get top of status bar color
            HwToolbar toolbar = findViewById(R.id.hw_toolbar);
            setActionBar(toolbar);
            // The toolbar background is mutated and read only to copy its color onto the status
            // bar; a background that is not a ColorDrawable gives a transparent status bar.
            Drawable toolbarBackground = toolbar.getBackground().mutate();
            int color;
            if (toolbarBackground instanceof ColorDrawable) {
                color = ((ColorDrawable) toolbarBackground).getColor();
            } else {
                color = Color.TRANSPARENT;
            }
            getWindow().setStatusBarColor(color);

            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setTitle(titleId);
            searchView = findViewById(R.id.auto_complete_textview);
            listView = findViewById(R.id.motion_app_list);
            adapter = new AppListAdapter(this);
            listView.setAdapter(adapter);
            // The adapter starts on allItems, so the rows added below appear once
            // notifyDataSetChanged runs.
            adapter.setItems(allItems);
            this.maskLayer = findViewById(R.id.mask_layer);
            noneLabel = getResources().getString(R.string.motion_wakeup_suspensory_none);
            packageManager = getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            if (allItems != null) {
                allItems.clear();
            }
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(mainIntent, 0);
            // The loop runs one more time than the number of launcher activities: index 0 builds
            // the "none" row and index i uses resolveInfos[i - 1]. Example: 3 launcher activities
            // give 4 rows.
            for (int index = 0, length = resolveInfos.size(); index < length + 1; index++) {
                AppListItem appListItem = new AppListItem(this);
                ResolveInfo resolveInfo = null;
                if (index == 0) {
                    appListItem.setLabel(noneLabel);
                    appListItem.setIcon(getDrawable(R.drawable.ic_app_none));
                } else {
                    resolveInfo = resolveInfos.get(index - 1);
                    appListItem.setResolveInfo(resolveInfo);
                }

                String selectedActivity = "null";
                // The saved value wins when it has at least two parts; otherwise the default's
                // second part is used.
                if (savedValues != null && savedValues.length >= 2) {
                    selectedActivity = savedValues[1];
                } else {
                    selectedActivity = defaultValues[1];
                }
                // The "none" row compares as the literal "null", the same string
                // AppItemClickListener returns as the class for that row, so it is selected when
                // the selected name is "null".
                String activityName = (resolveInfo == null) ? "null" : resolveInfo.activityInfo.name;
                boolean isEqualsName = activityName.equals(selectedActivity);
                appListItem.setSelected(isEqualsName);
                allItems.add(appListItem);
            }
            // Refreshes the list after the rows were added to allItems, the list the adapter
            // already holds.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // keep the search field expanded instead of collapsing it to an icon
            searchView.setIconifiedByDefault(false);
            searchView.onActionViewExpanded();
            searchView.clearFocus();
            searchView.setFocusable(false);
            // Search text changes filter the rows, and focus changes animate the mask layer.
            searchView.setOnQueryTextListener(new SearchQueryTextListener(this));
            searchView.setOnQueryTextFocusChangeListener(new SearchFocusChangeListener(this));
            // Set ListView item can focus
            listView.setItemsCanFocus(true);
            // Scrolling by touch clears the search field's focus.
            listView.setOnScrollListener(new ListScrollListener(this));
            listView.setOnItemClickListener(new AppItemClickListener(this));
        } else {
            MotionUtils.finishActivitySafely(this);
        }
    }

    /**
     * The static accessors give the package-private listener classes access to this activity's
     * private state.
     */
    static AppListAdapter getAdapter(ApplicationListActivity activity) {
        return activity.adapter;
    }

    static List getAllItems(ApplicationListActivity activity) {
        return activity.allItems;
    }

    static ListView getListView(ApplicationListActivity activity) {
        return activity.listView;
    }

    static String[] getDefaultValues(ApplicationListActivity activity) {
        return activity.defaultValues;
    }

    static SearchView getSearchView(ApplicationListActivity activity) {
        return activity.searchView;
    }

    static View getMaskLayer(ApplicationListActivity activity) {
        return activity.maskLayer;
    }

    static PackageManager getPkgManager(ApplicationListActivity activity) {
        return activity.packageManager;
    }

    static List getFilteredItems(ApplicationListActivity activity) {
        return activity.filteredItems;
    }

    static String getNoneLabel(ApplicationListActivity activity) {
        return activity.noneLabel;
    }

    @Override
    protected final void onDestroy() {
        // Views are cleared and dropped before super.onDestroy.
        if (searchView != null) {
            searchView.clearFocus();
            searchView = null;
        }
        if (listView != null) {
            listView.removeAllViewsInLayout();
            listView = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        // A tap on an options-panel item (the home/up button) finishes the picker without setting
        // a result.
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            MotionUtils.finishActivitySafely(this);
        }
        return super.onMenuItemSelected(featureId, item);
    }
}
