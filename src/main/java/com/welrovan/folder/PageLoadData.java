package com.welrovan.folder;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A request to load the previews of one page of the edit-mode panel: its items, the largest
 * preview size, the worker that makes the previews in the background (into generatedImages, one
 * per item) and the listener that puts them on the page.
 */
final class PageLoadData {
    final int page;
    final ArrayList items;
    final int maxImageWidth;
    final int maxImageHeight;
    final TaskCallback worker;
    final TaskCallback listener;
    final ShortcutRemover previewLoader;
    final ArrayList<Bitmap> generatedImages = new ArrayList<Bitmap>();

    PageLoadData(int page, ArrayList items, int maxImageWidth, int maxImageHeight, TaskCallback worker,
            TaskCallback listener, ShortcutRemover previewLoader) {
        this.page = page;
        this.items = items;
        this.maxImageWidth = maxImageWidth;
        this.maxImageHeight = maxImageHeight;
        this.worker = worker;
        this.listener = listener;
        this.previewLoader = previewLoader;
    }

    /** Frees the previews made for a page that is no longer wanted. */
    void cleanup(boolean cancelled) {
        if (cancelled) {
            for (Bitmap b : generatedImages) {
                if (b != null) {
                    b.recycle();
                }
            }
        }
        generatedImages.clear();
    }
}
