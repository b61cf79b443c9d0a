package com.charging.util;

import android.content.Context;
import android.util.Log;

import com.charging.model.ChargingChecker;

/**
 * Stand-in for the charging library's preload service (outside code, replaced here): told of each
 * installed app, it logs an install of one of the held offers and sends nothing.
 */
public class PreLoadService {
    private PreLoadService() {
    }

    public static void onAppInstalled(Context context, String packageName, String ypTag, String mpTag) {
        if (ChargingChecker.check(context, packageName)) {
            Log.i("PreLoadService", "offer installed " + packageName + " " + ypTag + " " + mpTag);
        }
    }
}
