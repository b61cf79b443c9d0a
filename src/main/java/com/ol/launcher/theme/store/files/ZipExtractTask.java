/*
 * Extracts a zip archive into a target directory on an AsyncTask background thread, optionally
 * with a horizontal progress dialog. doInBackground runs extract, which first sums the entry sizes
 * to set the dialog maximum. It then copies each file entry through a ProgressFileOutputStream,
 * which raises bytesWritten and reports it through reportProgress. onPostExecute dismisses the
 * dialog and, after a successful run with a context, broadcasts refreshes to the online and
 * installed theme views and shows a toast. Cancelling the dialog goes through
 * ExtractCancelListener, which cancels the task and deletes the target directory.
 */
package com.ol.launcher.theme.store.files;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.welrovan.ol.R;
import com.ol.launcher.theme.store.ThemeInstalledView;
import com.ol.launcher.theme.store.ThemeOnlineView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public final class ZipExtractTask extends AsyncTask<Void, Integer, Long> {
    private String tag = "ZipExtractorTaskUtil";
    private File zipFile;
    File targetDir;
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Running total over every entry, written by ProgressFileOutputStream on the background thread
     * and passed as the dialog's int progress value.
     */
    int bytesWritten = 0;

    private static final int BUFFER_SIZE = 8192;

    /**
     * @param targetDirectory The system will create the directory if it does not exist.
     * @param context         If not null, a progress dialog will be displayed.
     */
    public ZipExtractTask(String zipFile, String targetDirectory, Context context) {
        this.zipFile = new File(zipFile);
        this.targetDir = new File(targetDirectory);
        // A failure here is only logged; extract still creates each entry's parent directory
        // before writing.
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            Log.e(this.tag, "Failed to make directories:" + targetDir.getAbsolutePath());
        }

        // A null context means no dialog and, in onPostExecute, no broadcasts or toast.
        if (context != null) {
            progressDialog = new ProgressDialog(context);
        } else {
            progressDialog = null;
        }
        this.context = context;
    }

    /**
     * Returns the number of bytes copied, or -1 if reading or writing throws. Both streams are
     * closed here, including the caller's output stream.
     */
    private static int copyStream(InputStream in, OutputStream out) {
        int totalWritten = 0;
        byte[] buf = new byte[BUFFER_SIZE];
        in = new BufferedInputStream(in, BUFFER_SIZE);
        out = new BufferedOutputStream(out, BUFFER_SIZE);
        try {
            while (true) {
                int c = in.read(buf, 0, BUFFER_SIZE);
                if (c == -1) {
                    break;
                }
                out.write(buf, 0, c);
                totalWritten += c;
            }
            // Pushes the last partial block through to the counting stream before close.
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            totalWritten = -1;
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return totalWritten;
    }

    @SuppressWarnings("unchecked")
    private long extract() {
        ZipFile zip = null;
        long copiedLen = 0;
        try {
            zip = new ZipFile(zipFile);

            // Computes the total size of the extraction.
            long totalSize = computeTotalSize(zip);
            // Passing two values marks a maximum update in onProgressUpdate; the long total is
            // cast to int.
            publishProgress(0, (int) totalSize);

            // Extracts each entry in the zip file.
            for (Enumeration<ZipEntry> e = (Enumeration<ZipEntry>) zip.entries(); e.hasMoreElements(); ) {
                // Cancellation is checked only between entries, so an entry already being copied
                // finishes first.
                if (isCancelled()) {
                    break;
                }
                ZipEntry entry = e.nextElement();
                // Skips directories.
                if (!entry.isDirectory()) {
                    File outputFile = new File(targetDir, entry.getName());

                    // Skips entries that would land outside the target directory.
                    if (!outputFile.getCanonicalPath().startsWith(targetDir.getCanonicalPath() + File.separator)) {
                        continue;
                    }

                    // Creates the parent directory if it does not exist.
                    if (!outputFile.getParentFile().exists()) {
                        Log.e(this.tag, "make=" + outputFile.getParentFile().getAbsolutePath());
                        outputFile.getParentFile().mkdirs();
                    }

                    // Extracts the entry to the specified file.
                    ProgressFileOutputStream outputStream = new ProgressFileOutputStream(this, outputFile);
                    int written;
                    try {
                        written = copyStream(zip.getInputStream(entry), outputStream);
                    } finally {
                        // copyStream has normally closed the stream already; this close also
                        // covers getInputStream throwing before copyStream runs.
                        outputStream.close();
                    }
                    // A failed copy deletes the partial file and aborts the whole extraction; the
                    // catch below turns the result into -1.
                    if (written < 0) {
                        outputFile.delete();
                        throw new IOException("Failed to extract " + entry.getName());
                    }
                    copiedLen += written;
                }
            }
        } catch (ZipException e) {
            e.printStackTrace();
            copiedLen = -1;
        } catch (IOException e) {
            e.printStackTrace();
            copiedLen = -1;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Bytes extracted across all files, or -1 on any zip or I/O error; a cancelled run returns
        // the count reached so far.
        return copiedLen;
    }

    private static long computeTotalSize(ZipFile zip) {
        long totalLen = 0;
        for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
            ZipEntry entry = e.nextElement();
            // Entries of unknown size report -1 and add nothing, so the total can fall short of
            // the bytes actually written.
            totalLen = entry.getSize() >= 0 ? totalLen + entry.getSize() : totalLen;
        }
        return totalLen;
    }

    @Override
    protected final Long doInBackground(Void... params) {
        return extract();
    }

    @Override
    protected final void onPostExecute(Long length) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // After cancel, AsyncTask calls onCancelled instead of this method. The broadcasts and
        // toast therefore follow only a run that returned a non-negative length.
        if (!isCancelled() && context != null && length >= 0) {
            Intent i = new Intent();
            i.setAction(ThemeOnlineView.ACTION_REFRESH);
            context.sendBroadcast(i);
            Intent ii = new Intent();
            ii.setAction(ThemeInstalledView.ACTION_REFRESH);
            context.sendBroadcast(ii);
            Toast.makeText(context, context.getResources().getString(R.string.install_theme_toast), Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    protected final void onPreExecute() {
        if (progressDialog != null) {
            progressDialog.setTitle("Extracting");
            progressDialog.setMessage(zipFile.getName());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setOnCancelListener(new ExtractCancelListener(this));
            progressDialog.show();
        }
    }

    @Override
    protected final void onProgressUpdate(Integer... progress) {
        if (progressDialog != null) {
            // extract sends (0, total) once to set the maximum; later single values from
            // reportProgress move the bar.
            if (progress.length > 1) {
                progressDialog.setMax(progress[1]);
            } else {
                progressDialog.setProgress(progress[0]);
            }
        }
    }

    // Lets the output stream publish progress from outside the task.
    void reportProgress(Integer... values) {
        publishProgress(values);
    }
}
