/*
 * Feeds a list of themes in which each row shows a preview, the theme name, a new or hot badge and
 * an applied mark. Previews of installed themes are decoded from the theme package's own resources
 * and cached per package. A preview URL or a built-in resource id is handed to the aj chain
 * together with a default background. release empties both the theme records and the list, after
 * which getCount reports zero.
 */
package com.ol.launcher.theme.store;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.ol.R;
import com.ol.launcher.theme.store.model.ThemeInfo;
import com.ol.launcher.util.BitmapUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter that shows theme previews with their names and badges.
 */
public final class ThemeListAdapter extends BaseAdapter {
    /**
     * Drawable names tried in this order when a theme package names no preview of its own; the
     * first one found wins.
     */
    public static final String[] PREVIEW_NAMES;
    private Context context;
    /**
     * Only read when a row is inflated, so enableOnlineLayout affects new rows and recycled rows
     * keep their old layout.
     */
    private boolean useOnlineLayout;
    /**
     * Maps a package name to a one-element Bitmap array, so a decoded preview is kept for the life
     * of the adapter and reused by later rows.
     */
    private HashMap bitmapCache;
    private List themes;
    /**
     * Only set when the small layout is in use, which is also the only case in which getView reads
     * it.
     */
    private Resources resources;
    protected LayoutInflater inflater;

    static {
        PREVIEW_NAMES = new String[] { "theme_preview1", "theme_preview", "preview", "preview1", "themepreview" };
    }

    public ThemeListAdapter(final Context context, final List themes) {
        super();
        this.useOnlineLayout = false;
        this.context = context;
        if (ThemeTabActivity.useSmallLayout) {
            this.resources = this.context.getResources();
        }
        this.bitmapCache = new HashMap();
        this.themes = themes;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the cached preview for a package and decodes it on the first call. Built-in package
     * names map to this app's drawables. Any other package is asked for a string resource
     * theme_preview1 naming its drawable, and failing that each of PREVIEW_NAMES is tried. Returns
     * null once the theme list has been released.
     */
    private Bitmap loadPreview(final String packageName) {
        Bitmap[] array = (Bitmap[])bitmapCache.get(packageName);
        Context context;
        // Only a miss needs a package context; on a hit, context is left null because array[0] is
        // returned without further lookup.
        if (array == null || array[0] == null) {
            if (themes == null) {
                return null;
            }
            try {
                context = this.context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            }
            catch (PackageManager.NameNotFoundException ex) {
                context = this.context;
            }
            if (context == null) {
                return null;
            }
            // The entry is created only here, so an early return above leaves no empty entry
            // behind.
            if (array == null) {
                array = new Bitmap[1];
                bitmapCache.put(packageName, array);
            }
        }
        else {
            context = null;
        }
        if (array[0] == null) {
            final Resources resources = context.getResources();
            int resId = 0;
            if (packageName.equals("native")) {
                resId = resources.getIdentifier("theme_preview_native", "drawable", this.context.getPackageName());
            }
            else if (packageName.equals("com.ol.launcher.androidL")) {
                resId = resources.getIdentifier("theme_preview_android_n", "drawable", this.context.getPackageName());
            }
            else if (packageName.equals("com.ol.launcher.androidO")) {
                resId = resources.getIdentifier("theme_preview_up", "drawable", this.context.getPackageName());
            }
            else if (packageName.equals("com.ol.launcher.androidO_native")) {
                resId = resources.getIdentifier("theme_preview_circle", "drawable", this.context.getPackageName());
            }
            else if (packageName.equals("com.ol.launcher.androidO_round")) {
                resId = resources.getIdentifier("theme_preview_up_round_icon", "drawable", this.context.getPackageName());
            }
            else if (packageName.equals("com.ol.launcher.s8")) {
                resId = resources.getIdentifier("theme_preview_s8", "drawable", this.context.getPackageName());
            }
            else {
                final Resources resources2 = context.getResources();
                final int identifier2 = resources2.getIdentifier("theme_preview1", "string", context.getPackageName());
                if (identifier2 > 0) {
                    // The string's value is itself a drawable name, looked up in the theme
                    // package.
                    resId = resources2.getIdentifier(resources2.getString(identifier2), "drawable", context.getPackageName());
                }
                if (resId == 0) {
                    for (int i = 0; i < ThemeListAdapter.PREVIEW_NAMES.length; ++i) {
                        resId = resources2.getIdentifier(ThemeListAdapter.PREVIEW_NAMES[i], "drawable", context.getPackageName());
                        if (resId > 0) {
                            break;
                        }
                    }
                }
            }
            // Decodes twice: the first pass reads only the bounds, from which
            // BitmapUtils.computeInSampleScale picks a sample size, and the second decodes the
            // subsampled bitmap.
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resources, resId, options);
            options.inSampleSize = (int)BitmapUtils.computeInSampleScale(options);
            options.inJustDecodeBounds = false;
            array[0] = BitmapFactory.decodeResource(resources, resId, options);
        }
        return array[0];
    }

