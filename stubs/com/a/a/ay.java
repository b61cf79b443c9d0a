/*
 * Stand-in for com.a.a.ay, the request builder of an obfuscated copy of an image loader with
 * Picasso's shape (RequestCreator). It hands on to com.squareup.picasso:picasso 2.5.2.
 */
package com.a.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/** One image request: placeholder, error image, fit, and the view, callback or target it goes into. */
public final class ay {
    /** Picasso holds targets weakly; these are held until their load ends. */
    private static final Set<Target> pending = Collections.synchronizedSet(
            Collections.newSetFromMap(new IdentityHashMap<Target, Boolean>()));

    private final RequestCreator request;

    ay(RequestCreator request) {
        this.request = request;
    }

    /** placeholder(int) */
    public ay a(int placeholderResId) {
        request.placeholder(placeholderResId);
        return this;
    }

    /** placeholder(Drawable) */
    public ay a(Drawable placeholder) {
        request.placeholder(placeholder);
        return this;
    }

    /** error(int) */
    public ay b(int errorResId) {
        request.error(errorResId);
        return this;
    }

    /** fit(): resize to the size of the target view. */
    public ay a() {
        request.fit();
        return this;
    }

    /** into(ImageView) */
    public void a(ImageView view) {
        request.into(view);
    }

    /** into(ImageView, Callback): {@link m#b()} on success, {@link m#a()} on failure. */
    public void a(ImageView view, final m callback) {
        request.into(view, new Callback() {
            @Override
            public void onSuccess() {
                callback.b();
            }

            @Override
            public void onError() {
                callback.a();
            }
        });
    }

    /** into(Target): {@link bg#a()} before the load, {@link bg#a(Bitmap)} with the bitmap. */
    public void a(final bg target) {
        Target adapter = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                pending.remove(this);
                target.a(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                pending.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                target.a();
            }
        };
        pending.add(adapter);
        request.into(adapter);
    }
}
