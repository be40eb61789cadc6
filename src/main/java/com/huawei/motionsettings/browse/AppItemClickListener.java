/*
 * Handles taps on an app row in the picker by returning the chosen app's label, package and
 * activity class to the calling activity as the result, and then finishing the picker.
 */
package com.huawei.motionsettings.browse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import motion.MotionUtils;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
    private final ApplicationListActivity activity;

    AppItemClickListener(ApplicationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The item is read from the list view's current adapter, which holds the filtered list
        // while a search is active, so the position matches the row that was tapped.
        Object obj = ApplicationListActivity.getListView(activity).getAdapter().getItem(position);
        AppListItem appListItem = null;
        if (obj instanceof AppListItem) {
            appListItem = (AppListItem) obj;
        }
        if (appListItem == null) {
            return;
        }
        // These stay the literal string "null" for the leading "none" row, which has no
        // ResolveInfo; its label is then the none label.
        String packageName = "null";
        String className = "null";
        CharSequence appName = ApplicationListActivity.getNoneLabel(activity);
        ResolveInfo resolveInfo = appListItem.getResolveInfo();
        // The package manager is also required, because the label is loaded through it.
        if (resolveInfo != null && ApplicationListActivity.getPkgManager(activity) != null) {
            appName = resolveInfo.loadLabel(ApplicationListActivity.getPkgManager(activity));
            packageName = resolveInfo.activityInfo.packageName;
            className = resolveInfo.activityInfo.name;
        }
        Intent intent = new Intent();
        intent.putExtra("extra.app.name", appName.toString());
        intent.putExtra("extra.app.pakege", packageName);
        intent.putExtra("extra.app.class", className);
        // RESULT_OK is set before finishing so that the caller receives the extras.
        activity.setResult(Activity.RESULT_OK, intent);
        MotionUtils.finishActivitySafely(activity);
    }
}
