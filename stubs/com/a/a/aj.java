/*
 * Stand-in for com.a.a.aj, the entry point of an obfuscated copy of an image loader with Picasso's
 * shape (Picasso.with). It hands every request on to com.squareup.picasso:picasso 2.5.2.
 */
package com.a.a;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Picasso;

import java.io.File;

/** The image loader: {@code aj.a(context).a(url)...a(imageView)}. */
public final class aj {
    private final Picasso picasso;

    private aj(Picasso picasso) {
        this.picasso = picasso;
    }

    /** The loader of the application; Picasso keeps one for the process. */
    public static aj a(Context context) {
        return new aj(Picasso.with(context));
    }

    /** A request for an http(s), file or content URL. */
    public ay a(String url) {
        return new ay(picasso.load(url));
    }

    public ay a(Uri uri) {
        return new ay(picasso.load(uri));
    }

    public ay a(File file) {
        return new ay(picasso.load(file));
    }

    /** A request for a drawable resource. */
    public ay a(int resId) {
        return new ay(picasso.load(resId));
    }
}
