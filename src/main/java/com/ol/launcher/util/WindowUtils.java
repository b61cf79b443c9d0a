/*
 * Adjusts system window chrome for the launcher. It measures the status bar, applies a
 * vendor-specific transparent flag found by reflection, colors the bars or fakes a colored status
 * bar depending on platform level, tells whether on-screen navigation keys are needed, and shows
 * the desktop-lock padlock dialog. All methods are static and keep no state of their own.
 * setTranslucentBarColor hands off to setStatusAndNavigationBarColor on Lollipop and up, and uses
 * getStatusBarHeight on KitKat. The lock tip goes through showPadlockDialog, whose one-element
 * boolean array is the flag that decides whether the dialog is shown.
 */
package com.ol.launcher.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrovan.ol.R;
import com.ol.launcher.dialog.DialogBuilder;

import java.lang.reflect.Field;

public final class WindowUtils {

    public static int getStatusBarHeight(Context ctx) {
        int result = 0;
        // Looks up the framework's own dimension by name; an id of 0 means the platform has none,
        // so 0 px is returned instead of throwing.
        int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = ctx.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int applyTransparentSystemUi(View rootView) {
        try {
            int flag = -1;

            Context ctx = rootView.getContext();
            PackageManager pm = ctx.getPackageManager();
            // Vendor builds are recognised by the shared library names they register; the first
            // name matching one of the three checks picks which View constant name to read, and
            // the loop stops there.
            String[] features = pm.getSystemSharedLibraryNames();

            String flagName = null;
            for (int i = 0; i < features.length; i++) {
                String feature = features[i];
                if ("touchwiz".equals(feature)) {
                    flagName = "SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND";
                } else if (feature.startsWith("com.sonyericsson.navigationbar")) {
                    flagName = "SYSTEM_UI_FLAG_TRANSPARENT";
                } else if (feature.startsWith("com.htc.")) {
                    flagName = "SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND";
                }
                if (flagName != null) {
                    break;
                }
            }
            // No match leaves flag at -1, the value callers get for nothing applied.
            if (flagName == null) {
                return flag;
            }
            // The constant is read by reflection as a static int (null receiver) and is applied
            // only when the field really is a primitive int; a missing field, an access failure or
            // any other exception, such as a null library array, falls through to -1.
            Field flagField = View.class.getDeclaredField(flagName);
            if (flagField.getType() == Integer.TYPE) {
                flag = flagField.getInt(null);
                rootView.setSystemUiVisibility(flag);
            }
            return flag;
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        } catch (Exception e) {
        }
        return -1;
    }

    public static void showPadlockDialog(final Context ctx, final boolean[] showFlag) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        @SuppressLint("InflateParams")
        ViewGroup dialogView = (ViewGroup) inflater.inflate(R.layout.dialog_desktop_lock, null);

        final ImageView lockPadlock = (ImageView) dialogView.findViewById(R.id.padlock);

        DialogBuilder dlg = new DialogBuilder(ctx);

        dlg.setTitle(R.string.pref_desktop_lock_dialog_title);

        dlg.setView(dialogView);
        dlg.setNegativeButton(R.string.cancel, new CancelClickListener(dlg));
        dlg.setOnDismissListener(new DialogDismissListener(showFlag));

        // Holding the padlock is the unlock gesture; the listener gets the context and the builder
        // so it can act on the dialog.
        lockPadlock.setOnLongClickListener(new PadlockLongClickListener(ctx, dlg));

        // showFlag is a one-element array so the same flag can be shared with the dismiss
        // listener; the dialog is shown only while it is false and is then marked true, so calls
        // made while it stays true do not show another dialog.
        if (!showFlag[0]) {
            dlg.show();
            showFlag[0] = true;
        }

        new DialogShowThread(dlg).start();
    }

    public static void setStatusAndNavigationBarColor(Window window, int color) {
        // Bar colors exist only from Lollipop; below that the call does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            // Translucent flags must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or the
            // window does not paint the colors; NoSuchMethodError is caught in case these methods
            // are absent at run time.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
        } catch (Exception e) {
            // ignore
        } catch (NoSuchMethodError e) {
            // ignore
        }
    }

    public static void setTranslucentBarColor(Window window, int color, int marginTop) {
        // Lollipop and up color the bars directly; KitKat gets a translucent status bar with a
        // colored view under it; older platforms are left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusAndNavigationBarColor(window, color);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup rootView = (ViewGroup) window.findViewById(android.R.id.content);

            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // The content's first child is pushed below the status bar: a 72 px bar with marginTop
            // 8 gives topMargin 80. The child is skipped when it already clears the bar or is
            // itself a bar-height strip from an earlier call, so repeated calls do not add the
            // offset twice. Its params must be FrameLayout.LayoutParams, since they are cast to
            // that type.
            int statusBarHeight = getStatusBarHeight(window.getContext());
            View targetView = rootView.getChildAt(0);
            if (targetView != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) targetView.getLayoutParams();
                if (params != null && params.topMargin < statusBarHeight && params.height != statusBarHeight) {
                    // fitsSystemWindows is turned off so the framework does not add its own inset
                    // on top of the margin.
                    ViewCompat.setFitsSystemWindows(targetView, false);
                    params.topMargin = statusBarHeight + marginTop;
                    targetView.setLayoutParams(params);
                }
            }

            // A child of exactly bar height at index 0 is taken as the strip from an earlier call
            // and is only recolored; otherwise a new full-width strip of bar height is inserted at
            // index 0, where later calls will find it.
            View tv = rootView.getChildAt(0);
            if (tv != null && tv.getLayoutParams() != null &&
                    tv.getLayoutParams().height == statusBarHeight) {
                tv.setBackgroundColor(color);
            } else {
                View statusView = new View(window.getContext());
                ViewGroup.LayoutParams statusParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                statusView.setBackgroundColor(color);

                rootView.addView(statusView, 0, statusParams);
            }
        }
    }

    @SuppressLint("NewApi")
    public static boolean needsSoftNavigationBar(Context ctx) {
        // On old platforms a missing API raises NoSuchMethodError, which counts as the key being
        // absent.
        boolean hasMenuKey = false;
        try {
            hasMenuKey = ViewConfiguration.get(ctx).hasPermanentMenuKey();
        } catch (NoSuchMethodError err) {
        }

        boolean hasBackKey = false;
        try {
            hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        } catch (NoSuchMethodError err) {
        }

        // A soft bar is assumed only when the device has neither a permanent menu key nor a
        // hardware back key.
        return !hasMenuKey && !hasBackKey;
    }

    // ---- folders area ----

    /**
     * Tells that the desktop is locked, when an item of it (or of a folder) is held down: the
     * padlock dialog, from which a long press unlocks it.
     */
    public static void showDesktopLockedTip(Context ctx, View anchor) {
        // A fresh false flag means the dialog is always shown from here.
        showPadlockDialog(ctx, new boolean[1]);
    }
}
