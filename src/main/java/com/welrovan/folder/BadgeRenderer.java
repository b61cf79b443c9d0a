package com.welrovan.folder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.widget.Toast;

import com.ol.launcher.setting.SettingsProvider;
import com.welrovan.ol.R;

/**
 * Icon drawing helpers of the home screen (icon sizes per container, icon drawables, badges and
 * themed re-renders) and view geometry shared by the drag code.
 */
public final class BadgeRenderer {
    /** Icon size modes: the home screen, the drawer, the dock, anything else (folders). */
    static final int MODE_DESKTOP = 1;
    static final int MODE_DRAWER = 2;
    static final int MODE_HOTSEAT = 3;
    static final int MODE_OTHER = 4;
    /** The drawer with padded icons. */
    static final int MODE_DRAWER_PADDED = 5;
    /** The largest count a badge shows. */
    static final int MAX_BADGE_COUNT = 99;
    private static final float BADGE_RADIUS_DP = 9f;
    private static final float NEW_DOT_RADIUS_DP = 5f;

    private BadgeRenderer() {
    }

    /**
     * The icon size in pixels for a size mode: the home screen and the dock follow the icon
     * scale setting, the drawer its own scale, the rest the default size.
     */
    public static int getIconSize(Context context, int mode) {
        DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        switch (mode) {
            case MODE_DESKTOP:
            case MODE_HOTSEAT:
                return grid.iconSizePx;
            case MODE_DRAWER:
            case MODE_DRAWER_PADDED:
                return (int) (grid.defaultIconSize * SettingsProvider.AppSettings.getDrawerIconScale(context));
            default:
                return grid.defaultIconSize;
        }
    }

    /** The bitmap as an icon drawable sized for the mode. */
    public static Drawable createIconDrawable(Context context, Bitmap icon, int mode) {
        Drawable d = bitmapToDrawable(icon);
        scaleIconDrawable(context, d, mode);
        return d;
    }

    public static Drawable bitmapToDrawable(Bitmap icon) {
        return new FastBitmapDrawable(icon);
    }

    public static void scaleIconDrawable(Context context, Drawable d, int mode) {
        int size = getIconSize(context, mode);
        d.setBounds(0, 0, size, size);
    }

    /** Draws the drawable into a bitmap of the default icon size. */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        int size = getIconSize(context, MODE_OTHER);
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, size, size);
        icon.draw(new Canvas(b));
        return b;
    }

    /**
     * A copy of the icon with the count (up to 99, more shows "99+") in a red badge at its top
     * right; a count of 0 or less gives the plain icon. scale is the icon's own scale, which the
     * badge follows.
     */
    public static Bitmap renderIcon(Launcher launcher, Bitmap icon, int count, float scale) {
        Bitmap out = icon.copy(Bitmap.Config.ARGB_8888, true);
        if (count > 0) {
            float radius = Math.min(out.getWidth() / 3f,
                    BADGE_RADIUS_DP * launcher.getResources().getDisplayMetrics().density * scale);
            Canvas canvas = new Canvas(out);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.RED);
            canvas.drawCircle(out.getWidth() - radius, radius, radius, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(radius * (count > MAX_BADGE_COUNT ? 0.8f : 1.1f));
            String text = count > MAX_BADGE_COUNT ? MAX_BADGE_COUNT + "+" : String.valueOf(count);
            canvas.drawText(text, out.getWidth() - radius, radius - (paint.ascent() + paint.descent()) / 2, paint);
        }
        return out;
    }

    /** A copy of the theme store's icon; with tint it carries a red "new" dot at its top right. */
    public static Bitmap renderThemedIcon(Launcher launcher, Bitmap icon, boolean tint, float scale) {
        Bitmap out = icon.copy(Bitmap.Config.ARGB_8888, true);
        if (tint) {
            float radius = NEW_DOT_RADIUS_DP * launcher.getResources().getDisplayMetrics().density * scale;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.RED);
            new Canvas(out).drawCircle(out.getWidth() - radius, radius, radius, paint);
        }
        return out;
    }

    /**
     * Puts the position of the point out (taken in the view's own coordinates) into out, in the
     * ancestor's coordinates, through every parent's position, scroll, translation and scale. The
     * view's own scroll counts only with includeRootScroll. Returns the total scale on the way.
     */
    public static float getLocationInAncestor(View view, View ancestor, int[] out, boolean includeRootScroll) {
        float[] pt = {out[0], out[1]};
        float scale = 1.0f;
        View v = view;
        while (v != ancestor && v != null) {
            if (v != view || includeRootScroll) {
                pt[0] -= v.getScrollX();
                pt[1] -= v.getScrollY();
            }
            v.getMatrix().mapPoints(pt);
            pt[0] += v.getLeft();
            pt[1] += v.getTop();
            scale *= v.getScaleX();
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        out[0] = Math.round(pt[0]);
        out[1] = Math.round(pt[1]);
        return scale;
    }

    public static boolean isRtl(Resources res) {
        return res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean atLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** The messaging-app category of intents exists from API 15. */
    public static boolean isSmsAppSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Starts the activity for a result; when nothing handles the intent, a toast says so. */
    public static void startForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    // ---- drawer ----

    /**
     * Turns the point coords, in root's coordinates, into descendant's own coordinates (the reverse
     * of getLocationInAncestor); returns the descendant's scale in root.
     */
    public static float mapCoordsToDescendant(View descendant, View root, int[] coords) {
        int[] origin = {0, 0};
        float scale = getLocationInAncestor(descendant, root, origin, false);
        coords[0] = Math.round((coords[0] - origin[0]) / scale);
        coords[1] = Math.round((coords[1] - origin[1]) / scale);
        return scale;
    }

    // ---- folders area ----

    /** Whether folder previews draw through a layer of their own (else the icon's layer type is set). */
    static boolean useLayerPreview;
}
