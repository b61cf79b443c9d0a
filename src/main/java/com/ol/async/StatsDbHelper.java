/*
 * Opens the ad_install.db database at schema version 1 and creates the adstats table on first use.
 * The table holds an autoincrement id, the package name, the source type and a millisecond
 * timestamp. onUpgrade leaves the schema unchanged.
 */
package com.ol.async;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class StatsDbHelper extends SQLiteOpenHelper {
    final InstallStatsDb owner;

    public StatsDbHelper(InstallStatsDb statsDb, Context context) {
        super(context, "ad_install.db", null, 1);
        owner = statsDb;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists adstats (id integer not null primary key autoincrement, packagename text not null, stats_type integer not null, stats_time integer not null);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
