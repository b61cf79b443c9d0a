package com.ol.launcher.setting.sub;

import android.content.DialogInterface;

/**
 * Closes a MaterialListPreference's list when it has no PreferenceManager (the drawer menu's
 * colour list), where DialogPreference's own dismiss handling cannot run.
 */
final class MaterialDismissListener implements DialogInterface.OnDismissListener {
    final MaterialListPreference preference;

    MaterialDismissListener(MaterialListPreference preference) {
        this.preference = preference;
    }

    public void onDismiss(DialogInterface dialog) {
        preference.dialog = null;
    }
}
