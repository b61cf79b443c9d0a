package com.welrovan.folder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The preview loader of widgets and shortcuts; it keeps the previews in a cache database, whose
 * rows of a package removeShortcuts drops when the package changes.
 */
public class ShortcutRemover {
    static final String WIDGET_PREFIX = "Widget:";
    static final String SHORTCUT_PREFIX = "Shortcut:";

    /** The preview cache: one bitmap per widget or shortcut component and size. */
    public static final class CacheDb extends SQLiteOpenHelper {
        static final String TABLE_NAME = "shortcut_and_widget_previews";

        CacheDb(Context context) {
            super(context, "widgetpreviews.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (name TEXT NOT NULL, size TEXT NOT NULL, "
                    + "preview_bitmap BLOB, PRIMARY KEY (name, size))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }

    /** Drops the cached previews of the package's widgets and shortcuts. */
    static void removeShortcuts(CacheDb db, String packageName) {
        db.getWritableDatabase().delete(CacheDb.TABLE_NAME, "name LIKE ? OR name LIKE ?",
                new String[] {WIDGET_PREFIX + packageName + "/%", SHORTCUT_PREFIX + packageName + "/%"});
    }
}
