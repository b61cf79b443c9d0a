/*
 * Click handler that starts the reward activity for the stored package and then dismisses the
 * dialog. The zone id comes from ChargingVersionService, and a fixed string is used when it is
 * null or empty; the app id is always the fixed string passed in the call.
 */
package com.ol.launcher.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lib.ch.ChargingVersionService;
import com.liblauncher.adcolonylib.AdColonyRewardActivity;
import com.ol.launcher.dialog.DialogBuilder;

final class RewardAdClickListener implements View.OnClickListener {
    final String packageName;
    final Context context;
    final DialogBuilder callback;


    RewardAdClickListener(Context context, String packageName, DialogBuilder callback) {
        this.context = context;
        this.packageName = packageName;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        String appId = ChargingVersionService.getRewardZoneId(context);
        if(TextUtils.isEmpty(appId)){
            appId = "YOUR_ADCOLONY_ZONE_ID";
        }

        AdColonyRewardActivity.start(context,"YOUR_ADCOLONY_APP_ID",appId, packageName);
        callback.dismiss();
    }
}
