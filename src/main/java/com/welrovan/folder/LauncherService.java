package com.welrovan.folder;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;

/**
 * The launcher's background service. It keeps the wifi and mobile-data state for the switch
 * widget (NetworkStateReceiver), follows the handle settings (HandlePrefChangeListener) and shows
 * the memory clean-up popup (CleanupMemoryTask) when started with ACTION_CLEANUP_MEMORY.
 */
public class LauncherService extends Service {
    public static final String ACTION_CLEANUP_MEMORY = "com.ol.launcher.ACTION_CLEANUP_MEMORY";
    /** Sent with the extras "wifi" and "mobile_data" whenever the network state changes. */
    public static final String ACTION_SWITCH_STATE = "com.ol.launcher.ACTION_SWITCH_STATE";

    boolean mobileDataOn;
    boolean wifiConnected;
    private NetworkStateReceiver networkStateReceiver;
    private HandlePrefChangeListener prefChangeListener;

    @Override
    public void onCreate() {
        super.onCreate();
        networkStateReceiver = new NetworkStateReceiver(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("con.kk.launcher.ACTION_MOBILE_STATE");
        registerReceiver(networkStateReceiver, filter);
        prefChangeListener = new HandlePrefChangeListener(this);
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(prefChangeListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_CLEANUP_MEMORY.equals(intent.getAction())) {
            new CleanupMemoryTask(this).execute();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(networkStateReceiver);
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(prefChangeListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Tells the switch widget the current wifi and mobile-data state. */
    void updateState() {
        sendBroadcast(new Intent(ACTION_SWITCH_STATE).setPackage(getPackageName())
                .putExtra("wifi", wifiConnected).putExtra("mobile_data", mobileDataOn));
    }

    boolean isMobileDataEnabled() {
        return Settings.Global.getInt(getContentResolver(), "mobile_data", 0) != 0;
    }

    /** A changed handle or RAM bar setting: the service sends its state again for the views to redraw. */
    static void applyPrefChange(LauncherService service, SharedPreferences prefs, String key) {
        service.updateState();
    }
}
