package com.image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Stand-in for an outside image-loader library: builds one image request for the store's grids (load, resize, centerCrop, placeholder, into) and
 * hands it on to Picasso.
 */
public final class ImageRequestBuilder {
    private final Picasso loader;
    private RequestCreator request;

    private ImageRequestBuilder(Picasso loader) {
        this.loader = loader;
    }

    /** A builder over the application's Picasso (one for the process). */
    public static ImageRequestBuilder with(Context context) {
        return new ImageRequestBuilder(Picasso.with(context));
    }

    public ImageRequestBuilder load(Uri uri) {
        request = loader.load(uri);
        return this;
    }

    /** An http(s) URL, a file:// or content:// URL, or a plain file path. */
    public ImageRequestBuilder load(String path) {
        request = path != null && path.startsWith("/") ? loader.load(new java.io.File(path)) : loader.load(path);
        return this;
    }

    public ImageRequestBuilder resize(int width, int height) {
        request.resize(width, height);
        return this;
    }

    public ImageRequestBuilder centerCrop() {
        request.centerCrop();
        return this;
    }

    public ImageRequestBuilder placeholder(Drawable placeholder) {
        request.placeholder(placeholder);
        return this;
    }

    public ImageRequestBuilder placeholder(int placeholderResId) {
        request.placeholder(placeholderResId);
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }
}
