/*
 * Orders FolderInfo objects by title with the default-locale Collator, comparing trimmed title
 * text so leading or trailing spaces do not affect the order.
 */
package com.welrovan.folder;

import java.text.Collator;
import java.util.Comparator;

final class AppNameComparator2 implements Comparator {
    final AppsListView owner;

    AppNameComparator2(AppsListView appsListView) {
        this.owner = appsListView;
    }

    public final int compare(Object first, Object second) {
        FolderInfo folderInfo = (FolderInfo) first;
        FolderInfo folderInfo2 = (FolderInfo) second;
        // Locale rules, not raw char codes, decide the order.
        Collator collator = Collator.getInstance();
        return collator.compare(folderInfo.title.toString().trim(), folderInfo2.title.toString().trim());
    }
}
