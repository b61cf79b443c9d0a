package com.ol.launcher.model;

import android.graphics.Bitmap;

import com.welrovan.folder.AppItemTag;

/**
 * A section heading of a list of items: its icon, title and spoken description.
 */
public class SectionInfo extends AppItemTag {
    public Bitmap iconBitmap;
    public boolean usingLowResIcon;
    public CharSequence contentDescription;
}
