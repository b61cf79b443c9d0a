/*
 * Orders themes by ascending sortKey; equal keys compare as 0, so a stable sort keeps their
 * existing order.
 */
package com.ol.launcher.theme.store;

import com.ol.launcher.theme.store.model.ThemeInfo;

import java.util.Comparator;

final class ThemeOrderComparator implements Comparator {
    final ThemeInstalledView view;

    ThemeOrderComparator(final ThemeInstalledView view) {
        super();
        this.view = view;
    }

    @Override
    public final int compare(final Object lhs, final Object rhs) {
        final ThemeInfo first = (ThemeInfo)lhs;
        final ThemeInfo second = (ThemeInfo)rhs;
        int result;
        // For example, keys 3 and 5 give -1, which places the first theme earlier.
        if (first.sortKey > second.sortKey) {
            result = 1;
        }
        else if (first.sortKey == second.sortKey) {
            result = 0;
        }
        else {
            result = -1;
        }
        return result;
    }
}
