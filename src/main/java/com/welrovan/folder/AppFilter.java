package com.welrovan.folder;

/**
 * Decides whether the app list takes new apps.
 */
public interface AppFilter {
    boolean shouldAddApps();
}
