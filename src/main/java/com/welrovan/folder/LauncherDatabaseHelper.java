package com.welrovan.folder;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * The launcher database: the table favorites (the items) and workspaceScreens (the home screens
 * in order), the next free ids of both, and the loader of the default workspace XML.
 *
 * <p>The workspace XML is a {@code <favorites>} element holding, each with container (-100 home,
 * -101 dock), screen, x and y: {@code <favorite packageName className/>} an app (its launcher
 * activity when className is left out), taken only when installed; {@code <shortcut title uri/>}
 * any intent; {@code <allapps title/>} the all-apps button; {@code <customwidget type spanX
 * spanY/>} a built-in widget; {@code <folder title>} with favorite
 * and shortcut children. A dock item's screen is 1000 + cell * 100 + page.
 */
public class LauncherDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "LauncherDatabaseHelper";
    static final String DATABASE_NAME = "launcher.db";
    /** The intent action of the all-apps button. */
    public static final String ACTION_ALL_APPS = "com.ol.launcher.action.ALL_APPS";

    private final Context context;
    private long maxItemId = -1;
    private long maxScreenId = -1;

    LauncherDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
        // Opens the database at once, so that a new one is created (and flagged empty) before the
        // first load asks.
        ensureIds();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        maxItemId = 0;
        maxScreenId = 0;
        db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT, container INTEGER, "
                + "screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER, itemType INTEGER, "
                + "appWidgetId INTEGER NOT NULL DEFAULT -1, appWidgetProvider TEXT, icon BLOB, "
                + "rank INTEGER NOT NULL DEFAULT 0, modified INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE workspaceScreens (_id INTEGER PRIMARY KEY, screenRank INTEGER, "
                + "modified INTEGER NOT NULL DEFAULT 0)");
        // The provider fills the empty database from the default workspace at the model's first load.
        context.getSharedPreferences("com.ol.launcher.prefs", Context.MODE_PRIVATE).edit().putBoolean("EMPTY_DATABASE_CREATED", true).commit();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static long maxId(SQLiteDatabase db, String table) {
        Cursor c = db.rawQuery("SELECT MAX(_id) FROM " + table, null);
        try {
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    /** Reads the highest item and screen ids again, so new ids follow the stored ones. */
    void checkDatabase(SQLiteDatabase db) {
        synchronized (this) {
            maxItemId = maxId(db, "favorites");
            maxScreenId = maxId(db, "workspaceScreens");
        }
    }

    private synchronized void ensureIds() {
        if (maxItemId < 0 || maxScreenId < 0) {
            checkDatabase(getWritableDatabase());
        }
    }

    public synchronized long getNextItemId() {
        ensureIds();
        return ++maxItemId;
    }

    public synchronized long getNextScreenId() {
        ensureIds();
        return ++maxScreenId;
    }

    public synchronized long getMaxItemId() {
        ensureIds();
        return maxItemId;
    }

    public synchronized long getMaxScreenId() {
        ensureIds();
        return maxScreenId;
    }

    public void deleteItem(long id) {
        getWritableDatabase().delete("favorites", "_id=?", new String[] {String.valueOf(id)});
    }

    public void deleteScreen(long id) {
        getWritableDatabase().delete("workspaceScreens", "_id=?", new String[] {String.valueOf(id)});
    }

    /** Tells the provider that the database was filled and the model must load it. */
    static void markNeedsLoad(LauncherDatabaseHelper helper) {
        LauncherProvider.setNeedsLoad();
    }

    /** Loads the workspace XML into the tables; returns the number of items added. */
    static int loadXml(LauncherDatabaseHelper helper, SQLiteDatabase db, int resId) {
        int count = 0;
        ArrayList<Long> screens = new ArrayList<Long>();
        Cursor c = db.rawQuery("SELECT _id FROM workspaceScreens", null);
        try {
            while (c.moveToNext()) {
                screens.add(c.getLong(0));
            }
        } finally {
            c.close();
        }
        XmlResourceParser parser = helper.context.getResources().getXml(resId);
        try {
            long folderId = -1;
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.END_TAG && "folder".equals(parser.getName())) {
                    folderId = -1;
                }
                if (type != XmlPullParser.START_TAG || "favorites".equals(parser.getName())) {
                    continue;
                }
                ContentValues values = new ContentValues();
                long container = folderId >= 0 ? folderId : intAttr(parser, "container", Favorites.CONTAINER_DESKTOP);
                long screen = intAttr(parser, "screen", 0);
                values.put("container", container);
                values.put("screen", folderId >= 0 ? 0 : screen);
                values.put("cellX", intAttr(parser, "x", 0));
                values.put("cellY", intAttr(parser, "y", 0));
                values.put("spanX", intAttr(parser, "spanX", 1));
                values.put("spanY", intAttr(parser, "spanY", 1));
                String title = stringAttr(helper.context, parser, "title");
                if (title != null) {
                    values.put("title", title);
                }
                // Every home screen the layout names is kept, even when none of its apps is installed.
                if (container == Favorites.CONTAINER_DESKTOP && !screens.contains(screen)) {
                    ContentValues screenValues = new ContentValues();
                    screenValues.put("_id", screen);
                    screenValues.put("screenRank", (int) screen);
                    db.insert("workspaceScreens", null, screenValues);
                    screens.add(screen);
                    synchronized (helper) {
                        helper.maxScreenId = Math.max(helper.maxScreenId, screen);
                    }
                }
                boolean added = false;
                String tag = parser.getName();
                if ("favorite".equals(tag)) {
                    added = helper.addAppShortcut(values, parser.getAttributeValue(null, "packageName"),
                            parser.getAttributeValue(null, "className"));
                } else if ("shortcut".equals(tag) || "allapps".equals(tag)) {
                    String uri = "allapps".equals(tag)
                            ? new Intent(ACTION_ALL_APPS).setPackage(helper.context.getPackageName()).toUri(0)
                            : parser.getAttributeValue(null, "uri");
                    try {
                        Intent.parseUri(uri, 0);
                        values.put("intent", uri);
                        values.put("itemType", Favorites.ITEM_TYPE_SHORTCUT);
                        added = true;
                    } catch (URISyntaxException e) {
                        Log.w(TAG, "bad shortcut uri " + uri);
                    }
                } else if ("customwidget".equals(tag)) {
                    values.put("itemType", Favorites.ITEM_TYPE_CUSTOM_WIDGET);
                    values.put("appWidgetId", intAttr(parser, "type", 0));
                    added = true;
                } else if ("folder".equals(tag)) {
                    values.put("itemType", Favorites.ITEM_TYPE_FOLDER);
                    added = true;
                }
                if (!added) {
                    continue;
                }
                long id = helper.getNextItemId();
                values.put("_id", id);
                values.put("modified", System.currentTimeMillis());
                if (LauncherProvider.insertRow(db, "favorites", values) < 0) {
                    continue;
                }
                count++;
                if ("folder".equals(tag)) {
                    folderId = id;
                }
            }
        } catch (XmlPullParserException e) {
            Log.w(TAG, "workspace xml", e);
        } catch (IOException e) {
            Log.w(TAG, "workspace xml", e);
        } finally {
            parser.close();
        }
        return count;
    }

    /** Fills values for the app's launcher activity; false when the app is not installed. */
    private boolean addAppShortcut(ContentValues values, String packageName, String className) {
        PackageManager pm = context.getPackageManager();
        ComponentName component = null;
        if (className != null) {
            try {
                pm.getActivityInfo(new ComponentName(packageName, className), 0);
                component = new ComponentName(packageName, className);
            } catch (PackageManager.NameNotFoundException e) {
                // Falls back to the package's launcher activity.
            }
        }
        if (component == null) {
            Intent launch = pm.getLaunchIntentForPackage(packageName);
            if (launch == null || launch.getComponent() == null) {
                return false;
            }
            component = launch.getComponent();
        }
        values.put("intent", ItemInfo2.makeLaunchIntent(component).toUri(0));
        values.put("itemType", Favorites.ITEM_TYPE_APPLICATION);
        if (!values.containsKey("title")) {
            try {
                values.put("title", pm.getActivityInfo(component, 0).loadLabel(pm).toString());
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return true;
    }

    private static int intAttr(XmlResourceParser parser, String name, int def) {
        String value = parser.getAttributeValue(null, name);
        return value != null ? Integer.parseInt(value) : def;
    }

    private static String stringAttr(Context context, XmlResourceParser parser, String name) {
        int res = parser.getAttributeResourceValue(null, name, 0);
        return res != 0 ? context.getString(res) : parser.getAttributeValue(null, name);
    }
}
