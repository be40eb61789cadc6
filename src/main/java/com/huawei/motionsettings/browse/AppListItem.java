/*
 * Holds one row of the app picker: the resolved launcher activity, its icon, its display label and
 * whether it is the currently selected choice. setResolveInfo derives the icon and label from the
 * activity's package manager and default values, and the "none" row is instead filled directly
 * through setIcon and setLabel.
 */
package com.huawei.motionsettings.browse;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.huawei.motionservice.R;

import java.util.Locale;

/**
 * motion app list item
 */
public final class AppListItem {
    /**
     * Owning activity, used to reach its package manager, default values and resources.
     */
    private final ApplicationListActivity activity;
    private ResolveInfo resolveInfo;
    private CharSequence label;
    private Drawable icon;
    private boolean selected;

    public AppListItem(ApplicationListActivity activity) {
        this.activity = activity;
    }

    Drawable getIcon() {
        return icon;
    }

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    CharSequence getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setResolveInfo(ResolveInfo resolveInfo) {
        // A null ResolveInfo leaves every field unchanged.
        if (resolveInfo == null) {
            return;
        }
        this.resolveInfo = resolveInfo;
        icon = resolveInfo.loadIcon(ApplicationListActivity.getPkgManager(activity));
        CharSequence itemLabel;
        // If the second entry of the default values names this activity's class (compared ignoring
        // case), the label is wrapped in the motion_wakeup_recommend format string. Example: with
        // defaults "pkg;com.x.Main", the item for com.x.Main shows the formatted recommended
        // label, while any other activity shows its plain label.
        if (ApplicationListActivity.getDefaultValues(activity) != null
                && ApplicationListActivity.getDefaultValues(activity).length >= 2
                && ApplicationListActivity.getDefaultValues(activity)[1].equalsIgnoreCase(
                resolveInfo.activityInfo.name)) {
            itemLabel =
                    String.format(
                            Locale.ROOT,
                            activity.getResources().getString(R.string.motion_wakeup_recommend),
                            resolveInfo.loadLabel(ApplicationListActivity.getPkgManager(activity)));
        } else {
            itemLabel = resolveInfo.loadLabel(ApplicationListActivity
                            .getPkgManager(activity));
        }
        label = itemLabel;
    }

    void setLabel(CharSequence label) {
        this.label = label;
    }
}
