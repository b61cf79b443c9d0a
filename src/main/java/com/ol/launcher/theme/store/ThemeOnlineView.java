package com.ol.launcher.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.theme.store.config.ThemeConfigService;
import com.ol.launcher.theme.store.model.ThemeInfo;
import com.ol.launcher.util.StoragePaths;
import com.welrovan.ol.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The online themes of the theme config that are not installed yet. Picking one (after a
 * confirmation) downloads its zip and unpacks it under the themes folder.
 */
public class ThemeOnlineView extends FrameLayout {
    public static final String ACTION_REFRESH = "com.ol.launcher.theme.store.ThemeOnlineView.ACTION_REFRESH";

    private final List themes = new ArrayList();
    private final ThemeListAdapter adapter;

    public ThemeOnlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GridView grid = new GridView(context);
        grid.setNumColumns(2);
        adapter = new ThemeListAdapter(context, themes);
        adapter.enableOnlineLayout();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                confirm((ThemeInfo) themes.get(position));
            }
        });
        addView(grid);
        refresh();
        ThemeConfigService.requestUpdate(context);
    }

    /** Reloads the list from the saved theme config. */
    void refresh() {
        themes.clear();
        try {
            String config = ThemeConfigService.readConfig();
            JSONArray array = new JSONObject(config).getJSONArray("themes");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ThemeInfo info = new ThemeInfo();
                info.name = object.getString("name");
                info.packageName = object.getString("pkg");
                info.previewUrl = object.optString("preview", null);
                info.downloadUrl = object.optString("zip", null);
                info.badge = object.optInt("badge");
                info.sortKey = object.optInt("order");
                info.isOnline = true;
                info.path = StoragePaths.themePath;
                if (!new File(info.path + info.name).isDirectory()) {
                    themes.add(info);
                }
            }
        } catch (IOException e) {
            // no config fetched yet
        } catch (JSONException e) {
            // a config this version cannot read
        }
        adapter.notifyDataSetChanged();
    }

    private void confirm(ThemeInfo info) {
        DialogBuilder dialog = new DialogBuilder(getContext());
        dialog.setTitle(info.name);
        dialog.setMessage(R.string.theme_download_message);
        dialog.setPositiveButton(R.string.theme_download, new OnlineThemeClickListener(this, info.packageName, info.name, dialog));
        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.show();
    }

    /** Downloads the theme's zip next to its folder, then unpacks it there. */
    void openTheme(String pkg, String name) {
        for (Object o : themes) {
            ThemeInfo info = (ThemeInfo) o;
            if (info.packageName.equals(pkg)) {
                new ThemeDownloadTask(getContext(), info.path + name + ".zip", info.path + name).execute(info.downloadUrl);
                return;
            }
        }
    }
}
