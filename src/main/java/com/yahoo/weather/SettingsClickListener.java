/*
 * Click handler that opens the settings panel through the activity's panelController, whichever
 * view was clicked.
 */
package com.yahoo.weather;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
	final WidgetWeatherActivity activity;
	SettingsClickListener(WidgetWeatherActivity self) {
		this.activity = self;
	}

	@Override
	public final void onClick(View v) {
		activity.panelController.showSettings();
	}
}
