package com.welrovan.folder;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

import com.example.search.SearchApp;

/**
 * The application: the one place that holds the app-wide singletons.
 */
public class LauncherApp extends SearchApp {
    private static LauncherApp instance;
    private static LauncherProvider launcherProvider;
    private DynamicGrid dynamicGrid;
    private DefaultIcons defaultIcons;
    private LauncherModel model;
    private ShortcutRemover.CacheDb previewDb;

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
        dynamicGrid = new DynamicGrid(this);
        Launcher.isSmallPhone = DeviceProfile.isSmallPhone(this);
        defaultIcons = new DefaultIcons(this);
        model = new LauncherModel(this, defaultIcons);
        model.register(this);
        registerAppStateReceiver();
    }

    /** Called by the provider when the system creates it. */
    static void setLauncherProvider(LauncherProvider provider) {
        launcherProvider = provider;
    }

    /** The provider of this application's database; asking the system for it creates it. */
    public static LauncherProvider getLauncherProvider() {
        if (instance != null && (launcherProvider == null
                || launcherProvider.getContext().getApplicationContext() != instance)) {
            ContentProviderClient client = instance.getContentResolver().acquireContentProviderClient(Favorites.AUTHORITY);
            if (client != null) {
                launcherProvider = (LauncherProvider) client.getLocalContentProvider();
                client.release();
            }
        }
        return launcherProvider;
    }

    public DynamicGrid getDynamicGrid() {
        return dynamicGrid;
    }

    public DefaultIcons getDefaultIcons() {
        return defaultIcons;
    }

    public LauncherModel getModel() {
        return model;
    }

    /** The cache of widget and shortcut previews. */
    public synchronized ShortcutRemover.CacheDb getDb() {
        if (previewDb == null) {
            previewDb = new ShortcutRemover.CacheDb(this);
        }
        return previewDb;
    }

    /** Whether the screen is a large one (a tablet). */
    public boolean isScreenLarge() {
        Configuration config = getResources().getConfiguration();
        return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // ads: installs of offered apps reach the pro features' unlock (AppStateReceiver).
    private void registerAppStateReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        registerReceiver(new AppStateReceiver(), filter);
    }

    // ---- edit mode: the colours of the launcher's own screens ----

    private static final SystemUiState systemUiState = new SystemUiState();

    public static SystemUiState getSystemUiState() {
        return systemUiState;
    }

    /** The colours the Launcher shows; the built-in widgets' style screens take its background. */
    public static final class SystemUiState {
        int backgroundColor;

        public int getBackgroundColor() {
            return backgroundColor;
        }
    }
}
