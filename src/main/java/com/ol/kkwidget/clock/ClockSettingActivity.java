package com.ol.kkwidget.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ol.kkwidget.StylePickerActivity;
import com.welrovan.ol.R;

/**
 * Dial style of the analog clocks (one for all of them): picking one saves it and broadcasts
 * "action_clock_view_update", which places a clock being added and redraws the placed ones.
 */
public class ClockSettingActivity extends StylePickerActivity {
    public static final String ACTION_CLOCK_VIEW_UPDATE = "action_clock_view_update";
    public static final String EXTRA_IS_DROP = "extra_is_drop_widget";
    static final String PREFS = "analog_clock_widget";
    static final String KEY_STYLE = "clock_style";
    static final int STYLE_CLASSIC = 0;
    static final int STYLE_DARK = 1;
    static final int STYLE_PLAIN = 2;

    /** Opens the screen; from the launcher as a request with the given code. */
    public static void start(Context context, int requestCode, boolean isDrop) {
        Intent intent = new Intent(context, ClockSettingActivity.class).putExtra(EXTRA_IS_DROP, isDrop);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The saved dial style: STYLE_CLASSIC, STYLE_DARK or STYLE_PLAIN. */
    static int getStyle(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_STYLE, STYLE_CLASSIC);
    }

    @Override
    protected int[] getStyleNames() {
        return new int[] {R.string.clock_style_classic, R.string.clock_style_dark, R.string.clock_style_plain};
    }

    @Override
    protected void onStylePicked(int style) {
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putInt(KEY_STYLE, style).commit();
        sendCreated(new Intent(ACTION_CLOCK_VIEW_UPDATE)
                .putExtra(EXTRA_IS_DROP, getIntent().getBooleanExtra(EXTRA_IS_DROP, false)));
    }
}
