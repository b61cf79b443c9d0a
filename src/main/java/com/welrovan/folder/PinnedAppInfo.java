package com.welrovan.folder;

/**
 * An app of the row pinned above the drawer's app list.
 */
public class PinnedAppInfo extends AppInfoItem {
}
