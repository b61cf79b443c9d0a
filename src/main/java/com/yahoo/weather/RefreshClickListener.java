/*
 * Refresh handler that reloads weather for the activity's current place when one is set, and
 * otherwise starts locating with the activity as listener.
 */
package com.yahoo.weather;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final WidgetWeatherActivity activity;
	RefreshClickListener(WidgetWeatherActivity self) {
		this.activity = self;
	}

	@Override
	public final void onClick(View v) {
		if (activity.currentPlace != null) {
			activity.onPlaceSelected(activity.currentPlace);
		} else {
			// The locator is created on first use only and then reused.
			if (activity.placeStorage == null) {
				activity.placeStorage = new WeatherLocator(activity);
			}
			activity.placeStorage.setListener(activity);
			activity.placeStorage.startLocating();
		}
		// Spins the update button only when that button exists.
		if (activity.updateButton != null) {
			activity.updateButton.startAnimation(activity.rotateAnimation);
		}
	}
}
