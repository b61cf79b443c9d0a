/*
 * Long-pressing a wallpaper tile opens a confirmation dialog whose positive button deletes that
 * wallpaper through DeleteConfirmListener; the choose tile at id 0 gets no dialog.
 */
package com.ol.launcher.theme.store;

import android.view.View;
import android.widget.AdapterView;

import com.ol.launcher.dialog.DialogBuilder;
import com.welrovan.ol.R;

final class LocalItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final WallpaperLocalView localView;

    LocalItemLongClickListener(WallpaperLocalView localView) {
        this.localView = localView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        if (id != 0) {
            DialogBuilder dialog = new DialogBuilder(this.localView.activity);
            dialog.setTitle(R.string.wallpaper_delete_title);
            dialog.setPositiveButton(R.string.wallpaper_delete, new DeleteConfirmListener(this, view, dialog));
            dialog.show();
        }
        // Returning true marks the long press as handled, even for the choose tile, so no click
        // follows it.
        return true;
    }
}
