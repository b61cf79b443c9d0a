package com.ol.launcher.setting.pref;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new DrawerHostSortingPrefFragment()).commit();
        }
    }
}
