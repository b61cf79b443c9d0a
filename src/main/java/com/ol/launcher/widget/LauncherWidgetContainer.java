/*
 * Grey LinearLayout that wraps one app widget view, created through the launcher's AppWidgetHost
 * for the given id and provider info. The context must be the Launcher activity, because it is
 * cast to that type.
 */
package com.ol.launcher.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.widget.LinearLayout;

import com.welrovan.ol.R;
import com.welrovan.folder.Launcher;

public final class LauncherWidgetContainer extends LinearLayout {
    private int widgetId;
    private Launcher launcher;
    private AppWidgetHost host;
    private int animDuration;

    public LauncherWidgetContainer(Context ctx, int appWidgetId, AppWidgetProviderInfo info) {
        super(ctx);
        widgetId = -1;
        launcher = (Launcher) ctx;
        host = launcher.getAppWidgetHost();
        animDuration = this.getResources().getInteger(R.integer.config_folderAnimDuration);
        AppWidgetHostView hostView = host.createView(launcher, appWidgetId, info);
        addView(hostView);
        this.setBackgroundColor(0xffaaaaaa);
    }
}
