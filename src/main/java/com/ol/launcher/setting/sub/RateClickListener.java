/*
 * When the rate ripple finishes, opens the rate dialog with the preference's context and reports a
 * "FootMenuPref_Rate" event to StatsReporter.
 */
package com.ol.launcher.setting.sub;

import com.ol.async.StatsReporter;
import com.ol.ripple.layout.OnRippleCompleteListener;

final class RateClickListener implements OnRippleCompleteListener {
	final FootMenuPreference copy;

	RateClickListener(FootMenuPreference footMenuPreference) {
		copy = footMenuPreference;
	}

	@Override
	public void onComplete() {
		FootMenuPreference.showRateDialog(copy, copy.getContext());
		StatsReporter.reportEventWithParam(copy.getContext(), "KKSetting_onPreferenceClick", "FootMenuPref_Rate");
	}
}
