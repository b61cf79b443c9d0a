/*
 * Click handler that opens the recommendation activity for the package name given at construction,
 * then dismisses the dialog passed as callback, in that order.
 */
package com.ol.launcher.util;

import android.content.Context;
import android.view.View;

import com.ol.ad.AdAppRecommendActivity;
import com.ol.launcher.dialog.DialogBuilder;

final class AdRecommendClickListener implements View.OnClickListener {

    final String packageName;
    final Context context;
    final DialogBuilder callback;

    AdRecommendClickListener(Context context, String packageName, DialogBuilder callback) {
        this.context = context;
        this.packageName = packageName;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        AdAppRecommendActivity.start(context, packageName);
        callback.dismiss();
    }
}
