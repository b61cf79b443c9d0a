/*
 * Process-wide store of pending ad-install records in the SQLite table adstats, kept by
 * recordInstall at one row per package and source type. recordInstall stamps an existing row with
 * the current time or inserts a new one. popInstallType later reads the newest row for a package,
 * reports how long ago it was recorded, deletes it and returns its type. Both methods lock on the
 * instance and open and close the database on every call.
 */
package com.ol.async;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class InstallStatsDb {
    private static InstallStatsDb instance;
    /**
     * Application context, shared with InstallReportTask for its reporting calls.
     */
    Context appContext;
    private StatsDbHelper dbHelper;

    private InstallStatsDb(Context context) {
        appContext = context.getApplicationContext();
        dbHelper = new StatsDbHelper(this, appContext);
    }

    public static InstallStatsDb getInstance(Context context) {
        if (instance == null) {
            instance = new InstallStatsDb(context);
        }
        return instance;
    }

    public final int popInstallType(String packageName) {
        synchronized (this) {
            SQLiteDatabase DB = dbHelper.getWritableDatabase();
            // Stays -1 when the package has no row, which callers treat as nothing to report.
            int type = -1;
            long currentTimeMillis = System.currentTimeMillis();
            Cursor cursor = DB.query("adstats", null, "packagename = ?", new String[]{packageName}, null, null, "stats_time DESC");
            if (cursor != null && cursor.getCount() > 0) {
                // Each call consumes only the newest row; older rows of other types for the same
                // package stay for later calls.
                cursor.moveToFirst();
                type = cursor.getInt(cursor.getColumnIndex("stats_type"));
                long time = cursor.getLong(cursor.getColumnIndex("stats_time"));
                // Elapsed milliseconds are divided by 5000 and then multiplied by 5. For example,
                // 12,345 ms gives 12345/5000 = 2, so 10, and the cap keeps the value at most 3005.
                int min = (int) (((long) 5) * ((currentTimeMillis - time) / 5000));
                if (min > 3005) {
                    min = 3005;
                }
                // A type-8 record under 600 of these units old also reports which of three known
                // packages was installed; any other package sends nothing extra.
                if (type == 8 && min < 600) {
                    if (packageName.equals("com.ol.ms")) {
                        StatsReporter.reportEventWithParam(appContext, "second_dock_install_kk_app_para", "kksms");
                    } else if (packageName.equals("com.ol.contacts")) {
                        StatsReporter.reportEventWithParam(appContext, "second_dock_install_kk_app_para", "kkcontact");
                    } else if (packageName.equals("com.ol.dialer")) {
                        StatsReporter.reportEventWithParam(appContext, "second_dock_install_kk_app_para", "kkphone");
                    }
                }
                StatsReporter.reportEventWithParam(appContext, "install_ad_app_number_minutes", String.valueOf(min));
                // Deletes only this row, by its id.
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                DB.delete("adstats", "id = ?", new String[]{String.valueOf(id)});
            }
            if (cursor != null) {
                cursor.close();
            }
            if (!(DB == null || !DB.isOpen())) {
                DB.close();
            }
            return type;

        }
    }

    public final void recordInstall(String packageName, int type) {
        synchronized (this) {
            SQLiteDatabase DB = dbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("packagename", packageName);
            cv.put("stats_type", type);
            // Looks for a row with the same package and type, so repeated records refresh its time
            // instead of adding duplicates.
            Cursor cursor = DB.query("adstats", null, "packagename = ? and stats_type = ?", new String[]{packageName, String.valueOf(type)}, null, null, null);
            if (cursor == null || cursor.getCount() <= 0) {
                cv.put("stats_time", Long.valueOf(System.currentTimeMillis()));
                DB.insert("adstats", null, cv);
            } else {
                cursor.moveToFirst();
                int index = cursor.getInt(cursor.getColumnIndex("id"));
                cv.put("stats_time", Long.valueOf(System.currentTimeMillis()));
                DB.update("adstats", cv, "id = ?", new String[]{String.valueOf(index)});
            }
            if (cursor != null) {
                cursor.close();
            }
            DB.close();

        }
    }

    public final void reportInstallAsync(String packageName) {
        // The package goes both to the constructor and to execute; AsyncTask runs the lookup and
        // reporting off the main thread.
        new InstallReportTask(this, packageName).execute(new String[]{packageName});
    }
}
