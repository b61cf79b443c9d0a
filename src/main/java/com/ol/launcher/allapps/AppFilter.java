package com.ol.launcher.allapps;

/**
 * Picks the entries of an item list.
 */
public interface AppFilter {
    boolean matches(AppEntry info, AppEntry other, int state, int screen, int cellX);
}
