/*
 * Cleanup after a folder removal animation. It refreshes the cells of the enclosing CellLayout,
 * removes the launcher's folder animation view from the root layer and shows the folder icon
 * again. With a null container none of this runs.
 */
package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class FolderRemoveListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final ViewGroup container;
    final FolderIcon folderIcon;

    FolderRemoveListener(Launcher launcher, ViewGroup container, FolderIcon folderIcon) {
        this.launcher = launcher;
        this.container = container;
        this.folderIcon = folderIcon;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (container != null) {
            if (container instanceof CellLayout) {
                ((CellLayout) container).refreshCells();
            } else {
                // When the container is not itself a CellLayout, its grandparent is checked
                // instead; if that is not a CellLayout either, no cells are refreshed.
                ViewGroup viewGroup = (ViewGroup) container.getParent().getParent();
                if (viewGroup != null && viewGroup instanceof CellLayout) {
                    ((CellLayout) viewGroup).refreshCells();
                }
            }
            this.launcher.rootLayer.removeView(this.launcher.folderAnimView);
            this.folderIcon.setVisibility(View.VISIBLE);
        }
    }
}
