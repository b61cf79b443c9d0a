package com.welrovan.folder;

/**
 * When a dragged item has stayed outside the open folder, closes the folder.
 */
final class ReorderAlarmListener implements AlarmListener {
    final Folder folder;

    ReorderAlarmListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onAlarm(DragTimer timer) {
        folder.closeAndReset();
    }
}
