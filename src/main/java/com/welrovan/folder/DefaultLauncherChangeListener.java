/*
 * Reacts to the default-launcher switch changing. Every call marks the setting as changed, then
 * acts only when the new value differs from the current checked state. Turning on shows a dialog
 * whose positive button goes to SetDefaultLauncherClickListener and whose dismissal goes to
 * DefaultLauncherDialogDismissListener. Turning off clears the default launcher.
 */
package com.welrovan.folder;

import android.preference.Preference;

import com.ol.launcher.dialog.DialogBuilder;
import com.welrovan.ol.R;

final class DefaultLauncherChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;

    DefaultLauncherChangeListener(LauncherSetting setting) {
        this.setting = setting;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.logPreferenceChange(preference, newValue);
        // Set before the checks, so even a change that matches the current state marks the flag.
        this.setting.defaultLauncherChanged = true;
        // newValue is the new state while isChecked() still gives the old one, so work happens only
        // on a real transition.
        if (((Boolean) newValue).booleanValue()) {
            if (!this.setting.defaultLauncherPreference.isChecked()) {
                LauncherSetting.logClick(preference);
                DialogBuilder dialog = new DialogBuilder(this.setting);
                dialog
                        .setTitle(R.string.pref_set_default_launcher_title)
                        .setMessage(R.string.pref_set_default_launcher_dialog_on_msg)
                        .setPositiveButton(R.string.pref_set_default_launcher_title, new SetDefaultLauncherClickListener(this.setting, this.setting, dialog))
                        .setOnDismissListener(new DefaultLauncherDialogDismissListener(this.setting)).show();
            }
        } else if (this.setting.defaultLauncherPreference.isChecked()) {
            LauncherSetting.logClick(preference);
            LauncherSetting.clearDefaultLauncher(this.setting);
        }
        // Returning true lets the preference store the new value, even while the confirmation
        // dialog is still open.
        return true;
    }
}
