/*
 * Cancels a running zip extraction when its progress dialog is cancelled, then deletes the task's
 * whole target directory, including any partly extracted files.
 */
package com.ol.launcher.theme.store.files;

import android.content.DialogInterface;

import com.ol.launcher.util.StoragePaths;

final class ExtractCancelListener implements DialogInterface.OnCancelListener {

	final ZipExtractTask task;

	ExtractCancelListener(ZipExtractTask task) {
		this.task = task;
	}

	public final void onCancel(DialogInterface dialog) {
		task.cancel(true);

		if (StoragePaths.fileExists(task.targetDir.getPath())) {
			StoragePaths.deleteRecursively(task.targetDir.getPath());
		}
	}

}
