/*
 * Releases memory off the main thread, then works out the share of memory in use. It sets that as
 * the circle's target sweep and stores it in the "cleanup_widget_pref" preferences.
 */
package com.ol.kkwidget;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ol.cleanupwidget.CleanupWidgetHelper;

final class MemoryCleanTask extends AsyncTask {
    
    final BoostWidget widget;

    MemoryCleanTask(BoostWidget widget) {
        this.widget = widget;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        CleanupWidgetHelper.releaseMemory(widget.context);
        System.gc();
        long totalMemory = CleanupWidgetHelper.getTotalMemory();
        long memAvali = totalMemory - CleanupWidgetHelper.getAvailableMemory(widget.context);
        long totalMem = CleanupWidgetHelper.getAvailableMemory(widget.context);
        widget.totalMemory = CleanupWidgetHelper.getTotalMemory();
        // Used fraction in degrees: total 4000 and available 1000 give (4000 - 1000) / 4000 * 360
        // = 270.
        widget.targetSweep = (float) (widget.totalMemory - totalMem) / widget.totalMemory * 360f;
        SharedPreferences SPreferences = widget.context.getSharedPreferences("cleanup_widget_pref",
                Activity.MODE_PRIVATE);
        // "progress" holds the same used fraction, 0.75 above, and "RemainMemorySize" holds
        // memAvali, which is total minus available.
        SPreferences.edit().putFloat("progress", (float) memAvali / totalMemory).commit();
        SPreferences.edit().putLong("RemainMemorySize", memAvali).commit();
        return 0;
    }

    @Override
    protected final void onPreExecute() {
        if (widget.loadingCircle != null) {
            // onPreExecute runs on the main thread before doInBackground, so the circle restarts
            // from the previous target.
            widget.displayedSweep = widget.targetSweep;
            widget.loadingCircle.resetAnimation();
        }
        super.onPreExecute();
    }

}
