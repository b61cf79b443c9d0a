/*
 * Refreshes the BoostWidget's memory state when the launcher broadcasts its boost-clear update
 * action, and ignores every other action.
 */
package com.ol.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class ClearUpdateReceiver extends BroadcastReceiver {
    
    final BoostWidget widget;

    ClearUpdateReceiver(BoostWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // TextUtils.equals gives false for a null action, so an intent without an action is
        // ignored.
        boolean isClearUpdate = TextUtils.equals(intent.getAction(),
	    "com.ol.launcher.ACTION_KK_BOOST_CLEAR_UPDATA");
	
	if(isClearUpdate) {
	    widget.refreshMemoryState();
	}
    }
}
