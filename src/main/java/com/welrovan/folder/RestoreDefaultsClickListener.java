/*
 * On a settings click, shows a confirmation dialog for restoring defaults. Only the confirm button
 * acts, through a ResetConfirmClickListener given the settings activity and the builder; cancel
 * has no listener.
 */
package com.welrovan.folder;

import android.preference.Preference;

import com.welrovan.ol.R;
import com.ol.launcher.dialog.DialogBuilder;

final class RestoreDefaultsClickListener
        implements Preference.OnPreferenceClickListener
{
    final LauncherSetting setting;

    RestoreDefaultsClickListener(final LauncherSetting pSetting) {
        this.setting = pSetting;
    }

    public final boolean onPreferenceClick(final Preference pref) {
        LauncherSetting.logClick(pref);
        final LauncherSetting setting = this.setting;
        final DialogBuilder builder = new DialogBuilder(setting);
        builder.setTitle(R.string.restore_default_title).setMessage(R.string.restore_dialog_msg).setPositiveButton(R.string.confirm, new ResetConfirmClickListener(setting, builder)).setNegativeButton(R.string.cancel, null).show();
        return false;
    }
}
