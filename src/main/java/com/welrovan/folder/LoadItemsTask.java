package com.welrovan.folder;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;

final class LoadItemsTask extends AsyncTask {
   final ProgressDialog progressDialog;
   final EditModePagedView pagedView;

    LoadItemsTask(EditModePagedView pagedView, ProgressDialog progressDialog) {
        super();
        this.pagedView = pagedView;
        this.progressDialog = progressDialog;
    }

    /**
     * Runs off the main thread and reads appItems there.
     */
    protected final Object doInBackground(Object[] params) {
        LauncherProvider launcherProvider = LauncherApp.getLauncherProvider();
        ArrayList installed = new ArrayList();
        // A null provider skips the scan.
        if (launcherProvider != null) {
            Iterator it = this.pagedView.appItems.iterator();
            AppInfoItem item;
            while (it.hasNext()) {
                item = (AppInfoItem)it.next();
                if (item.componentName != null) {
                    item.componentName.getPackageName();
                    LauncherProvider.needsReload();
                }
            }
        }
        // Nothing in this method adds to installed, so the list handed on is empty.
        return installed;
    }

    protected final void onPostExecute(Object result) {
        result = (ArrayList)result;
        // onPostExecute runs on the UI thread. The dialog is dismissed before the result is
        // applied.
        this.progressDialog.dismiss();
        this.pagedView.launcher.setAppItems((ArrayList)result);
    }
}
