/*
 * Confirm handler for a backup name dialog. An empty name gets a toast and leaves the dialog open.
 * Otherwise it runs BackupUtils.backup with that name and dismisses. On any exception it shows an
 * error toast and deletes the file of that name in the backup directory.
 */
package com.welrovan.folder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.util.BackupUtils;
import com.ol.launcher.util.StoragePaths;
import com.welrovan.ol.R;

final class FileNameConfirmClickListener implements View.OnClickListener {
    final EditText input;
    final Context context;
    final DialogBuilder dialog;

    FileNameConfirmClickListener(EditText input, Context context, DialogBuilder dialog) {
        this.input = input;
        this.context = context;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // Concatenating with "" turns the Editable into a String.
        String name = input.getText() + "";
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, context.getString(R.string.pref_file_name_not_none), Toast.LENGTH_SHORT).show();
            // Returning before dismiss keeps the dialog open so a name can be entered.
            return;
        }
        try {
            // The field text is read again here rather than reusing name.
            BackupUtils.backup(context, input.getText() + "");
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
            // For example, a field holding "home" removes the file at getBackupDir() + "/home".
            BackupUtils.deleteFile(StoragePaths.getBackupDir() + "/" + input.getText());
        }
        dialog.dismiss();
    }
}
