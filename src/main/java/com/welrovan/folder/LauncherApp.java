package com.welrovan.folder;

import android.content.Context;

import com.example.search.SearchApp;

/**
 * The application: the one place that holds the app-wide singletons.
 */
public class LauncherApp extends SearchApp {
    private static LauncherApp instance;

    public static LauncherApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
