package com.ol.launcher.setting.pref;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.NumberPicker;

import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.setting.SettingsProvider;
import com.welrovan.ol.R;

/**
 * The desktop's screens: which screen home goes to, and looping screens (which stops the
 * wallpaper from scrolling with them).
 */
public class DesktopScreenManagementPrefActivity extends PreferenceActivity {
    static final int MAX_SCREENS = 9;
    Preference defaultScreenPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_desktop_screen);
        defaultScreenPref = findPreference("pref_desktop_default_screen");
        defaultScreenPref.setOnPreferenceClickListener(new DesktopScreenClickListener(this));
        CheckBoxPreference loop = (CheckBoxPreference) findPreference("pref_desktop_screen_loop");
        loop.setOnPreferenceClickListener(new ScreenCheckBoxClickListener(this, loop));
        showDefaultScreen();
    }

    private void showDefaultScreen() {
        defaultScreenPref.setSummary(getString(R.string.pref_desktop_default_screen_summary,
                SettingsProvider.AppSettings.getDefaultScreen(this) + 1));
    }

    /** Asks which screen (1 to 9) home goes to. */
    static void handleScreenPreferenceClick(final DesktopScreenManagementPrefActivity activity) {
        final NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(1);
        picker.setMaxValue(MAX_SCREENS);
        picker.setValue(SettingsProvider.AppSettings.getDefaultScreen(activity) + 1);
        final DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setTitle(R.string.pref_desktop_default_screen_title).setView(picker)
                .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingsProvider.AppSettings.setDefaultScreen(activity, picker.getValue() - 1);
                        activity.showDefaultScreen();
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }
}
