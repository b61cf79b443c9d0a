package com.ol.launcher.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.ol.launcher.theme.store.config.WpaperConfigService;
import com.ol.launcher.theme.store.files.WallpaperConfigParser;
import com.ol.launcher.theme.store.model.WallpaperItem;
import com.welrovan.ol.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/** The online wallpapers of the wallpaper config; a tap opens one in the viewer, which saves it. */
public class WallpaperOnLineView extends FrameLayout {
    public static final String ACTION_REFRESH = "com.ol.launcher.theme.store.WallpaperOnLineView.ACTION_REFRESH";

    private final List<WallpaperItem> items = new ArrayList<WallpaperItem>();
    private final WallpaperAdapter adapter;

    public WallpaperOnLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GridView grid = new GridView(context);
        grid.setNumColumns(getResources().getInteger(R.integer.theme_gire_wallpaper_column));
        adapter = new WallpaperAdapter(context, items);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), WallpaperViewPagerActivity.class);
                intent.putExtra(WallpaperViewPagerActivity.EXTRA_WALLPAPER, (WallpaperItem) view.getTag());
                ((Activity) getContext()).startActivityForResult(intent, 1);
            }
        });
        addView(grid);
        refresh();
        WpaperConfigService.requestUpdate(context);
    }

    /** Reloads the list from the saved wallpaper config. */
    void refresh() {
        items.clear();
        String config = WallpaperConfigParser.readConfig();
        if (config != null) {
            try {
                items.addAll(WallpaperConfigParser.parseWallpapers(config));
            } catch (JSONException e) {
                // a config this version cannot read
            }
        }
        adapter.notifyDataSetChanged();
    }
}
