package com.example.search;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.example.search.model.SearchItem;
import com.example.search.util.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The application as the search screen sees it: it sets the cache folder at the start, lists the
 * installed apps that a query can find, and keeps the apps last started from the search screen
 * (preferences file "search_history").
 */
public class SearchApp extends Application {
    private static final int HISTORY_SIZE = 8;

    @Override
    public void onCreate() {
        super.onCreate();
        FileUtils.init(this);
    }

    /** Every launchable activity, by its label. */
    public ArrayList<SearchItem> getSearchItems() {
        PackageManager pm = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<SearchItem> items = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            items.add(new SearchItem(info.loadLabel(pm),
                    new ComponentName(info.activityInfo.packageName, info.activityInfo.name)));
        }
        return items;
    }

    /** The apps last started from the search screen that are still installed, the latest first. */
    public ArrayList getHistoryItems() {
        PackageManager pm = getPackageManager();
        ArrayList<SearchItem> items = new ArrayList<>();
        for (String name : readHistory()) {
            ComponentName component = ComponentName.unflattenFromString(name);
            try {
                items.add(new SearchItem(pm.getActivityInfo(component, 0).loadLabel(pm), component));
            } catch (PackageManager.NameNotFoundException e) {
                // removed since; left out
            }
        }
        return items;
    }

    public void addHistoryItem(SearchItem item) {
        List<String> names = readHistory();
        String name = item.component.flattenToString();
        names.remove(name);
        names.add(0, name);
        if (names.size() > HISTORY_SIZE) {
            names = names.subList(0, HISTORY_SIZE);
        }
        history().edit().putString("apps", TextUtils.join("\n", names)).apply();
    }

    private List<String> readHistory() {
        String apps = history().getString("apps", "");
        return apps.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(apps.split("\n")));
    }

    private SharedPreferences history() {
        return getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }
}
