package com.welrovan.folder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.example.search.SearchActivity;
import com.welrovan.ol.R;

/**
 * The launcher's background service. It keeps the wifi and mobile-data state for the switch
 * widget (NetworkStateReceiver), follows the handle settings (HandlePrefChangeListener) and shows
 * the memory clean-up popup (CleanupMemoryTask) when started with ACTION_CLEANUP_MEMORY, and the
 * notification toolbar when started with ACTION_NOTIFICATION_TOOLBAR.
 */
public class LauncherService extends Service {
    public static final String ACTION_CLEANUP_MEMORY = "com.ol.launcher.ACTION_CLEANUP_MEMORY";
    /** Operation 100 in "extra_tools_notify_operation" shows the toolbar, 101 takes it away. */
    static final String ACTION_NOTIFICATION_TOOLBAR = "com.ol.launcher.ACTION_NOTIFICATION_TOOLBAR";
    static final int TOOLBAR_NOTIFICATION_ID = 100;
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
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(prefChangeListener);
        // The toolbar that the settings keep switched on comes back with the launcher.
        if (prefs.getBoolean("pref_enable_notification_toolbar", false)) {
            showToolbar(true);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_CLEANUP_MEMORY.equals(intent.getAction())) {
            new CleanupMemoryTask(this).execute();
        } else if (intent != null && ACTION_NOTIFICATION_TOOLBAR.equals(intent.getAction())) {
            showToolbar(intent.getIntExtra("extra_tools_notify_operation", 101) == 100);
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

    /** The notification toolbar: an ongoing notification whose tap opens the search screen. */
    private void showToolbar(boolean show) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (!show) {
            manager.cancel(TOOLBAR_NOTIFICATION_ID);
            return;
        }
        PendingIntent search = PendingIntent.getActivity(this, 0, new Intent(this, SearchActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        manager.notify(TOOLBAR_NOTIFICATION_ID, new Notification.Builder(this)
                .setSmallIcon(R.drawable.search_widget_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.apps_drawer_search))
                .setOngoing(true)
                .setContentIntent(search)
                .build());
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
