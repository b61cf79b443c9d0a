package com.ol.launcher.theme.store;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.ol.launcher.dialog.OptionsMenuDialog;
import com.ol.launcher.setting.SettingsProvider;
import com.ol.launcher.theme.store.model.ThemeInfo;
import com.ol.launcher.util.StoragePaths;
import com.welrovan.ol.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The installed themes: the built-in ones, the theme packages on the device and the themes
 * unpacked from zips under the themes folder. A tap opens the theme's menu; the applied one
 * carries the check mark.
 */
public class ThemeInstalledView extends FrameLayout {
    public static final String ACTION_REFRESH = "com.ol.launcher.theme.store.ThemeInstalledView.ACTION_REFRESH";
    /** The prefix of theme packages; a zip theme's package is this prefix and its name. */
    static final String THEME_PREFIX = "com.ol.launcher.theme.";
    static final String[] BUILT_IN = {"native", "com.ol.launcher.androidL", "com.ol.launcher.androidO",
            "com.ol.launcher.androidO_native", "com.ol.launcher.androidO_round", "com.ol.launcher.s8",
            "com.ol.launcher.colortheme"};

    List themes = new ArrayList();
    /** Package name to position in themes. */
    Map themePositions = new HashMap();
    String applyThemePkg;
    boolean waitingForApply;
    Context context;
    /** True while a theme's wallpaper is being set. */
    private boolean settingWallpaper;
    private final ThemeListAdapter adapter;

    public ThemeInstalledView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        GridView grid = new GridView(context);
        grid.setNumColumns(3);
        adapter = new ThemeListAdapter(context, themes);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showMenu(position);
            }
        });
        addView(grid);
        refresh();
    }

    /** Reloads the list and marks the applied theme. */
    void refresh() {
        themes.clear();
        String[] names = getResources().getStringArray(R.array.theme_builtin_names);
        for (int i = 0; i < BUILT_IN.length; i++) {
            themes.add(theme(names[i], BUILT_IN[i], null, i));
        }
        PackageManager pm = context.getPackageManager();
        List<String> packages = new ArrayList<String>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (info.packageName.startsWith(THEME_PREFIX)) {
                packages.add(info.packageName);
            }
        }
        for (ResolveInfo info : pm.queryIntentActivities(new Intent("com.ol.launcher.themes"), 0)) {
            if (!packages.contains(info.activityInfo.packageName)) {
                packages.add(info.activityInfo.packageName);
            }
        }
        for (String pkg : packages) {
            try {
                String label = pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString();
                themes.add(theme(label, pkg, null, 100));
            } catch (PackageManager.NameNotFoundException e) {
                // removed meanwhile
            }
        }
        File[] folders = new File(StoragePaths.themePath).listFiles();
        if (folders != null) {
            for (File folder : folders) {
                if (folder.isDirectory() && !packages.contains(THEME_PREFIX + folder.getName())) {
                    File preview = new File(folder, "preview.png");
                    ThemeInfo info = theme(folder.getName(), THEME_PREFIX + folder.getName(),
                            preview.exists() ? Uri.fromFile(preview).toString() : null, 200);
                    info.path = StoragePaths.themePath;
                    themes.add(info);
                }
            }
        }
        Collections.sort(themes, new ThemeOrderComparator(this));
        applyThemePkg = SettingsProvider.AppSettings.getThemePackageName(context);
        themePositions.clear();
        for (int i = 0; i < themes.size(); i++) {
            ThemeInfo info = (ThemeInfo) themes.get(i);
            themePositions.put(info.packageName, i);
            info.isApplied = info.packageName.equals(applyThemePkg);
        }
        adapter.notifyDataSetChanged();
    }

    private static ThemeInfo theme(String name, String pkg, String previewUrl, int sortKey) {
        ThemeInfo info = new ThemeInfo();
        info.name = name;
        info.packageName = pkg;
        info.previewUrl = previewUrl;
        info.sortKey = sortKey;
        return info;
    }

    private void showMenu(int position) {
        ThemeInfo info = (ThemeInfo) themes.get(position);
        String[] labels;
        if (position < BUILT_IN.length) {
            labels = new String[] {context.getString(R.string.theme_apply)};
        } else if (info.path != null) {
            labels = new String[] {context.getString(R.string.theme_apply), context.getString(R.string.theme_uninstall)};
        } else {
            labels = new String[] {context.getString(R.string.theme_apply), context.getString(R.string.theme_share),
                    context.getString(R.string.theme_rate), context.getString(R.string.theme_uninstall)};
        }
        OptionsMenuDialog menu = new OptionsMenuDialog(context, info.name, labels);
        menu.setOnItemClickListener(new ThemeMenuClickListener(this, position, info.name, info.packageName, menu));
        menu.show();
    }

    /** A theme waits while the wallpaper of the one applied before is still being set. */
    boolean isThemeBusy(String pkg) {
        return settingWallpaper;
    }

    /** Applies the theme at position; a zip theme's wallpaper.jpg becomes the wallpaper first. */
    void applyTheme(int position) {
        ThemeInfo info = (ThemeInfo) themes.get(position);
        if (info.path != null && !info.packageName.equals(applyThemePkg)) {
            File wallpaper = new File(info.path + info.name, "wallpaper.jpg");
            if (wallpaper.exists()) {
                settingWallpaper = true;
                new WallpaperSetTask(this).execute(new String[] {wallpaper.getPath()});
            }
        }
        post(new ApplyThemeRunnable(this, position));
    }

    void onApplyFinished() {
        settingWallpaper = false;
        adapter.notifyDataSetChanged();
    }
}
