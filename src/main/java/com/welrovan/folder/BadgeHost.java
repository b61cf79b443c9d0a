package com.welrovan.folder;

import android.graphics.Bitmap;

/**
 * A layout that draws the glowing outline of its pressed or focused icon behind it.
 */
public interface BadgeHost {
    /** icon's outline is background; a null icon or background clears it. */
    void setPressedIcon(BubbleTextView icon, Bitmap background);
}
