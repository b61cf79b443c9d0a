package com.ol.kkwidget.search;

import android.content.Context;
import android.content.Intent;

import com.ol.kkwidget.StylePickerActivity;
import com.welrovan.folder.LauncherApp;
import com.welrovan.ol.R;

/**
 * Style screen of a search bar being added: the picked style waits as pending and the launcher is
 * told that the bar can be placed.
 */
public class SelectSearchStyleActivity extends StylePickerActivity {
    public static void start(Context context, int backgroundColor, boolean isDrop) {
        start(context, SelectSearchStyleActivity.class, backgroundColor, isDrop, SearchWidgetUtil.EXTRA_IS_DROP);
    }

    @Override
    protected int[] getStyleNames() {
        return new int[] {R.string.search_style_light, R.string.search_style_dark, R.string.search_style_clear};
    }

    @Override
    protected void onStylePicked(int style) {
        SearchWidgetUtil.setPendingStyle(this, style);
        sendCreated(new Intent(SearchWidgetUtil.ACTION_CREATE)
                .putExtra("appWidgetId", (int) LauncherApp.getLauncherProvider().getMaxItemId())
                .putExtra(SearchWidgetUtil.EXTRA_IS_DROP, getIntent().getBooleanExtra(SearchWidgetUtil.EXTRA_IS_DROP, false)));
    }
}
