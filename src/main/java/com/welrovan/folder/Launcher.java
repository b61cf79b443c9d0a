package com.welrovan.folder;

import android.app.Activity;
import android.os.Bundle;

import com.welrovan.ol.R;

/**
 * The home screen activity.
 */
public class Launcher extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
    }
}
