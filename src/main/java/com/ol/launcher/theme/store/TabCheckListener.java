/*
 * Keeps the store's tab host in step with its radio group. Checking the theme or wallpaper button
 * shows the tab with the matching tag and then refreshes the new mark.
 */
package com.ol.launcher.theme.store;

import android.widget.RadioGroup;

import com.welrovan.ol.R;

final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final TabSetupTask task;

    TabCheckListener(final TabSetupTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
        // Any other checked id, including -1 when the group is cleared, changes nothing.
        switch (checkedId) {
            case R.id.theme_tab: {
                task.activity.tabHost.setCurrentTabByTag("THEME");
                KKStoreTabHostActivity.updateNewMark(task.activity);
                break;
            }
            case R.id.wallpaper_tab: {
                task.activity.tabHost.setCurrentTabByTag("WALLPAPER");
                KKStoreTabHostActivity.updateNewMark(task.activity);
                break;
            }
        }
    }
}
