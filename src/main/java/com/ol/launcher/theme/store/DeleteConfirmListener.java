/*
 * Runs when the user confirms deleting a local wallpaper: it removes the image and its thumbnail,
 * reloads the path list into the local view, refreshes the grid and closes the dialog.
 */
package com.ol.launcher.theme.store;

import android.view.View;

import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.theme.store.files.WallpaperConfigParser;

final class DeleteConfirmListener implements View.OnClickListener {
    final LocalItemLongClickListener itemListener;
    final View itemView;
    final DialogBuilder dialog;

    DeleteConfirmListener(LocalItemLongClickListener itemListener, View itemView, DialogBuilder dialog) {
        this.itemListener = itemListener;
        this.itemView = itemView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The item's tag is the thumbnail name without .png, as set by LocalWallpaperAdapter, so
        // both files share this base name.
        String fileName = itemView.getTag().toString();
        WallpaperConfigParser.deleteWallpaperFile(fileName + ".jpg");
        WallpaperConfigParser.deleteThumbnailFile(fileName + ".png");
        itemListener.localView.wallpaperPaths = WallpaperConfigParser.getLocalWallpapers();
        itemListener.localView.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
