package com.battery.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the battery library's advanced-saving screen (outside code, replaced here). That
 * screen offers the library's apps; the stand-in has none to offer and closes at once.
 */
public class AdvanceActivity extends Activity {
    public static void launch(Activity activity, Intent intent) {
        intent.setClass(activity, AdvanceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
