/*
 * Builds the store's two tabs, THEME and WALLPAPER, each hosting its own activity. It then wires
 * the radio group to them and checks the button chosen by the launching intent.
 */
package com.ol.launcher.theme.store;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.welrovan.ol.R;

final class TabSetupTask extends AsyncTask {
    final KKStoreTabHostActivity activity;

    TabSetupTask(final KKStoreTabHostActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(final Object[] array) {
        // No background work is done; all setup happens in onPostExecute on the main thread.
        return false;
    }

    @Override
    protected final void onPostExecute(Object o) {
        super.onPostExecute(o);
        activity.tabHost = activity.getTabHost();
        activity.tabHost.getTabWidget().setStripEnabled(false);
        activity.tabHost.addTab(activity.tabHost.newTabSpec("THEME").setIndicator("THEME")
                .setContent(new Intent(activity, ThemeTabActivity.class)));
        activity.tabHost.addTab(activity.tabHost.newTabSpec("WALLPAPER").setIndicator("WALLPAPER")
                .setContent(new Intent(activity, WallpaperTabActivity.class)));
        activity.radioGroup = (RadioGroup)activity.findViewById(R.id.radio_group);
        // Tabs are added before any button is checked, because checking fires TabCheckListener,
        // which selects tabs by these tags.
        activity.radioGroup.setOnCheckedChangeListener(new TabCheckListener(this));
        KKStoreTabHostActivity.updateNewMark(activity);
        // A missing intent or extra selects the theme tab; only the exact string WALLPAPER selects
        // the wallpaper tab, and any other value falls back to theme.
        activity.tabString = ((activity.getIntent() == null) ? null : activity.getIntent().getStringExtra("EXTRA_TAB_STRING"));
        if (activity.tabString == null) {
            activity.radioGroup.check(R.id.theme_tab);
            return;
        }
        if (TextUtils.equals(activity.tabString, "WALLPAPER")) {
            activity.radioGroup.check(R.id.wallpaper_tab);
            return;
        }
        activity.radioGroup.check(R.id.theme_tab);
    }
}
