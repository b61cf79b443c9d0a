package com.ol.launcher.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrovan.ol.R;

/**
 * Shows the terms of service (switch_webview_select 206) or the privacy policy (205); the title
 * bar shows when show_or_hide_title is 101.
 */
public class HelpActivity extends Activity {
    public static final int SHOW_TITLE = 101;
    public static final int PRIVACY = 205;
    public static final int TERMS = 206;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        boolean terms = getIntent().getIntExtra("switch_webview_select", TERMS) == TERMS;
        TextView title = (TextView) findViewById(R.id.help_title);
        title.setText(terms ? R.string.help_terms_title : R.string.help_privacy_title);
        title.setVisibility(getIntent().getIntExtra("show_or_hide_title", SHOW_TITLE) == SHOW_TITLE ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.help_text)).setText(terms ? R.string.help_terms_text : R.string.help_privacy_text);
    }
}
