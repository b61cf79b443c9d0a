/*
 * Removes an app from the search view's shared app list when a broadcast names its package in the
 * extra "extra_data_remove_app_icon", then filters again and redraws the results.
 */
package com.welrovan.folder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Filterable;

final class AppRemovedReceiver extends BroadcastReceiver {

    final AppsYaHooSearchView view;

    AppRemovedReceiver(AppsYaHooSearchView searchView) {
        view = searchView;
    }

    @Override
	public final void onReceive(Context context, Intent intent) {
        String pkName = intent.getStringExtra("extra_data_remove_app_icon");
        if (AppsYaHooSearchView.allApps != null) {
            // Only the first entry with that package is removed, because the loop stops right
            // after it.
            for (int i = 0; i < AppsYaHooSearchView.allApps.size(); i++) {
                if (pkName.equals(((AppInfoItem) AppsYaHooSearchView.allApps.get(i)).componentName.getPackageName())) {
                    AppsYaHooSearchView.allApps.remove(i);
                    break;
                }
            }

            ((Filterable) (view.adapter)).getFilter().filter("");
            // The empty-query filter runs asynchronously and later publishes an empty result; this
            // call redraws at once with the rows currently held.
            view.adapter.notifyDataSetChanged();
        }
    }
}
