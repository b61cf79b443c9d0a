package com.welrovan.folder;

import android.preference.Preference;
import android.view.View;

import com.android.colorpicker.ColorPickerPreference;
import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.ol.launcher.widget.MenuItem2;
import com.ol.launcher.widget.SpinnerSelectionListener;
import com.welrovan.ol.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The open folder's menu: 0 adds apps (picked in ChoseAppsActivity, added by the Launcher when the
 * chooser returns), 1 sorts the items by name and keeps them so, 3 picks the panel colour.
 */
final class FolderMenuListener implements SpinnerSelectionListener, Preference.OnPreferenceChangeListener {
    final Folder folder;

    FolderMenuListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onItemSelected(MenuItem2 item) {
        Launcher launcher = folder.launcher;
        switch (item.id) {
            case 0: {
                // The chooser lists only the apps the folder does not hold yet.
                StringBuilder held = new StringBuilder();
                for (Object child : folder.getInfo().contents) {
                    String pkg = ((AppInfo) child).packageName;
                    if (pkg != null) {
                        held.append(pkg).append(';');
                    }
                }
                ChoseAppsActivity.startForResult(launcher, new ArrayList(), held.toString(),
                        launcher.getString(R.string.folder_inside_menu_add), Launcher.REQUEST_FOLDER_ADD_APPS);
                break;
            }
            case 1:
                sort();
                break;
            case 3: {
                ColorPickerPreference picker = new ColorPickerPreference(launcher);
                picker.setTitle(R.string.folder_inside_change_bg_color);
                picker.c();
                picker.a(AppSettings.getFolderFillColor(launcher));
                picker.setOnPreferenceChangeListener(this);
                picker.a();
                break;
            }
            default:
                break;
        }
    }

    /** Puts the folder into the sorted set and lays its items out again in title order. */
    private void sort() {
        Set<String> sorted = new HashSet<String>(AppSettings.getSortedFolderIds(folder.launcher));
        sorted.add(String.valueOf(folder.getInfo().id));
        AppSettings.setSortedFolderIds(folder.launcher, sorted);
        ArrayList views = new ArrayList(folder.getItemViews());
        ArrayList items = new ArrayList();
        for (Object view : views) {
            items.add(((View) view).getTag());
        }
        Folder.sortFolderItems(folder, items);
        folder.contentLayout.removeAllViews();
        for (Object o : views) {
            View view = (View) o;
            AppInfo info = (AppInfo) view.getTag();
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
            lp.cellX = info.cellX;
            lp.cellY = info.cellY;
            folder.contentLayout.addViewToCellLayout(view, -1, (int) info.id, lp, true);
        }
        folder.itemsDirty = true;
        folder.updateItemLocationsInDatabaseBatch();
        folder.folderIcon.invalidate();
    }

    /** The picked panel colour: stored for every folder, and shown by this one at once. */
    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        int color = (Integer) value;
        AppSettings.setFolderFillColor(folder.launcher, color);
        folder.setFillPaintColor(color);
        return true;
    }
}
