package com.ol.kkwidget.freestyle;

import android.content.Context;
import android.content.Intent;

import com.ol.kkwidget.StylePickerActivity;
import com.ol.kkwidget.freestyle.util.FreeStyleWidgetUtil;
import com.welrovan.folder.LauncherApp;
import com.welrovan.ol.R;

/**
 * Style screen of a free style widget being added: the picked style waits as pending and the
 * launcher is told that the widget can be placed.
 */
public class FreeStyleSelectStyleActivity extends StylePickerActivity {
    public static void start(Context context, int backgroundColor, boolean isDrop) {
        start(context, FreeStyleSelectStyleActivity.class, backgroundColor, isDrop, FreeStyleWidgetUtil.EXTRA_IS_DROP);
    }

    @Override
    protected int[] getStyleNames() {
        return new int[] {R.string.free_style_circle, R.string.free_style_square, R.string.free_style_ring};
    }

    @Override
    protected void onStylePicked(int style) {
        FreeStyleWidgetUtil.setPendingStyle(this, style);
        sendCreated(new Intent(FreeStyleWidgetUtil.ACTION_CREATE)
                .putExtra("appWidgetId", (int) LauncherApp.getLauncherProvider().getMaxItemId())
                .putExtra(FreeStyleWidgetUtil.EXTRA_IS_DROP, getIntent().getBooleanExtra(FreeStyleWidgetUtil.EXTRA_IS_DROP, false)));
    }
}
