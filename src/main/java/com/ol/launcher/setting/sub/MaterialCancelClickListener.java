package com.ol.launcher.setting.sub;

import android.view.View;

/**
 * The cancel button of a MaterialListPreference's list: closes it, keeping the stored value.
 */
final class MaterialCancelClickListener implements View.OnClickListener {
    final MaterialListPreference preference;

    MaterialCancelClickListener(MaterialListPreference preference) {
        this.preference = preference;
    }

    public void onClick(View v) {
        preference.dialog.dismiss();
    }
}
