package com.ol.kkwidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welrovan.ol.R;

/**
 * Base of the style screens that a built-in widget opens before it is placed: a list of the
 * widget's styles on the launcher's background colour; a tap hands the style's index to
 * onStylePicked, which saves it and broadcasts that the widget can be placed.
 */
public abstract class StylePickerActivity extends Activity implements AdapterView.OnItemClickListener {
    public static final String EXTRA_BACKGROUND_COLOR = "extra_background_color";

    /** Starts the screen from the launcher, or as a new task from any other context. */
    protected static void start(Context context, Class<? extends StylePickerActivity> screen, int backgroundColor,
            boolean isDrop, String isDropExtra) {
        Intent intent = new Intent(context, screen).putExtra(EXTRA_BACKGROUND_COLOR, backgroundColor)
                .putExtra(isDropExtra, isDrop);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The names of the styles, in index order. */
    protected abstract int[] getStyleNames();

    protected abstract void onStylePicked(int style);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_style_picker);
        int color = getIntent().getIntExtra(EXTRA_BACKGROUND_COLOR, 0);
        if (color != 0) {
            findViewById(R.id.style_picker).setBackgroundColor(color);
        }
        String[] names = new String[getStyleNames().length];
        for (int i = 0; i < names.length; i++) {
            names[i] = getString(getStyleNames()[i]);
        }
        ListView list = (ListView) findViewById(R.id.style_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onStylePicked(position);
    }

    /** Tells the launcher (its WidgetAddReceiver) that the widget can be placed, and closes. */
    protected void sendCreated(Intent broadcast) {
        sendBroadcast(broadcast.setPackage(getPackageName()));
        setResult(RESULT_OK);
        finish();
    }
}
