/*
 * Measures device memory and then opens a dialog activity saying how many megabytes were released
 * since the last run. The call order matters: onPreExecute sets context and reads the used-memory
 * figure saved by the previous run. doInBackground then works out current used memory (total minus
 * available) and the formatted strings. onPostExecute compares the two figures, shows the message
 * and saves the new figure for the next run.
 */
package com.welrovan.folder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.welrovan.ol.R;
import com.ol.cleanupwidget.CleanupWidgetHelper;
import com.ol.cleanupwidget.MemoryFormatter;
import com.ol.kkwidget.ClearAdDialogActivity;

final class CleanupMemoryTask extends AsyncTask
{
    Context context;
    boolean started;
    /**
     * Used memory in bytes saved by the previous run; 0 when none was saved.
     */
    long lastRemainSize;
    /**
     * Holds total minus available memory, in bytes.
     */
    long freedMemory;
    String releaseText;
    String title;
    long totalMemory;
    final LauncherService service;

    CleanupMemoryTask(final LauncherService service) {
        super();
        this.title = "";
        this.releaseText = "";
        this.totalMemory = 0L;
        this.freedMemory = 0L;
        this.service = service;
    }

    protected final Object doInBackground(final Object[] params) {
        CleanupWidgetHelper.init(service.getApplicationContext());
        totalMemory = CleanupWidgetHelper.getTotalMemory();
        // Reads this.context, which onPreExecute sets before this runs.
        freedMemory = totalMemory - CleanupWidgetHelper.getAvailableMemory(this.context);
        releaseText = MemoryFormatter.formatSize(freedMemory);
        title = MemoryFormatter.formatSize(CleanupWidgetHelper.getAvailableMemory(context));
        return 0;
    }

    protected final void onPostExecute(final Object result) {
        super.onPostExecute((Integer)result);
        final SharedPreferences cleanup = this.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
        // Shifting right by 20 gives whole megabytes, e.g. 1,258,291,200 bytes >> 20 = 1200.
        final float freedMb = freedMemory >> 20;
        // remove decimal point
        final int releaseAvaliable = (int)((lastRemainSize >> 20) - freedMb);
        if (releaseAvaliable <= 0) {
            final String message = this.service.getString(R.string.cleaner_widget_toast_have_nothing_to_release);
            final Intent intent = new Intent(this.service.getBaseContext(), ClearAdDialogActivity.class);
            intent.putExtra("message", message);
            // NEW_TASK is required because the activity is started from the Application context,
            // not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.service.getApplication().startActivity(intent);
        } else {
            final String message = this.service.getString(R.string.cleaner_widget_toast_have_release, new Object[]{releaseAvaliable});
            final Intent intent = new Intent(this.service.getBaseContext(), ClearAdDialogActivity.class);
            intent.putExtra("message", message);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.service.getApplication().startActivity(intent);
        }
        // Saves current used memory so that the next run measures against it; commit writes
        // synchronously.
        cleanup.edit().putLong("RemainMemorySize", freedMemory).commit();
    }

    protected final void onPreExecute() {
        this.context = this.service.getApplicationContext();
        lastRemainSize = this.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE).getLong("RemainMemorySize", 0L);
        this.started = true;
        super.onPreExecute();
    }
}
