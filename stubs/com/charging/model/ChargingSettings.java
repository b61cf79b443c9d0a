package com.charging.model;

import android.content.Context;

/** Stand-in for the charging library's settings (outside code, replaced here): whether the charging screen is on. */
public class ChargingSettings {
    private ChargingSettings() {
    }

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("charging_settings", 0).edit().putBoolean("enabled", enabled).apply();
    }
}
