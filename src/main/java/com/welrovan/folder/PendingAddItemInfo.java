package com.welrovan.folder;

import android.content.ComponentName;

/**
 * An entry of the drawer's widget and shortcut lists that is being added to the home screen.
 */
public class PendingAddItemInfo extends AppItemTag {
    /** The component the entry adds, when it has one. */
    public ComponentName componentName;
}
