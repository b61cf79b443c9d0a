/*
 * Confirm handler shared by three opacity dialogs. The preference it was built with decides, by
 * identity, whether the first, second or third opacity setting receives progressToIconScale's
 * value as a fraction. It then writes that value less 10 as the preference's summary percentage
 * and dismisses.
 */
package com.welrovan.folder;

import android.app.Activity;
import android.preference.Preference;
import android.view.View;
import android.widget.SeekBar;

import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.setting.SettingsProvider;

final class OpacityConfirmClickListener implements View.OnClickListener {
    final LauncherSetting setting;
    final Preference preference;
    final Activity activity;
    final SeekBar seekBar;
    final DialogBuilder dialog;

    OpacityConfirmClickListener(LauncherSetting setting, Preference preference, Activity activity, SeekBar seekBar, DialogBuilder dialog) {
        this.setting = setting;
        this.preference = preference;
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // Matching is by reference; a preference that is none of the three saves nothing but still
        // gets its summary updated.
        if (this.preference == this.setting.firstOpacityPreference) {
            // Stored as a fraction: 80 from progressToIconScale saves 0.8.
            SettingsProvider.AppSettings.setFirstOpacity(this.activity, (float) (((double) DrawerPrefActivity.progressToIconScale(this.seekBar)) / 100.0d));
        } else if (this.preference == this.setting.secondOpacityPreference) {
            SettingsProvider.AppSettings.setSecondOpacity(this.activity, (float) (((double) DrawerPrefActivity.progressToIconScale(this.seekBar)) / 100.0d));
        } else if (this.preference == this.setting.thirdOpacityPreference) {
            SettingsProvider.AppSettings.setThirdOpacity(this.activity, (float) (((double) DrawerPrefActivity.progressToIconScale(this.seekBar)) / 100.0d));
        }
        // For example, a scale of 80 saves 0.8 and shows "70%".
        this.preference.setSummary((DrawerPrefActivity.progressToIconScale(this.seekBar) - 10) + "%");
        this.dialog.dismiss();
    }
}
