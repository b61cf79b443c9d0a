/*
 * Animates CleanupTask's progress bar in 15 ms steps. It first counts down from the saved
 * percentage to zero, then, once onPostExecute has set finalProgress, counts up to the new
 * percentage. It finishes with a toast showing the megabytes released. If it reaches zero while
 * finalProgress is still -1, it stops without reposting, and onPostExecute posts it again.
 */
package com.ol.kkwidget;

import android.widget.Toast;

import com.welrovan.ol.R;

final class CleanupProgressRunnable implements Runnable {
	final CleanupTask task;

	CleanupProgressRunnable(CleanupTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		if (task.targetPercent > 0) {
			task.targetPercent--;
			task.widget.memoryProgress.setProgress(task.targetPercent);
			task.widget.memoryProgress.postDelayed(this, 15);
			return;
		}
		// -1 means the background work has not finished; the runnable simply ends here until
		// onPostExecute reposts it.
		if (task.finalProgress != -1) {
			if (task.displayedPercent < Math.round(task.finalProgress * 100)) {
				task.displayedPercent++;
				task.widget.memoryProgress.setProgress(task.displayedPercent);
				task.widget.memoryProgress.postDelayed(this, 15);
				return;
			}
			// Both figures are bytes shifted down to megabytes. For example, 3072 MB before and
			// 2560 MB after gives 512.
			float f = task.usedMemory >> 20;
			int pt = (int) ((task.savedRemainMemory >> 20) - f);
			// A zero or negative difference, meaning memory use did not fall, gets the
			// nothing-released toast.
			if (pt <= 0) {
				Toast.makeText(task.widget.context, R.string.cleaner_widget_toast_have_nothing_to_release, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(task.widget.context,
						task.widget.context.getString(R.string.cleaner_widget_toast_have_release, Integer.valueOf(pt)),
						Toast.LENGTH_SHORT).show();
			}
			task.widget.memoryProgress.removeCallbacks(this);
		}
	}
}
