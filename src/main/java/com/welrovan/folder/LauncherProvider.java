/*
 * Serves the launcher's SQLite data, held by LauncherDatabaseHelper, as a ContentProvider. Every
 * insert, bulk insert, update, delete and query reads its table, where clause and arguments from a
 * UriQuery. Writes stamp a "modified" time and, after rows change, notify observers unless the URI
 * sets notify to something other than "true". Synchronized methods run first-start loading,
 * steered by flags in the "com.ol.launcher.prefs" preferences that this class reads and clears.
 * loadDefaultConfig copies the asset "drawer" settings into the default preferences and must run
 * before loadDefaultWorkspace clears the empty-database flag, unless force is set. onCreate must
 * have run before any method that uses dbHelper.
 */
package com.welrovan.folder;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.welrovan.ol.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherProvider extends ContentProvider {
    static final Uri appWidgetResetUri = Uri.parse("content://com.ol.launcher.settings/appWidgetReset");
    /**
     * Static, so it is shared by every instance. setNeedsLoad sets it, and consumeLoadFlag reads
     * and resets it.
     */
    static boolean needsLoad = false;
    private LauncherDatabaseHelper dbHelper;

    /**
     * Runs only while the empty-database flag is set, or when force is set. It copies each entry
     * of the "drawer" object in the "launcher_cfg" asset into the default preferences. A missing
     * asset throws IOException, and a missing "drawer" key throws JSONException.
     */
    public static void loadDefaultConfig(Context context, boolean force) throws IOException, JSONException {
        // The empty-database flag is only read here, never cleared; loadDefaultWorkspace removes
        // it, so calling that first turns this into a no-op unless force is true.
        if (context.getSharedPreferences("com.ol.launcher.prefs", Context.MODE_PRIVATE).getBoolean("EMPTY_DATABASE_CREATED", false) || force) {
            SharedPreferences.Editor edit;
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            AssetManager assets = context.getAssets();
            if (assets != null) {
                InputStream in = assets.open("launcher_cfg");
                if (in != null) {
                    try {
                    // readLine drops line breaks and the lines are joined without separators,
                    // which JSON parsing tolerates because breaks between tokens are only
                    // whitespace.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    StringBuffer stringBuffer = new StringBuffer();
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        stringBuffer.append(readLine);
                    }
                    JSONObject drawer = new JSONObject(new String(stringBuffer)).getJSONObject("drawer");
                    Iterator keys = drawer.keys();
                    edit = defaultSharedPreferences.edit();
                    // The pattern accepts an optional minus and any number of digits. For example,
                    // "12" is stored as int 12, "1.5" as a string and "true" as a boolean. A value
                    // such as "-" or one beyond int range matches the pattern but makes
                    // Integer.valueOf throw, leaving the method before commit, so no entry is
                    // saved.
                    Pattern numberPattern = Pattern.compile("(-)?[0-9]*");
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        String value = drawer.optString(key);
                        // Entries with an empty key or an empty value are skipped and not written.
                        if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                            if (TextUtils.equals(value, "false") || TextUtils.equals(value, "true")) {
                                edit.putBoolean(key, Boolean.valueOf(value).booleanValue());
                            } else if (!numberPattern.matcher(value).matches() || "pref_key_folder_preview_background".equals(key)) {
                                edit.putString(key, value);
                            } else {
                                edit.putInt(key, Integer.valueOf(value).intValue());
                            }
                        }
                    }
                    // All entries are written together in one synchronous commit after the loop.
                    edit.commit();
                    } finally {
                        in.close();
                    }
                }
            }
        }
    }

    /**
     * Walks the ids from last to first. For example, column "_id" with ids {3, 7} gives "_id=7 OR
     * _id=3"; an empty array gives an empty string.
     */
    static String buildWhereClause(String column, int[] ids) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = ids.length - 1; i >= 0; i--) {
            stringBuilder.append(column).append("=").append(ids[i]);
            if (i > 0) {
                stringBuilder.append(" OR ");
            }
        }
        return stringBuilder.toString();
    }

    private void notifyChange2(Uri uri) {
        // A missing parameter or "true" sends the notification; any other value, such as "false",
        // suppresses it.
        String queryParameter = uri.getQueryParameter("notify");
        if (queryParameter == null || "true".equals(queryParameter)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    private static void stampModified(ContentValues contentValues) {
        // Changes the caller's ContentValues in place, using the current time in milliseconds.
        contentValues.put("modified", Long.valueOf(System.currentTimeMillis()));
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] contentValuesArr) {
        UriQuery uriQuery = new UriQuery(uri);
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        // All rows are written in one transaction. If any insert returns a negative id, the method
        // returns 0 before setTransactionSuccessful, so endTransaction rolls back every earlier
        // row and no notification is sent. A row without "_id" throws from insertRow and is rolled
        // back the same way.
        writableDatabase.beginTransaction();
        try {
            int length = contentValuesArr.length;
            for (int i = 0; i < length; i++) {
                stampModified(contentValuesArr[i]);
                if (insertRow(writableDatabase, uriQuery.table, contentValuesArr[i]) < 0) {
                    return 0;
                }
            }
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
        notifyChange2(uri);
        return contentValuesArr.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        UriQuery uriQuery = new UriQuery(uri, selection, selectionArgs);
        // Observers are notified only when at least one row was removed.
        int count = this.dbHelper.getWritableDatabase().delete(uriQuery.table, uriQuery.where, uriQuery.args);
        if (count > 0) {
            notifyChange2(uri);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        UriQuery uriQuery = new UriQuery(uri, null, null);
        // A URI from which UriQuery derives no where clause is reported as a directory type,
        // otherwise as a single item; for example, table "favorites" with no row gives
        // "vnd.android.cursor.dir/favorites".
        return TextUtils.isEmpty(uriQuery.where) ? "vnd.android.cursor.dir/" + uriQuery.table : "vnd.android.cursor.item/" + uriQuery.table;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        UriQuery uriQuery = new UriQuery(uri);
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        stampModified(contentValues);
        long rowId = insertRow(writableDatabase, uriQuery.table, contentValues);
        // SQLiteDatabase.insert returns -1 on failure; a row id of 0 is also treated as failure,
        // and null is returned without a notification.
        if (rowId <= 0) {
            return null;
        }
        // The notification goes to the URI with the new row id appended, not to the URI passed in.
        uri = ContentUris.withAppendedId(uri, rowId);
        notifyChange2(uri);
        return uri;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        this.dbHelper = new LauncherDatabaseHelper(context);
        // Registers this instance with LauncherApp so other launcher code can reach the provider.
        LauncherApp.setLauncherProvider(this);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The whole URI string is compared with these two values, and a match returns null instead
        // of a cursor, so callers must handle null.
        if (uri.toString().equals("gameApps.db") || uri.toString().equals(Favorites.IGNORED_QUERY_URI)) {
            return null;
        }
        UriQuery uriQuery = new UriQuery(uri, selection, selectionArgs);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(uriQuery.table);
        Cursor cursor = builder.query(this.dbHelper.getWritableDatabase(), projection, uriQuery.where, uriQuery.args, null, null, sortOrder);
        // Binds the cursor to this URI so that notifyChange2 calls for it reach the cursor's
        // observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    static long insertRow(SQLiteDatabase db, String table, ContentValues contentValues) {
        // Every row must carry its own "_id", taken from getNextItemId for rows built in this
        // class; the return value is SQLiteDatabase.insert's row id, or -1 on failure.
        if (contentValues.containsKey("_id")) {
            return db.insert(table, null, contentValues);
        }
        throw new RuntimeException("Error: attempting to add item without specifying an id");
    }

    // Removes the favorites row with the given id.
    static void deleteItemFromDatabase(SQLiteDatabase database, long id) {
        // Writes straight to the database through the item's content URI, so no "modified" stamp
        // is set and no change notification is sent.
        Uri uri = Favorites.getContentUri(id);
        UriQuery uriQuery = new UriQuery(uri, null, null);
        database.delete(uriQuery.table, uriQuery.where, uriQuery.args);
    }

    static boolean setNeedsLoad() {
        // Always returns true.
        needsLoad = true;
        return true;
    }

    public static boolean needsReload() {
        // Always returns false.
        return false;
    }

    public final long getNextItemId() {
        return this.dbHelper.getNextItemId();
    }

    /**
     * On a fresh database this loads the workspace XML. A zero resId means the stored or device
     * default resource is used, and a nonzero resId is saved for later calls. Otherwise it
     * imports the first page or checks the database, unless the data was upgraded.
     */
    public final synchronized void loadDefaultWorkspace(int resId, LoadCallback loadCallback) {
        boolean addAllApps = false;
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("com.ol.launcher.prefs", Context.MODE_PRIVATE);
        // The empty-database flag takes priority; the upgrade and first-page-import flags are
        // checked only when it is absent.
        if (sharedPreferences.getBoolean("EMPTY_DATABASE_CREATED", false)) {
            int workspaceResId = resId;
            if (resId == 0) {
                workspaceResId = sharedPreferences.getInt("DEFAULT_WORKSPACE_RESOURCE_ID", Launcher.isSmallPhone ? R.xml.default_workspace_smallphone : R.xml.default_workspace);
            }
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // The removal is committed only after loadXml and markNeedsLoad have run, so if
            // loading throws, the flag stays set and the next call tries again.
            edit.remove("EMPTY_DATABASE_CREATED");
            edit.putInt("KEY_RECOMMEND_VERSION", 5);
            if (resId != 0) {
                edit.putInt("DEFAULT_WORKSPACE_RESOURCE_ID", resId);
            }
            LauncherDatabaseHelper.loadXml(this.dbHelper, this.dbHelper.getWritableDatabase(), workspaceResId);
            LauncherDatabaseHelper.markNeedsLoad(this.dbHelper);
            edit.commit();
            // Default shortcuts are added only on this fresh-database path, and only when a
            // callback is supplied.
            if (loadCallback != null) {
                addDefaultShortcuts(loadCallback);
            }
        } else if (!sharedPreferences.getBoolean("UPGRADED_FROM_OLD_DATABASE", false)) {
            if (sharedPreferences.getBoolean("LOAD_FIRST_PAGE_AFTER_IMPORT", false)) {
                LauncherDatabaseHelper.loadXml(this.dbHelper, this.dbHelper.getWritableDatabase(),
                        Launcher.isSmallPhone ? R.xml.first_page_import_smallphone : R.xml.first_page_import);
            } else {
                this.dbHelper.checkDatabase(this.dbHelper.getWritableDatabase());
            }
        }
        // The flag defaults to true, so the first call on new preferences adds the all-apps
        // shortcut. It is cleared before loading, so the shortcut is loaded at most once even if
        // loadXml fails.
        if (sharedPreferences.getBoolean("NEED_ADD_ALLAPPS_SHORTCUT", true)) {
            sharedPreferences.edit().putBoolean("NEED_ADD_ALLAPPS_SHORTCUT", false).commit();
            addAllApps = true;
        }
        if (addAllApps) {
            LauncherDatabaseHelper.loadXml(this.dbHelper, this.dbHelper.getWritableDatabase(), R.xml.allapps_shortcut);
        }
    }

    private void addDefaultShortcuts(LoadCallback loadCallback) {
        // A fixed list of twelve package names, in priority order.
        ArrayList packages = new ArrayList();
        packages.add("com.facebook.katana");
        packages.add("com.twitter.android");
        packages.add("com.whatsapp");
        packages.add("com.tencent.mm");
        packages.add("com.tencent.mobileqq");
        packages.add("jp.naver.line.android");
        packages.add("com.skype.rover");
        packages.add("com.kakao.talk");
        packages.add("com.instagram.android");
        packages.add("com.android.vending");
        packages.add("com.google.android.gm");
        packages.add("com.evernote");
        ArrayList apps = new ArrayList();
        Iterator it = packages.iterator();
        while (it.hasNext()) {
            String packageName = (String) it.next();
            try {
                List activities = AppListUpdater.queryLauncherActivities(LauncherApp.getInstance(), packageName);
                // Only the first four packages that resolve to at least one launcher activity are
                // kept; later packages are still queried but not added, and any package whose
                // lookup throws is skipped.
                if (activities.size() > 0 && apps.size() < 4) {
                    apps.add(new AppInfoItem((ResolveInfo) activities.get(0), loadCallback));
                }
            } catch (Exception e) {
                // Packages that cannot be resolved are skipped.
            }
        }
        ContentValues contentValues = new ContentValues();
        // The row width comes from the current device profile and sets where each shortcut wraps.
        int columns = (int) LauncherApp.getInstance().getDynamicGrid().getDeviceProfile().numColumns;
        int size = apps.size();
        Resources resources = getContext().getResources();
        int startX = resources.getInteger(R.integer.load_favorited_shortcut_cellx_default);
        int startY = resources.getInteger(R.integer.load_favorited_shortcut_celly_default);
        // Shortcuts fill rows from the configured start cell. For example, with 4 columns, startX
        // 0 and startY 1, index 3 goes to cell (3, 1) and index 5 would go to cell (1, 2).
        for (int index = 0; index < size; index++) {
            AppInfoItem app = (AppInfoItem) apps.get(index);
            // One ContentValues object is reused for every shortcut and cleared first, so no
            // column carries over from the previous row.
            contentValues.clear();
            contentValues.put("container", Integer.valueOf(-100));
            contentValues.put("screen", Integer.valueOf(1));
            contentValues.put("cellX", Integer.valueOf((index % columns) + startX));
            contentValues.put("cellY", Integer.valueOf((index / columns) + startY));
            contentValues.put("title", app.title.toString());
            contentValues.put("intent", app.intent.toUri(0));
            contentValues.put("itemType", Integer.valueOf(0));
            contentValues.put("spanX", Integer.valueOf(1));
            contentValues.put("spanY", Integer.valueOf(1));
            // Each row gets a fresh id from the helper, as insertRow requires an "_id".
            contentValues.put("_id", Long.valueOf(this.dbHelper.getNextItemId()));
            // Inserted directly with insertRow, so these rows get no "modified" stamp and no
            // change notification.
            insertRow(this.dbHelper.getWritableDatabase(), "favorites", contentValues);
        }
    }

    public final synchronized boolean consumeLoadFlag() {
        boolean result = true;
        synchronized (this) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("com.ol.launcher.prefs", Context.MODE_PRIVATE);
            // needsLoad is always reset, but the result is true whenever the upgrade or
            // first-page-import flag is set. For example, with neither flag set and needsLoad
            // false, the result is false; with either flag set, the result is true.
            boolean wasNeeded = needsLoad;
            needsLoad = false;
            if (!(sharedPreferences.getBoolean("UPGRADED_FROM_OLD_DATABASE", false) || sharedPreferences.getBoolean("LOAD_FIRST_PAGE_AFTER_IMPORT", false))) {
                result = wasNeeded;
            }
        }
        return result;
    }

    public final synchronized void clearImportFlags() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("com.ol.launcher.prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit;
        // Only one flag is cleared per call, the upgrade flag first; if both are set, a second
        // call is needed to clear the first-page-import flag.
        if (sharedPreferences.getBoolean("UPGRADED_FROM_OLD_DATABASE", false)) {
            edit = sharedPreferences.edit();
            edit.remove("UPGRADED_FROM_OLD_DATABASE");
            edit.commit();
        } else if (sharedPreferences.getBoolean("LOAD_FIRST_PAGE_AFTER_IMPORT", false)) {
            edit = sharedPreferences.edit();
            edit.remove("LOAD_FIRST_PAGE_AFTER_IMPORT");
            edit.commit();
        }
    }

    public final long getNextScreenId() {
        return this.dbHelper.getNextScreenId();
    }

    public final void deleteScreen(long id) {
        this.dbHelper.deleteScreen(id);
    }

    public final long getMaxItemId() {
        return this.dbHelper.getMaxItemId();
    }

    public final void deleteItem(long id) {
        this.dbHelper.deleteItem(id);
    }

    public final long getMaxScreenId() {
        return this.dbHelper.getMaxScreenId();
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        UriQuery uriQuery = new UriQuery(uri, selection, selectionArgs);
        // The stamp is added to the caller's ContentValues before the update runs.
        stampModified(contentValues);
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        int count;
        try {
            count = writableDatabase.update(uriQuery.table, contentValues, uriQuery.where, uriQuery.args);
            if (count > 0) {
                notifyChange2(uri);
            }
        } catch (SQLException e) {
            count = 0;
        }
        return count;
    }
}
