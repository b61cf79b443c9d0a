package com.ol.launcher.dialog;

import android.content.Context;

/**
 * The name Folder uses for the launcher's dialog: the same thing as {@link DialogBuilder}.
 */
public class LauncherDialog extends DialogBuilder {
    public LauncherDialog(Context context) {
        super(context);
    }
}
