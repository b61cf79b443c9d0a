package com.welrovan.folder;

import android.preference.Preference;

import com.ol.launcher.setting.SettingsProvider;

final class PagedViewPrefListener implements Preference.OnPreferenceChangeListener {
    final EditModePagedView pagedView;

    PagedViewPrefListener(EditModePagedView pagedView) {
        this.pagedView = pagedView;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be an Integer, or this throws ClassCastException. Returning true lets the
        // preference store the value.
        SettingsProvider.AppSettings.setIntPref(this.pagedView.launcher, ((Integer)newValue).intValue());
        return true;
    }
}
