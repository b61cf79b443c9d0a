package com.welrovan.folder;

/**
 * Told as the Launcher's edit mode comes and goes.
 */
interface EditModeTransitionListener {
    void onShow(Launcher launcher, boolean animated);

    void onEnterEditMode(Launcher launcher, boolean animated, boolean toWorkspace);

    void onExitEditMode(Launcher launcher, boolean animated, boolean toWorkspace);

    void onTransitionProgress(float progress);
}
