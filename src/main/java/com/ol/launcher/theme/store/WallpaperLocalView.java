package com.ol.launcher.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.ol.launcher.theme.store.files.WallpaperConfigParser;
import com.welrovan.ol.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved wallpapers: a "choose" tile that picks an image from the gallery, then the saved
 * ones' thumbnails. A tap opens one in the viewer, a long press deletes it after confirming.
 */
public class WallpaperLocalView extends FrameLayout {
    Activity activity;
    /** The thumbnails (.png) of the saved wallpapers. */
    List wallpaperPaths = new ArrayList();
    BaseAdapter adapter;
    /** Loads the list once the storage is mounted, when it was not at the start. */
    BroadcastReceiver receiver;
    Drawable thumbnailPlaceholder;
    private final TextView hint;

    public WallpaperLocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        thumbnailPlaceholder = getResources().getDrawable(R.drawable.ic_images);
        GridView grid = new GridView(context);
        grid.setNumColumns(getResources().getInteger(R.integer.theme_gire_wallpaper_column));
        adapter = new LocalWallpaperAdapter(this, (byte) 0);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new LocalItemClickListener(this));
        grid.setOnItemLongClickListener(new LocalItemLongClickListener(this));
        addView(grid);
        hint = new TextView(context);
        hint.setText(R.string.wallpaper_local_empty);
        hint.setGravity(Gravity.CENTER);
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            loadLocalWallpapers();
        } else {
            receiver = new LocalWallpaperReceiver(this);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
            filter.addDataScheme("file");
            activity.registerReceiver(receiver, filter);
        }
        updateLayout();
    }

    /** Opens the gallery; the picked image goes to the cropper (WallpaperTabActivity.onActivityResult). */
    void pickWallpaper() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), WallpaperTabActivity.REQUEST_PICK);
    }

    void loadLocalWallpapers() {
        wallpaperPaths = WallpaperConfigParser.getLocalWallpapers();
    }

    void refreshList() {
        adapter.notifyDataSetChanged();
        updateLayout();
    }

    /** The hint under the choose tile shows while nothing is saved. */
    void updateLayout() {
        hint.setVisibility(wallpaperPaths.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
