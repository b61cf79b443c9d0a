/*
 * Filters the paged view's app items on a background thread, keeping those that have a component
 * name and the "game" category. On the UI thread it then dismisses the progress dialog and hands
 * the list to the launcher.
 */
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

    protected final Object doInBackground(Object[] params) {
        LauncherProvider launcherProvider = LauncherApp.getLauncherProvider();
        ArrayList installed = new ArrayList();
        // With no launcher provider the result is an empty list, and the launcher is still given
        // that empty list.
        if (launcherProvider != null) {
            // appItems is read from the background thread while the task runs.
            Iterator it = this.pagedView.appItems.iterator();
            AppInfoItem item;
            while (it.hasNext()) {
                item = (AppInfoItem)it.next();
                // The games of the app list fill the game folder.
                if (item.componentName != null && "game".equals(item.category)) {
                    installed.add(item);
                }
            }
        }
        return installed;
    }

    protected final void onPostExecute(Object result) {
        this.progressDialog.dismiss();
        // onPostExecute runs on the main thread; the dialog is dismissed before the items are set.
        this.pagedView.launcher.setAppItems((ArrayList)result);
    }
}
