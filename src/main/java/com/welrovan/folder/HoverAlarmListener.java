package com.welrovan.folder;

/**
 * When a dragged item has rested over a cell of the open folder, moves the items between the empty
 * cell and that cell one step each, so the empty cell ends under the item.
 */
final class HoverAlarmListener implements AlarmListener {
    final Folder folder;

    HoverAlarmListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onAlarm(DragTimer timer) {
        Folder.realTimeReorder(folder, folder.originalCell, folder.targetCell);
    }
}
