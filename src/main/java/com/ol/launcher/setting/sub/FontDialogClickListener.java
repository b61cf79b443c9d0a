/*
 * Records the tapped row as the font preference's chosen index, then reports a positive click (-1,
 * the value of DialogInterface.BUTTON_POSITIVE) and closes the dialog.
 */
package com.ol.launcher.setting.sub;

import android.content.DialogInterface;

final class FontDialogClickListener implements DialogInterface.OnClickListener {
	final FontListPreference copy;

	FontDialogClickListener(FontListPreference fontListPreference) {
		copy = fontListPreference;
	}

	public void onClick(DialogInterface dialog, int which) {
            copy.clickedIndex = which;
            copy.onClick(dialog,-1);
            dialog.dismiss();
    }
}
