package com.ol.launcher.theme.store;

import com.ol.launcher.theme.store.model.ThemeInfo;

import java.util.Comparator;

final class ThemeOrderComparator implements Comparator {
    final ThemeInstalledView view;

    ThemeOrderComparator(final ThemeInstalledView p0) {
        super();
        view = p0;
    }

    /**
     * Sorts by ascending sortKey. Equal keys return 0, so a stable sort keeps their existing
     * order.
     */
    @Override
    public final int compare(final Object o, final Object o2) {
        final ThemeInfo first = (ThemeInfo)o;
        final ThemeInfo second = (ThemeInfo)o2;
        int n;
        if (first.sortKey > second.sortKey) {
            n = 1;
        }
        else if (first.sortKey == second.sortKey) {
            n = 0;
        }
        else {
            n = -1;
        }
        return n;
    }
}
