package com.ol.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Unlock state for pro features, kept in the "pro_feature" preferences and written with
 * synchronous commits.
 */
@SuppressLint("ApplySharedPref")
public class ProFeatureStore {
    public final static String TAG = ProFeatureStore.class.getName();

    /**
     * Starts the 20-minute window that tryUnlockPackage checks.
     */
    static void setUnlockTime(Context context) {
        context.getSharedPreferences("pro_feature", 0).edit().putLong("unlock_time", System.currentTimeMillis()).commit();
    }

    public static boolean isUnlocked(Context context, String packageName) {
        boolean unlocked = context.getSharedPreferences("pro_feature", 0).getBoolean(packageName, false);
        new StringBuilder("判断是否已解锁功能:").append(packageName).append(" ").append(unlocked);
        return unlocked;
    }

    /**
     * Marks the package unlocked and clears the pending key and the lock_app step flag.
     */
    public static void unlock(Context context, String packageName) {
        context.getSharedPreferences("pro_feature", 0).edit().putBoolean(packageName, true).putString("saving_unlock_key", "").putBoolean("lock_app", false).commit();
    }

    /**
     * An empty key is ignored, so it cannot clear a pending key.
     */
    static void saveUnlockKey(Context context, String key) {
        if (!TextUtils.isEmpty(key)) {
            context.getSharedPreferences("pro_feature", 0).edit().putString("saving_unlock_key", key).commit();
        }
    }

    // A pending unlock expires after 20 minutes; otherwise the first call broadcasts and the second unlocks.
    public static boolean tryUnlockPackage(Context context, String packageName) {

        boolean result = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("pro_feature", 0);
        long unlockTime = sharedPreferences.getLong("unlock_time", -1L);
        // A missing unlock time (-1) is always treated as expired.
        if (System.currentTimeMillis() - unlockTime > 1200000L) {
            sharedPreferences.edit().putString("saving_unlock_key", "").putBoolean("lock_app", false).commit();
        } else {
            String unlockKey = sharedPreferences.getString("saving_unlock_key", "");
            // Nothing happens when no key is pending or when that key is already unlocked.
            if (!TextUtils.isEmpty(unlockKey) && !sharedPreferences.getBoolean(unlockKey, false)) {
                if (!sharedPreferences.getBoolean("lock_app", false)) {
                    sharedPreferences.edit().putBoolean("lock_app", true).commit();
                    Intent intent = new Intent("com.ol.launcher.UNLOCK_SUC_INTENT");
                    // The broadcast carries the package passed in, not the pending key.
                    intent.putExtra("extra_unlock_pkg", packageName);
                    context.sendBroadcast(intent);
                } else {
                    unlock(context, unlockKey);
                    result = true;
                }
            }
        }
        return result;
    }
}
