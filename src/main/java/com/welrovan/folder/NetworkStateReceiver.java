/*
 * Updates the service's network flags and then calls updateState. The custom mobile-state action
 * carries the mobile-data state in its mobile_state extra. Any other action makes the receiver
 * query ConnectivityManager for Wi-Fi and ask the service whether mobile data is on. A null intent
 * or null action is ignored.
 */
package com.welrovan.folder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkStateReceiver extends BroadcastReceiver {
    final LauncherService service;

    NetworkStateReceiver(LauncherService launcherService) {
        this.service = launcherService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if ("con.kk.launcher.ACTION_MOBILE_STATE".equals(action)) {
                    service.mobileDataOn = intent.getBooleanExtra("mobile_state", false);
                    service.updateState();
                } else {
                    try {
                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        // Connecting counts as connected, so the flag turns on before the link is
                        // fully up; a device without Wi-Fi info yields null and therefore false.
                        service.wifiConnected = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
                        service.mobileDataOn = service.isMobileDataEnabled();
                        service.updateState();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
