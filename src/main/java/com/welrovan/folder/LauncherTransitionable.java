package com.welrovan.folder;

/**
 * A view told about the Launcher's state transitions (showing or hiding it, e.g. the drawer).
 */
public interface LauncherTransitionable {
    void onLauncherShowStart(Launcher launcher, boolean fromEditMode);

    void onLauncherShowEnd(Launcher launcher, boolean fromEditMode, boolean animated);

    void onLauncherHideEnd(Launcher launcher, boolean fromEditMode, boolean animated);

    void onTransitionProgress(float progress);
}
