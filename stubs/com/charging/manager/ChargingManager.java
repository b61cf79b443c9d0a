package com.charging.manager;

import android.content.Context;

/**
 * Stand-in for the charging library's charging-screen manager (outside code, replaced here): it
 * only keeps whether it runs. The library's charging screen shows offers; the stand-in has none,
 * so it shows nothing.
 */
public class ChargingManager {
    private static ChargingManager instance;
    private final Context context;
    private boolean running;

    private ChargingManager(Context context) {
        this.context = context;
    }

    public static synchronized ChargingManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ChargingManager(app);
        }
        return instance;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }
}
