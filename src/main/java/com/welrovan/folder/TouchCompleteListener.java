package com.welrovan.folder;

/**
 * Told by the DragLayer when the touch it was registered for ends.
 */
public interface TouchCompleteListener {
    void cancelPending();
}
