/*
 * Item-click handler for a list of LauncherInfo entries. When import is enabled, it reports a
 * "clickImportLauncher" event with the clicked entry's name. When it is disabled, clicks do
 * nothing here.
 */
package com.welrovan.folder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ol.launcher.info.LauncherInfo;

import java.util.List;

final class ImportLauncherItemClickListener implements AdapterView.OnItemClickListener {
    final boolean importEnabled;
    final List items;
    final Context context;

    ImportLauncherItemClickListener(boolean importEnabled, List items, Context context) {
        this.importEnabled = importEnabled;
        this.items = items;
        this.context = context;
    }

    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (this.importEnabled) {
            // position indexes items directly, so items must follow the adapter's row order;
            // position 2 reports items.get(2).
            LauncherSetting.trackEvent("clickImportLauncher", ((LauncherInfo) this.items.get(position)).getName(), this.context);
        }
    }
}
