package com.welrovan.folder;

import java.util.HashMap;

/**
 * Views or previews of the edit-mode panel kept by item, for reuse.
 */
final class ItemCache extends HashMap<Object, Object> {
}
