/*
 * Filters the app list as the search text changes, matching each row's label against the query
 * ignoring case and pointing the adapter at the shared filtered list.
 */
package com.huawei.motionsettings.browse;

import android.widget.SearchView;

import motion.util.MotionLog;

import java.util.ArrayList;
import java.util.Locale;

final class SearchQueryTextListener implements SearchView.OnQueryTextListener {
    private final ApplicationListActivity activity;

    SearchQueryTextListener(ApplicationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText == null) {
            MotionLog.error(ApplicationListActivity.TAG,
                    "newText == null , so return false");
            return false;
        }
        // The filtered list is cleared and set on the adapter before matching, so a query with no
        // matches shows an empty list.
        ApplicationListActivity.getFilteredItems(activity).clear();
        ApplicationListActivity.getAdapter(activity)
                .setItems(ApplicationListActivity.getFilteredItems(activity));
        // Both the query and the labels are upper-cased with the default locale, so the match
        // ignores case. Example: "ca" matches "Camera" and "Calculator".
        String queryTextUpperCase = newText.toUpperCase(Locale.getDefault());
        for (AppListItem suggestionItem : (ArrayList<AppListItem>) ApplicationListActivity
                .getAllItems(activity)) {
            String itemStringUpperCase =
                    suggestionItem.getLabel().toString().toUpperCase(Locale.getDefault());
            // An empty query is contained in every label, so it restores all rows, including
            // "none".
            if (itemStringUpperCase.contains(queryTextUpperCase)) {
                ApplicationListActivity.getFilteredItems(activity).add(suggestionItem);
                ApplicationListActivity.getAdapter(activity)
                        .setItems(ApplicationListActivity.getFilteredItems(activity));
            }
        }
        // Returning false leaves any further handling of the change to the SearchView.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
