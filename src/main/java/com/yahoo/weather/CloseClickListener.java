/*
 * Click handler that finishes the owning WidgetWeatherActivity, whichever view was clicked.
 */
package com.yahoo.weather;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final WidgetWeatherActivity activity;
	CloseClickListener(WidgetWeatherActivity self) {
		this.activity = self;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
