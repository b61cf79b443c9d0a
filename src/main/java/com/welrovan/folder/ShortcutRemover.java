package com.welrovan.folder;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.welrovan.ol.R;

import java.io.ByteArrayOutputStream;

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

    // ---- edit mode: the previews of the widget tab ----

    private final Context context;
    private final PackageManager packageManager;
    private int previewWidth;
    private int previewHeight;

    public ShortcutRemover(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
    }

    /** The room, in pixels, that each preview of a page has. */
    void setPreviewSize(int width, int height, PagedViewCellLayout layout) {
        previewWidth = width;
        previewHeight = height;
    }

    /** The widest a preview of spanX cells is drawn: its room, or the span on the home screen when narrower. */
    int maxWidthForWidgetPreview(int spanX) {
        return Math.min(previewWidth, spanX * LauncherApp.getInstance().getDynamicGrid().getDeviceProfile().cellWidthPx);
    }

    /**
     * The preview of an entry of the widget tab (an app widget, a shortcut maker or a built-in
     * widget): from the cache when it holds one of this size, else made now and kept there.
     */
    Object getPreview(Object entry) {
        String name;
        if (entry instanceof AppWidgetProviderInfo) {
            name = WIDGET_PREFIX + ((AppWidgetProviderInfo) entry).provider.flattenToString();
        } else if (entry instanceof ResolveInfo) {
            ResolveInfo info = (ResolveInfo) entry;
            name = SHORTCUT_PREFIX + new ComponentName(info.activityInfo.packageName, info.activityInfo.name).flattenToString();
        } else {
            name = WIDGET_PREFIX + context.getPackageName() + "/" + ((AppInfo) entry).type;
        }
        String size = previewWidth + "x" + previewHeight;
        SQLiteDatabase db = LauncherApp.getInstance().getDb().getWritableDatabase();
        Cursor c = db.query(CacheDb.TABLE_NAME, new String[] {"preview_bitmap"}, "name = ? AND size = ?",
                new String[] {name, size}, null, null, null);
        try {
            if (c.moveToNext()) {
                byte[] png = c.getBlob(0);
                return BitmapFactory.decodeByteArray(png, 0, png.length);
            }
        } finally {
            c.close();
        }
        Bitmap preview;
        if (entry instanceof AppWidgetProviderInfo) {
            AppWidgetProviderInfo info = (AppWidgetProviderInfo) entry;
            int[] span = Launcher.getSpanForWidget(context, info);
            preview = generateWidgetPreview(info.provider, info.previewImage, info.icon, span[0], span[1],
                    maxWidthForWidgetPreview(span[0]), null, null);
        } else if (entry instanceof ResolveInfo) {
            Drawable icon = ((ResolveInfo) entry).activityInfo.loadIcon(packageManager);
            int side = Math.min(Math.min(previewWidth, previewHeight), icon.getIntrinsicWidth());
            preview = Bitmap.createBitmap(Math.max(1, side), Math.max(1, side), Bitmap.Config.ARGB_8888);
            renderDrawableToBitmap(icon, preview, 0, 0, side, side);
        } else {
            AppInfo info = (AppInfo) entry;
            preview = generateWidgetPreview(new ComponentName(context, Launcher.class), WidgetFactory.getPreviewResId(info),
                    R.mipmap.ic_launcher_home, info.spanX, info.spanY, maxWidthForWidgetPreview(info.spanX), null, null);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        preview.compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("size", size);
        values.put("preview_bitmap", png.toByteArray());
        db.insertWithOnConflict(CacheDb.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return preview;
    }

    /**
     * A widget's preview: its preview image from the provider's package, or else a box of its cells
     * with its icon in the middle; scaled down to maxWidth (and the preview room's height). The
     * width before scaling goes into preScaledWidthOut; preview, when given, is drawn into.
     */
    Bitmap generateWidgetPreview(ComponentName provider, int previewImage, int iconId, int spanX, int spanY,
            int maxWidth, Bitmap preview, int[] preScaledWidthOut) {
        Drawable image = previewImage != 0 ? packageManager.getDrawable(provider.getPackageName(), previewImage, null) : null;
        DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        int width = image != null ? image.getIntrinsicWidth() : spanX * grid.cellWidthPx;
        int height = image != null ? image.getIntrinsicHeight() : spanY * grid.cellHeightPx;
        if (preScaledWidthOut != null) {
            preScaledWidthOut[0] = width;
        }
        float scale = Math.min(1f, maxWidth / (float) width);
        if (previewHeight > 0) {
            scale = Math.min(scale, previewHeight / (float) height);
        }
        int w = Math.max(1, (int) (width * scale));
        int h = Math.max(1, (int) (height * scale));
        if (preview == null) {
            preview = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        if (image != null) {
            renderDrawableToBitmap(image, preview, 0, 0, w, h);
        } else {
            Drawable box = context.getResources().getDrawable(R.drawable.screenpanel_for_widget_custom);
            renderDrawableToBitmap(box, preview, 0, 0, w, h);
            Drawable icon = packageManager.getDrawable(provider.getPackageName(), iconId, null);
            if (icon != null) {
                int side = Math.min(Math.min(w, h), grid.iconSizePx);
                renderDrawableToBitmap(icon, preview, (w - side) / 2, (h - side) / 2, side, side);
            }
        }
        return preview;
    }

    /** Draws the drawable into the bitmap's area at x, y of w by h pixels. */
    static void renderDrawableToBitmap(Drawable d, Bitmap bitmap, int x, int y, int w, int h) {
        Canvas canvas = new Canvas(bitmap);
        Rect old = new Rect(d.getBounds());
        d.setBounds(x, y, x + w, y + h);
        d.draw(canvas);
        d.setBounds(old);
    }
}
