/*
 * Stand-in for com.a.a.aj, the entry point of an obfuscated copy of an image loader with Picasso's
 * shape (Picasso.with). It hands every request on to com.squareup.picasso:picasso 2.5.2.
 */
package com.a.a;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Picasso;

import java.io.File;

/** The image loader of one application: {@code aj.a(context).a(url)...a(imageView)}. */
public final class aj {
    private static aj instance;

    final Context context;
    final Picasso picasso;

    private aj(Context context) {
        this.context = context;
        this.picasso = new Picasso.Builder(context).build();
    }

    /** The loader for the application of context; a new application gets a new loader. */
    public static synchronized aj a(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            // The earlier application's loader is left as it is: shutting it down unregisters a
            // receiver from a context that is gone (under Robolectric, the previous test's).
            instance = new aj(app);
        }
        return instance;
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
