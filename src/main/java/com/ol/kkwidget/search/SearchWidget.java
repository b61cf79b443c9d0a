package com.ol.kkwidget.search;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welrovan.folder.Launcher;
import com.welrovan.folder.LauncherWidgetFrame;
import com.welrovan.ol.R;

/**
 * Search bar widget in the style picked for it (light, dark or clear bar); a tap opens the
 * search screen.
 */
public class SearchWidget extends LauncherWidgetFrame implements View.OnClickListener {
    /** The search screen (com.example.search). */
    static final String SEARCH_ACTIVITY = "com.example.search.SearchActivity";
    private static final int[] BAR_BACKGROUNDS = {R.drawable.search_widget_light, R.drawable.search_widget_dark,
            R.drawable.search_widget_clear};
    private static final int[] HINT_COLORS = {0xFF616161, 0xFFFFFFFF, 0xFFFFFFFF};

    final Launcher launcher;
    final int style;

    public SearchWidget(Launcher launcher, int itemId) {
        super(launcher);
        this.launcher = launcher;
        style = SearchWidgetUtil.getStyle(launcher, itemId);
        LayoutInflater.from(launcher).inflate(R.layout.search_widget, this);
        View bar = findViewById(R.id.search_widget_bar);
        bar.setBackgroundResource(BAR_BACKGROUNDS[style]);
        ((TextView) findViewById(R.id.search_widget_hint)).setTextColor(HINT_COLORS[style]);
        bar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        launcher.startActivity(new Intent().setClassName(launcher, SEARCH_ACTIVITY));
    }
}
