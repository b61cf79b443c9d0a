/*
 * Central lookup for the launcher's built-in widgets, keyed by integer widget type codes. Static
 * methods map a code to a preview drawable, a title string, a default size and a default AppInfo.
 * The instance method createWidgetView builds the matching LauncherWidgetFrame subclass, using the
 * Launcher passed to the constructor. Each mapping is its own switch, so a new widget type needs
 * its code added to every switch that should know it; codes missing from a switch fall back to 0,
 * a 1x1 size or null.
 */
package com.welrovan.folder;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.welrovan.ol.R;
import com.ol.async.StatsReporter;
import com.ol.kkwidget.BoostWidget;
import com.ol.kkwidget.CleanerWidget;
import com.ol.kkwidget.DigitalClockWidget;
import com.ol.kkwidget.clock.ClockWidget;
import com.ol.kkwidget.freestyle.FreeStyleWidget;
import com.ol.kkwidget.rahmen.FrameWidget;
import com.ol.kkwidget.search.SearchWidget;
import com.ol.kkwidget.weather.WeatherWidget;
import com.ol.switchwidget.SwitchWidget;

import java.util.ArrayList;

public final class WidgetFactory {
    /**
     * Used only by createWidgetView, which passes it to SearchWidget instead of the context
     * argument.
     */
    Launcher launcher;
    /**
     * Sizes are in span units, since createDefaultWidgets copies them into minSpanX and minSpanY;
     * they are shared Point objects that getWidgetSize returns as they are.
     */
    private static final Point searchSize = new Point(2, 1);
    private static final Point cleanerSize = new Point(1, 1);
    private static final Point weatherSize = new Point(3, 1);
    private static final Point largeSize = new Point(3, 1);

    public static final Point switchSize = new Point(3, 1);

    public static final Point digitalClockSize = new Point(2, 1);
    public static final Point frameSize = new Point(1, 1);

    public static final Point yahooWeatherSize = new Point(3, 1);

