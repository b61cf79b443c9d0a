/*
 * Defers Launcher.bindItemMap with the captured map. The map is held by reference, so entries
 * added before the run are included.
 */
package com.welrovan.folder;

import java.util.HashMap;

final class BindMapRunnable implements Runnable {
    final Launcher launcher;
    final HashMap map;

    BindMapRunnable(Launcher launcher, HashMap hashMap) {
        this.launcher = launcher;
        map = hashMap;
    }

    @Override
    public final void run() {
        launcher.bindItemMap(map);
    }
}
