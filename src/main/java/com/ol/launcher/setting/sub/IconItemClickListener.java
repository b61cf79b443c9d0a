/*
 * Item handler for the icon list dialog. With prime features enabled, a row flagged "isPrime"
 * whose purchase id is not unlocked opens the prime dialog and is not selected. With them
 * disabled, choosing a flagged row that has a non-empty title is recorded. Every path that does
 * not return early stores the index, reports a positive click and dismisses the dialog.
 */
package com.ol.launcher.setting.sub;

import android.view.View;
import android.widget.AdapterView;

import com.ol.ad.ProFeatureStore;
import com.welrovan.folder.LauncherSetting;
import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.util.IntentUtils;

final class IconItemClickListener implements AdapterView.OnItemClickListener {
    final IconListPreference copy;
	final DialogBuilder dialog;

	IconItemClickListener(IconListPreference iconListPreference, DialogBuilder dialog) {
		copy = iconListPreference;
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView parent, View view, int which, long id) {
        if (copy.primeEnabled) {
        	if(copy.primeFlags != null) {
        		if(copy.primeFlags[which] != null && copy.primeFlags[which].equals("isPrime")) {
        			// The purchase id is the preference key followed by the row's value, so a key
        			// "icon_shape" with value 3 gives "icon_shape3".
        			String purchaseID = copy.getKey() + String.valueOf(copy.values[which]);
        			if(!ProFeatureStore.isUnlocked(copy.getContext(), purchaseID)) {
        				IntentUtils.showPrimeDialog(copy.getContext(), purchaseID);
        				return;
        			}
    			}
        	}
        } else {
	        if (copy.primeFlags != null) {
	        	if ("isPrime".equals(copy.primeFlags[which])) {
	        		if (copy.titles != null && !copy.titles[which].toString().isEmpty()) {
	        			LauncherSetting.recordPrimeSelection(copy.getKey(), copy.titles[which].toString(), copy.getContext());
	        		}
	        	}
	        }
        }
        copy.clickedIndex = which;
        copy.onClick(null,-1);
        dialog.dismiss();
    }
}
