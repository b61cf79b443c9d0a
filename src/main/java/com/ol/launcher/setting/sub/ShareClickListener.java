/*
 * When the share ripple finishes, starts app sharing through IntentUtils.shareApp and reports a
 * "FootMenuPref_Share" event under the same settings-click event name as the rate button.
 */
package com.ol.launcher.setting.sub;

import com.ol.async.StatsReporter;
import com.ol.launcher.util.IntentUtils;
import com.ol.ripple.layout.OnRippleCompleteListener;

final class ShareClickListener implements OnRippleCompleteListener {
	final FootMenuPreference copy;

	ShareClickListener(FootMenuPreference footMenuPreference) {
		copy = footMenuPreference;
	}

	@Override
	public void onComplete() {
		IntentUtils.shareApp(copy.getContext());
		StatsReporter.reportEventWithParam(copy.getContext(), "KKSetting_onPreferenceClick", "FootMenuPref_Share");
	}
}
