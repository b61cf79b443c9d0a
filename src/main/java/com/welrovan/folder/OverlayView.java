package com.welrovan.folder;

/**
 * A view laid over the whole home screen that slides in and out (set as Launcher.overlayView by
 * the view that is one); idle while it is not moving.
 */
public interface OverlayView {
    boolean isIdle();

    void setVisibility(int visibility);
}
