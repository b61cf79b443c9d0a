/*
 * Adds each block written through the three-argument write to the task's shared bytesWritten total
 * and reports that total. Progress therefore grows across all entries of the archive instead of
 * restarting for each file.
 */
package com.ol.launcher.theme.store.files;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A subclass of FileOutputStream. It updates the task on every write.
 */
final class ProgressFileOutputStream extends FileOutputStream {

	final ZipExtractTask task;

	public ProgressFileOutputStream(ZipExtractTask task, File file) throws FileNotFoundException {
		super(file);
		this.task = task;
	}

	public final void write(byte[] buffer, int offset, int count) throws IOException {
		super.write(buffer, offset, count);
		task.bytesWritten += count;
		task.reportProgress(task.bytesWritten);
	}
}
