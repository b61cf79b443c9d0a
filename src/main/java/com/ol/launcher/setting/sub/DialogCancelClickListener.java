/*
 * Cancel-button handler for the icon list dialog: a click only dismisses the dialog and makes no
 * selection.
 */
package com.ol.launcher.setting.sub;

import android.view.View;

import com.ol.launcher.dialog.DialogBuilder;

final class DialogCancelClickListener implements View.OnClickListener {
    final IconListPreference copy;
	final DialogBuilder dialog;

	DialogCancelClickListener(IconListPreference iconListPreference, DialogBuilder dialog) {
		copy = iconListPreference;
		this.dialog = dialog;
		
	}
	
	public void onClick(View v) {
		dialog.dismiss();
	}
}
