package com.welrovan.folder;

import android.view.View;

import com.welrovan.ol.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Opens the app chooser on the apps shown: the hidden apps (request 33) or the private-folder apps
 * (request 69); the activity stores what comes back.
 */
final class HideAppsEditClickListener implements View.OnClickListener {
    final HideAppsShowActivity activity;

    HideAppsEditClickListener(HideAppsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList selected = new ArrayList();
        if (activity.hiddenAppsData != null) {
            selected.addAll(Arrays.asList(activity.hiddenAppsData.split(";")));
        }
        boolean privateApps = activity.requestCode == 1002;
        activity.choosing = true;
        ChoseAppsActivity.startForResult(activity, selected, null,
                activity.getString(privateApps ? R.string.editmode_private_folder_title : R.string.menu_hide_app),
                privateApps ? 69 : 33);
    }
}
