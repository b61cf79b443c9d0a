package com.welrovan.folder;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves keyboard focus with the arrow keys: between the tabs of a tab bar, and between the items
 * of a CellLayout.
 */
public final class FocusHelper {
    private FocusHelper() {
    }

    /** Left and right move to the neighbouring tab. */
    public static boolean handleTabKeyEvent(View tab, int keyCode, KeyEvent event) {
        if (!(tab.getParent() instanceof ViewGroup)) {
            return false;
        }
        int step = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : 0;
        return step != 0 && moveFocus((ViewGroup) tab.getParent(), tab, step, event);
    }

    /** The arrow keys move to the next item of the same container, in that direction. */
    public static boolean handleKeyEvent(View item, int keyCode, KeyEvent event) {
        if (!(item.getParent() instanceof ItemContainer)) {
            return false;
        }
        ItemContainer container = (ItemContainer) item.getParent();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) item.getLayoutParams();
        int dx = 0;
        int dy = 0;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: dx = -1; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: dx = 1; break;
            case KeyEvent.KEYCODE_DPAD_UP: dy = -1; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: dy = 1; break;
            default: return false;
        }
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < container.getChildCount(); i++) {
            View other = container.getChildAt(i);
            CellLayout.LayoutParams olp = (CellLayout.LayoutParams) other.getLayoutParams();
            int along = (olp.cellX - lp.cellX) * dx + (olp.cellY - lp.cellY) * dy;
            if (other == item || along <= 0) {
                continue;
            }
            int across = Math.abs((olp.cellX - lp.cellX) * dy) + Math.abs((olp.cellY - lp.cellY) * dx);
            int distance = along + 2 * across;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = other;
            }
        }
        if (best == null) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            best.requestFocus();
        }
        return true;
    }

    private static boolean moveFocus(ViewGroup parent, View from, int step, KeyEvent event) {
        int index = parent.indexOfChild(from) + step;
        if (index < 0 || index >= parent.getChildCount()) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            parent.getChildAt(index).requestFocus();
        }
        return true;
    }
}
