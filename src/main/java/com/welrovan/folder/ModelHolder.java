/*
 * Holds one LauncherDatabaseHelper reference, fixed at construction.
 */
package com.welrovan.folder;

final class ModelHolder {
    final LauncherDatabaseHelper target;

    ModelHolder(LauncherDatabaseHelper databaseHelper) {
        this.target = databaseHelper;
    }
}
