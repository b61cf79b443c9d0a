/*
 * Runs one clean. onPreExecute, on the UI thread, loads the previous used ratio and bytes from
 * cleanup_widget_pref, marks the widget as cleaning and posts the progress runnable after 300 ms.
 * doInBackground releases memory and measures the new totals off the UI thread. onPostExecute
 * updates the texts, stores the new state, reposts the runnable so the bar counts up, and clears
 * cleaning. The percentage fields are shared with CleanupProgressRunnable, which reads and changes
 * them.
 */
package com.ol.kkwidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.welrovan.ol.R;
import com.ol.cleanupwidget.CleanupWidgetHelper;
import com.ol.cleanupwidget.MemoryFormatter;

final class CleanupTask extends AsyncTask<Void, Integer, Integer> {

	final CleanerWidget widget;
	Runnable progressRunnable;
	float savedProgress;
	/**
	 * Used bytes before this clean, from the last stored state; CleanupProgressRunnable subtracts
	 * the new usage from it.
	 */
	long savedRemainMemory;
	/**
	 * Starts at the saved percentage and is counted down to zero by the runnable.
	 */
	int targetPercent;
	/**
	 * Counted up from zero by the runnable after the new ratio is known.
	 */
	int displayedPercent;
	/**
	 * -1 until onPostExecute stores the new ratio; the runnable counts up only after that.
	 */
	float finalProgress;
	String freeMemText = "";
	String usedMemText = "";
	long totalMemory = 0;
	long usedMemory = 0;

	CleanupTask(CleanerWidget widget) {
		this.widget = widget;
	}

	@Override
	protected final Integer doInBackground(final Void... param) {
		// release memory first, then read the new state
		CleanupWidgetHelper.releaseMemory(widget.context);
		totalMemory = CleanupWidgetHelper.getTotalMemory();
		usedMemory = totalMemory - CleanupWidgetHelper.getAvailableMemory(widget.context);

		usedMemText = MemoryFormatter.formatSize(usedMemory);
		freeMemText = MemoryFormatter.formatSize(CleanupWidgetHelper.getAvailableMemory(widget.context));
		return 0;
	}

	@Override
	protected final void onPostExecute(final Integer param) {
		super.onPostExecute(param);

		if (widget.usedMemoryView != null) {
			widget.usedMemoryView.setText(widget.context.getString(R.string.cleaner_widget_memory_used, usedMemText));
		}
		if (widget.freeMemoryView != null) {
			widget.freeMemoryView.setText(widget.context.getString(R.string.cleaner_widget_memory_free, freeMemText));
		}

		SharedPreferences pref = widget.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
		// Set before reposting, so the restarted runnable counts up to this ratio.
		finalProgress = (float) usedMemory / totalMemory;
		pref.edit().putFloat("progress", finalProgress).commit();
		if (widget.memoryProgress != null) {
			if (progressRunnable != null) {
				// Removing first leaves only one copy of the runnable running, even if the
				// countdown is still going.
				widget.memoryProgress.removeCallbacks(progressRunnable);
				widget.memoryProgress.postDelayed(progressRunnable, 15);
			}
		}
		pref.edit().putLong("RemainMemorySize", usedMemory).commit();
		// Cleared here, so a new tap can start a run while the bar is still animating.
		widget.cleaning = false;
	}

	@Override
	protected final void onPreExecute() {
		SharedPreferences pref = widget.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
		savedProgress = pref.getFloat("progress", 0);
		savedRemainMemory = pref.getLong("RemainMemorySize", 0);

		widget.cleaning = true;
		// Example: a saved ratio of 0.75 gives 75 countdown steps of 15 ms each.
		targetPercent = Math.round(savedProgress * 100);
		displayedPercent = 0;
		finalProgress = -1;
		if (widget.memoryProgress != null) {
			progressRunnable = new CleanupProgressRunnable(this);
			widget.memoryProgress.postDelayed(progressRunnable, 0x12c);
		}
		super.onPreExecute();
	}
}
