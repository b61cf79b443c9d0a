package com.welrovan.folder;

import java.util.ArrayList;

/**
 * Defers bindItemsAdded with the four list references captured at construction, so later changes
 * to those lists are seen.
 */
final class AddItemsRunnable implements Runnable {
    final Launcher launcher;
    final ArrayList items;
    final ArrayList ids;
    final ArrayList extras;
    final ArrayList extras2;

    AddItemsRunnable(Launcher launcher, ArrayList arrayList, ArrayList ids, ArrayList extras, ArrayList extras2) {
        this.launcher = launcher;
        items = arrayList;
        this.ids = ids;
        this.extras = extras;
        this.extras2 = extras2;
    }

    @Override
    public final void run() {
        launcher.bindItemsAdded(items, ids, extras, extras2);
    }
}