    public WidgetFactory(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Returns a drawable id only for an item with itemType 5 and a listed type code; anything else
     * gives 0. For example, type 8090 gives clock_preview and type 8088 gives 0.
     */
    public static int getPreviewResId(AppInfo info) {
        int r = 0;
        if (info.itemType == 5) {
            switch (info.type) {
                case -1000:
                    r = R.drawable.widget_preview_sys_widget;
                    break;
                case -1001:
                    r = R.drawable.widget_preview_sys_action;
                    break;
                case -1002:
                    r = R.drawable.widget_preview_launcher_action;
                    break;
                case 8081:
                    r = R.drawable.widget_preview_search;
                    break;
                case 8080:
                    r = R.drawable.widget_preview_cleaner;
                    break;
                case 8092:
                    r = R.drawable.widget_preview_booster;
                    break;
                case 8083:
                    r = R.drawable.widget_preview_weather;
                    break;
                case 8091:
                    r = R.drawable.widget_preview_freestyle;
                    break;
                case 8087:
                    r = R.drawable.widget_preview_photo_frame;
                    break;
                case 8089:
                    r = R.drawable.switcher_preview;
                    break;
                case 8090:
                    r = R.drawable.clock_preview;
                    break;
                case 8093:
                    r = R.drawable.widget_preview_digitalclock;
                    break;
                case 8094:
                    r = R.drawable.widget_preview_weather_1_3;
                    break;
            }
        }
        return r;
    }

    /**
     * Takes a widget type code. An unlisted code gets a fresh 1x1 Point; a listed one gets a
     * shared constant, so treat the result as read-only.
     */
    public static Point getWidgetSize(int widgetType) {
        // Codes 8087, 8090, 8091 and 8092 all get frameSize (1x1); the codes -1000 to -1002 are
        // not listed here and get the fresh 1x1 Point.
        Point p = new Point(1, 1);
        switch (widgetType) {
            case 8081:
                p = searchSize;
                break;
            case 8080:
                p = cleanerSize;
                break;
            case 8083:
                p = weatherSize;
                break;
            case 8092:
                p = frameSize;
                break;
            case 8087:
                p = frameSize;
                break;
            case 8089:
                p = switchSize;
                break;
            case 8090:
                p = frameSize;
                break;
            case 8091:
                p = frameSize;
                break;
            case 8093:
                p = digitalClockSize;
                break;
            case 8094:
                p = yahooWeatherSize;
                break;
        }
        return p;
    }

    /**
     * Builds the default widget list in the order search (only when add_widget is true), cleaner,
     * weather 8083, weather 8094, so it holds 3 or 4 entries. Spans start larger than the
     * minimums; for example, the search bar spans 4x1 with a 2x1 minimum.
     */
    public static ArrayList createDefaultWidgets(boolean add_widget) {
        ArrayList widgets = new ArrayList();
        AppInfo searchBar = new AppInfo(8081, 5);
        searchBar.spanX = 4;
        searchBar.spanY = 1;
        searchBar.minSpanX = searchSize.x;
        searchBar.minSpanY = searchSize.y;
        if (add_widget) {
            widgets.add(searchBar);
        }
        AppInfo cleaner = new AppInfo(8080, 5);
        cleaner.spanX = 4;
        cleaner.spanY = 1;
        cleaner.minSpanX = cleanerSize.x;
        cleaner.minSpanY = cleanerSize.y;
        widgets.add(cleaner);

        AppInfo yahooWeatherInfo = new AppInfo(8094, 5);
        yahooWeatherInfo.spanX = 3;
        yahooWeatherInfo.spanY = 1;
        yahooWeatherInfo.minSpanX = yahooWeatherSize.x;
        yahooWeatherInfo.minSpanY = yahooWeatherSize.y;
        // weatherInfo is created after yahooWeatherInfo but added before it, which fixes the list
        // order as 8083 then 8094.
        AppInfo weatherInfo = new AppInfo(8083, 5);
        weatherInfo.spanX = 4;
        weatherInfo.spanY = 2;
        weatherInfo.minSpanX = weatherSize.x;
        weatherInfo.minSpanY = weatherSize.y;
        widgets.add(weatherInfo);
        widgets.add(yahooWeatherInfo);
        return widgets;
    }

    /**
     * Reports a removal event only for types 8092 and 8093; all other types are ignored.
     */
    public static void removeKkWidget(int widgetType, Context context) {
        switch (widgetType) {
            case 8092:
                StatsReporter.reportEventWithParam(context, "RemoveKKAppWidget", "KKBoost");
                break;
            case 8093:
                StatsReporter.reportEventWithParam(context, "RemoveKKAppWidget", "DigitalClock");
                break;
        }
    }

    /**
     * Works like getPreviewResId and covers the same codes: itemType must be 5, and unlisted codes
     * give 0.
     */
    public static int getTitleResId(AppInfo info) {
        int titleResId = 0;
        if (info.itemType == 5) {
            switch (info.type) {
                case -1000:
                    titleResId = R.string.system_widget_text;
                    break;
                case -1001:
                    titleResId = R.string.system_action_text;
                    break;
                case -1002:
                    titleResId = R.string.action_text;
                    break;
                case 8081:
                    titleResId = R.string.search_widget;
                    break;
                case 8080:
                    titleResId = R.string.cleaner_widget;
                    break;
                case 8083:
                    titleResId = R.string.weather_widget;
                    break;
                case 8089:
                    titleResId = R.string.switch_widget;
                    break;
                case 8090:
                    titleResId = R.string.analog_clock_widget;
                    break;
                case 8091:
                    titleResId = R.string.free_style_widget;
                    break;
                case 8093:
                    titleResId = R.string.digital_clock;
                    break;
                case 8094:
                    titleResId = R.string.yahoo_weather;
                    break;
                case 8092:
                    titleResId = R.string.boost;
                    break;
                case 8087:
                    titleResId = R.string.frame_widget_title;
                    break;
            }
        }
        return titleResId;
    }

    /**
     * Every type gets a 2x2 span and minimum here, whatever getWidgetSize says; for example, 8081
     * is 2x1 in getWidgetSize but 2x2 here.
     */
    public static AppInfo createWidgetInfo(int widgetType) {
        AppInfo info = new AppInfo(widgetType, 5);
        info.spanX = 2;
        info.spanY = 2;
        info.minSpanX = 2;
        info.minSpanY = 2;
        return info;

    }

    /**
     * Returns null for any code without a case, including -1000 to -1002. The search, switch,
     * free-style and frame widgets receive itemId cast to int, which keeps only its low 32 bits.
     */
    protected final View createWidgetView(Context context, int widgetType, long itemId) {
        LauncherWidgetFrame widgetView = null;
        switch (widgetType) {
            case 8081:
                widgetView = new SearchWidget(launcher, (int) itemId);
                break;
            case 8080:
                widgetView = new CleanerWidget(context);
                break;
            case 8083:
                widgetView = new WeatherWidget(context);
                break;
            case 8089:
                widgetView = new SwitchWidget(context,
                        (int) itemId);
                break;
            case 8090:
                widgetView = new ClockWidget(context);
                break;
            case 8093:
                widgetView = new DigitalClockWidget(context);
                break;
            case 8094:
                // Code 8094 builds the DigitalClockWidget from the weather package, a different
                // class from the one used for 8093.
                widgetView = new com.ol.kkwidget.weather.DigitalClockWidget(context);
                break;
            case 8091:
                widgetView = new FreeStyleWidget(context, (int) itemId);
                break;
            case 8092:
                widgetView = new BoostWidget(context);
                break;
            case 8087:
                widgetView = new FrameWidget(context,
                        (int) itemId);
                break;
        }
        return widgetView;
    }
}
