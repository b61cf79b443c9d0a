package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside location SDK's client, over android.location.LocationManager: a(c_2)
 * registers a listener, a(i) sets the options, a() starts and hands the first fix (code 61 from
 * GPS, 161 from the network) to the listeners, or code 62 when no provider can be asked; b() stops.
 */
public class e {
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<c_2> listeners = new ArrayList<>();
    private i option = new i();
    private LocationListener updates;

    public e(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void a(c_2 listener) {
        listeners.add(listener);
    }

    public void a(i option) {
        this.option = option;
    }

    public void a() {
        b();
        List<String> providers = new ArrayList<>();
        if (option.c && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        updates = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                b();
                deliver(new BDLocation(LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? 61 : 161, location));
            }
        };
        try {
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, option.d, 0, updates, Looper.getMainLooper());
            }
        } catch (SecurityException noPermission) {
            providers.clear();
        }
        if (providers.isEmpty()) {
            b();
            handler.post(() -> deliver(new BDLocation(62, null)));
        }
    }

    public void b() {
        if (updates != null) {
            manager.removeUpdates(updates);
            updates = null;
        }
    }

    private void deliver(BDLocation location) {
        for (c_2 listener : new ArrayList<>(listeners)) {
            listener.a(location);
        }
    }
}
