package com.welrovan.folder;

/**
 * Told when a DragTimer goes off.
 */
interface AlarmListener {
    void onAlarm(DragTimer timer);
}
