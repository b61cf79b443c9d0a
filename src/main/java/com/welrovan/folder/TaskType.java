package com.welrovan.folder;

/**
 * Kinds of the edit-mode panel's background tasks (CallbackTask).
 */
final class TaskType {
    /** Loading the previews of a page of widgets. */
    static final int LOAD_WIDGET_PREVIEW_DATA = 1;

    private TaskType() {
    }
}
