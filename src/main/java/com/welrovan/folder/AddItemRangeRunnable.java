/*
 * Defers Launcher.bindItemRange with the list, range bounds and flag captured at construction. The
 * list is held by reference, so changes made to it before the run are seen.
 */
package com.welrovan.folder;

import java.util.ArrayList;

final class AddItemRangeRunnable implements Runnable {
    final Launcher launcher;
    final ArrayList items;
    final int start;
    final int end;
    final boolean flag;

    AddItemRangeRunnable(Launcher launcher, ArrayList items, int start, int end, boolean all) {
        this.launcher = launcher;
        this.items = items;
        this.start = start;
        this.end = end;
        flag = all;
    }

    @Override
    public final void run() {
        launcher.bindItemRange(items, start, end, flag);
    }
}
