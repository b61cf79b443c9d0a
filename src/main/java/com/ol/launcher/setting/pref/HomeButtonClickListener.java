/*
 * Handles the home button screen-off checkbox: turning it on asks for device admin via a notice
 * dialog, and turning it off may drop admin.
 */
package com.ol.launcher.setting.pref;

import android.preference.Preference;

import com.welrovan.ol.R;
import com.welrovan.folder.LauncherSetting;
import com.ol.launcher.dialog.DialogBuilder;

final class HomeButtonClickListener implements Preference.OnPreferenceClickListener {
    final GestureAndButtonsPrefActivity activity;

    HomeButtonClickListener(GestureAndButtonsPrefActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);
        // The box has already toggled, so checked means it was just turned on.
        if (activity.homeButtonToTurnOffScreenPref.isChecked()) {
            final DialogBuilder dialog  = new DialogBuilder(activity);
            dialog.setTitle(R.string.notice)
                .setMessage(R.string.pref_guesture_home_button_to_turn_off_screen_dialog_msg)
                .setPositiveButton(R.string.got_it, new NoticeDialogClickListener(activity, 3101, dialog)).show();
            // The box is checked only when the request with code 3101 returns RESULT_OK.
            activity.homeButtonToTurnOffScreenPref.setChecked(false);
        } else {
            // Admin is removed only if the double-tap screen-off option is also off.
            if (!activity.desktopDoubleTapToTurnOffScreenPref.isChecked()) {
                activity.deactivateDeviceAdmin(activity);
            }
        }
        return false;
    }
}
