package com.welrovan.folder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.widget.Toast;

import com.welrovan.ol.R;

/**
 * Icon drawing helpers of the home screen (icon sizes per container, icon drawables, badges and
 * themed re-renders) and view geometry shared by the drag code.
 */
public final class BadgeRenderer {
    private BadgeRenderer() {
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

    // ---- drawer (issue 6) ----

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
}
