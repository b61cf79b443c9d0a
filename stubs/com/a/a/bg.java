/*
 * Stand-in for com.a.a.bg, the bitmap target of an obfuscated copy of an image loader with
 * Picasso's shape (Target); ay hands it on to com.squareup.picasso.Target.
 */
package com.a.a;

import android.graphics.Bitmap;

/** Receives a loaded bitmap instead of a view. */
public interface bg {
    /** Loading is about to start. */
    void a();

    /** The bitmap has been loaded. */
    void a(Bitmap bitmap);
}
