/*
 * Stand-in for com.a.a.m, the load callback of an obfuscated copy of an image loader with
 * Picasso's shape (Callback); ay hands it on to com.squareup.picasso.Callback.
 */
package com.a.a;

/** Told how loading an image into a view ended. */
public interface m {
    /** The image could not be loaded. */
    void a();

    /** The image was loaded and shown. */
    void b();
}