    public final void enableOnlineLayout() {
        useOnlineLayout = true;
    }

    /**
     * Clears the fields of every ThemeInfo and then the list itself. This is the same list object
     * passed to the constructor, so its other holders see it emptied.
     */
    public final void release() {
        context = null;
        inflater = null;
        final int size = this.themes.size();
        for (int i = 0; i < size; ++i) {
            final ThemeInfo value = (ThemeInfo)this.themes.get(i);
            value.name = null;
            value.packageName = null;
            value.path = null;
            value.isApplied = false;
            value.badge = 0;
        }
        this.themes.clear();
        this.themes = null;
    }

    public final int getCount() {
        int size;
        // After release sets the list to null, this returns 0.
        if (this.themes != null) {
            size = this.themes.size();
        }
        else {
            size = 0;
        }
        return size;
    }

    public final Object getItem(final int position) {
        return this.themes.get(position);
    }

    public final long getItemId(final int position) {
        return position;
    }

    /**
     * Only a new row picks the online or standard layout; with the small layout, its image zone is
     * also resized to the small dimensions.
     */
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            if (useOnlineLayout) {
                convertView = this.inflater.inflate(R.layout.theme_list_themeonline_item, parent, false);
                if (ThemeTabActivity.useSmallLayout) {
                    final FrameLayout frameLayout = (FrameLayout)convertView.findViewById(R.id.image_zone);
                    final ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                    layoutParams.width = this.resources.getDimensionPixelSize(R.dimen.theme_list_themeonline_img_widget_small);
                    layoutParams.height = this.resources.getDimensionPixelSize(R.dimen.theme_list_themeonline_img_height_small);
                    frameLayout.setLayoutParams(layoutParams);
                }
            }
            else {
                convertView = this.inflater.inflate(R.layout.theme_list_item, parent, false);
                if (ThemeTabActivity.useSmallLayout) {
                    final FrameLayout frameLayout2 = (FrameLayout)convertView.findViewById(R.id.image_zone);
                    final ViewGroup.LayoutParams layoutParams2 = frameLayout2.getLayoutParams();
                    layoutParams2.width = this.resources.getDimensionPixelSize(R.dimen.theme_list_img_widget_small);
                    layoutParams2.height = this.resources.getDimensionPixelSize(R.dimen.theme_list_img_height_small);
                    frameLayout2.setLayoutParams(layoutParams2);
                }
            }
        }
        final ThemeInfo info = (ThemeInfo)themes.get(position);
        final TextView textView = (TextView)convertView.findViewById(R.id.theme_name);
        final ImageView imageView = (ImageView)convertView.findViewById(R.id.image_view);
        final ImageView applyIcon = (ImageView)convertView.findViewById(R.id.apply_icon);
        try {
            // Installed themes first get their cached local preview; online themes skip this step.
            if (!info.isOnline) {
                final Bitmap loadPreview = this.loadPreview(info.packageName);
                if (loadPreview != null) {
                    imageView.setImageBitmap(loadPreview);
                }
            }
            // A preview URL, or a known built-in package name, is then passed to the aj chain with
            // the default background and this image view; other packages keep only the local
            // preview.
            if (info.previewUrl != null) {
                com.a.a.aj.a(this.context).a(info.previewUrl).a(R.drawable.theme_default_background).a(imageView);
            }
            else {
                // A null package name makes this switch throw NullPointerException, which the
                // Exception handler below turns into the default background.
                switch (info.packageName) {
                    case "native": {
                        final int identifier = this.context.getResources().getIdentifier("theme_preview_native",
                                "drawable", this.context.getPackageName());
                        com.a.a.aj.a(this.context).a(identifier).a(R.drawable.theme_default_background).a(imageView);
                        break;
                    }
                    case "com.ol.launcher.androidL": {
                        final int identifier = this.context.getResources().getIdentifier("theme_preview_android_n",
                                "drawable", this.context.getPackageName());
                        com.a.a.aj.a(this.context).a(identifier).a(R.drawable.theme_default_background).a(imageView);
                        break;
                    }
                    case "com.ol.launcher.androidO": {
                        final int identifier = this.context.getResources().getIdentifier("theme_preview_up",
                                "drawable", this.context.getPackageName());
                        com.a.a.aj.a(this.context).a(identifier).a(R.drawable.theme_default_background).a(imageView);
                        break;
                    }
                    case "com.ol.launcher.androidO_native": {
                        final int identifier = this.context.getResources().getIdentifier(
                                "theme_preview_circle", "drawable", this.context.getPackageName());
                        com.a.a.aj.a(this.context).a(identifier).a(R.drawable.theme_default_background).a(imageView);
                        break;
                    }
                    case "com.ol.launcher.androidO_round": {
                        final int identifier = this.context.getResources().getIdentifier(
                                "theme_preview_up_round_icon", "drawable", this.context.getPackageName());
                        com.a.a.aj.a(this.context).a(identifier).a(R.drawable.theme_default_background).a(imageView);
                        break;
                    }
                    case "com.ol.launcher.colortheme": {
                        final int identifier = this.context.getResources().getIdentifier(
                                "theme_preview_color", "drawable", this.context.getPackageName());
                        com.a.a.aj.a(this.context).a(identifier).a(R.drawable.theme_default_background).a(imageView);
                        break;
                    }
                }
            }
        }
        catch (OutOfMemoryError outOfMemoryError) {
            // When decoding runs out of memory, a garbage collection is requested and the default
            // background is shown instead of the preview.
            System.gc();
            imageView.setBackgroundResource(R.drawable.theme_default_background);
        }
        catch (Exception e) {
            imageView.setBackgroundResource(R.drawable.theme_default_background);
        }
        textView.setText(info.name);
        final int badge = info.badge;
        final View newIcon = convertView.findViewById(R.id.new_icon);
        final View hotIcon = convertView.findViewById(R.id.hot_icon);
        // Badge 1 shows the new icon, 2 shows the hot icon, and any other value hides both.
        switch (badge) {
            case 1: {
                newIcon.setVisibility(View.VISIBLE);
                hotIcon.setVisibility(View.GONE);
                break;
            }
            case 2: {
                newIcon.setVisibility(View.GONE);
                hotIcon.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                newIcon.setVisibility(View.GONE);
                hotIcon.setVisibility(View.GONE);
                break;
            }
        }
        // The tag is set on every bind, so a recycled row never keeps the previous theme's package
        // name.
        convertView.setTag(info.packageName);
        if (info.isApplied) {
            applyIcon.setVisibility(View.VISIBLE);
            applyIcon.setImageResource(R.drawable.theme_apply_icon);
        }
        else {
            applyIcon.setVisibility(View.GONE);
        }
        return convertView;
    }
}
