package com.ol.launcher.setting.pref;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.welrovan.folder.LauncherSetting;

/**
 * The drawer's sort settings (from the drawer menu): hosts DrawerHostSortingPrefFragment.
 */
public class DrawerSortingPrefActivity extends Activity {
    public static void start(Context context) {
        Intent intent = new Intent(context, DrawerSortingPrefActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(changeTracker);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new DrawerHostSortingPrefFragment()).commit();
        }
    }

    /** Any stored setting that changes here marks the settings changed for the home screen, as in DrawerPrefActivity. */
    private final SharedPreferences.OnSharedPreferenceChangeListener changeTracker = LauncherSetting.newChangeTracker(this);

    @Override
    protected void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(changeTracker);
        super.onDestroy();
    }
}
