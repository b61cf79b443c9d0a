package com.welrovan.folder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.ol.launcher.compat.ActivityInfoCompat;
import com.ol.launcher.compat.LauncherAppsCompat;
import com.ol.launcher.compat.LauncherUser;
import com.ol.launcher.theme.ThemeIconResolver;
import com.ol.launcher.util.ComponentUserKey;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The icon cache: the label and icon of each app component and user, loaded from the package
 * manager once and kept until the app changes.
 */
public class DefaultIcons implements LoadCallback {
    private static final class Entry {
        CharSequence title;
        Bitmap icon;
    }

    private final Context context;
    private final PackageManager packageManager;
    private final int iconSize;
    private final HashMap<ComponentUserKey, Entry> cache = new HashMap<ComponentUserKey, Entry>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler workerHandler;
    private Bitmap defaultIcon;

    public DefaultIcons(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.iconSize = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
    }

    /** The thread that loads icons in the background. */
    void setWorkerHandler(Handler handler) {
        workerHandler = handler;
    }

    public synchronized Bitmap getIcon(ComponentName component, LauncherUser user) {
        return getEntry(component, user, null).icon;
    }

    public synchronized CharSequence getTitle(ComponentName component, LauncherUser user) {
        return getEntry(component, user, null).title;
    }

    @Override
    public synchronized void updateShortcut(AppInfoItem info, ActivityInfoCompat activityInfo, boolean refresh) {
        if (refresh) {
            cache.remove(new ComponentUserKey(info.componentName, info.user));
        }
        Entry entry = getEntry(info.componentName, info.user, activityInfo);
        info.title = entry.title;
        info.iconBitmap = entry.icon;
        info.usingLowResIcon = false;
    }

    @Override
    public synchronized void removeComponent(ComponentName component, LauncherUser user) {
        cache.remove(new ComponentUserKey(component, user));
    }

    /** Forgets the cached labels and icons of the package, so they load again. */
    public synchronized void updateIcons(String packageName, LauncherUser user) {
        for (Iterator<ComponentUserKey> it = cache.keySet().iterator(); it.hasNext();) {
            ComponentUserKey key = it.next();
            if (key.component.getPackageName().equals(packageName) && key.user.equals(user)) {
                it.remove();
            }
        }
    }

    public Drawable getFullResIcon(ActivityInfo info) {
        return info.loadIcon(packageManager);
    }

    /**
     * Loads the full icon of the item on the worker thread; the target then takes the item again
     * on the main thread, unless the request was cancelled.
     */
    public IconLoadRequest loadIconInBackground(final ItemInfoTarget target, final AppItemTag info) {
        final IconLoadRequest[] request = new IconLoadRequest[1];
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Intent intent = info.getIntent();
                ComponentName component = intent != null ? intent.getComponent() : null;
                if (component != null && info instanceof AppInfo) {
                    ((AppInfo) info).iconBitmap = getIcon(component, info.user);
                    ((AppInfo) info).usingLowResIcon = false;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!request[0].cancelled) {
                            target.applyItemInfo(info);
                        }
                    }
                });
            }
        };
        Handler handler = workerHandler != null ? workerHandler : mainHandler;
        request[0] = new IconLoadRequest(task, handler);
        handler.post(task);
        return request[0];
    }

    private Entry getEntry(ComponentName component, LauncherUser user, ActivityInfoCompat activityInfo) {
        ComponentUserKey key = new ComponentUserKey(component, user);
        Entry entry = cache.get(key);
        if (entry == null) {
            entry = new Entry();
            if (activityInfo == null) {
                activityInfo = LauncherAppsCompat.getInstance(context)
                        .resolveActivity(new Intent().setComponent(component), user);
            }
            if (activityInfo != null) {
                // A name the user gave the app in the item editor stands for its label.
                String edited = context.getSharedPreferences("com.ol.launcher.prefs", Context.MODE_PRIVATE)
                        .getString(TITLE_KEY + component.flattenToString(), null);
                entry.title = edited != null ? edited : activityInfo.getLabel();
                entry.icon = themed(component, createIconBitmap(activityInfo.getIcon()));
            } else {
                entry.title = component.getShortClassName();
                entry.icon = getDefaultIcon();
            }
            cache.put(key, entry);
        }
        return entry;
    }

    /** The icon of an app that has none or is gone. */
    public synchronized Bitmap getDefaultIcon() {
        if (defaultIcon == null) {
            defaultIcon = createIconBitmap(packageManager.getDefaultActivityIcon());
        }
        return defaultIcon;
    }

    /** Draws the drawable into a square bitmap of the launcher icon size. */
    Bitmap createIconBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null
                && ((BitmapDrawable) drawable).getBitmap().getWidth() == iconSize) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, iconSize, iconSize);
        drawable.draw(canvas);
        return bitmap;
    }

    // ---- Item editor: the names the user gives apps ----

    private static final String TITLE_KEY = "app_title_";

    /** Keeps the name the user gave the app; it is the app's title from now on, after a restart too. */
    public synchronized void setTitle(ComponentName component, LauncherUser user, CharSequence title) {
        context.getSharedPreferences("com.ol.launcher.prefs", Context.MODE_PRIVATE).edit()
                .putString(TITLE_KEY + component.flattenToString(), title.toString()).commit();
        cache.remove(new ComponentUserKey(component, user));
    }

    // ---- Themes: icons drawn from the applied icon theme ----

    private ThemeIconResolver theme;

    /** Draws the icons with the theme from now on (null: the apps' own icons); the cached ones are dropped. */
    public synchronized void setTheme(ThemeIconResolver theme) {
        this.theme = theme;
        cache.clear();
    }

    /**
     * The theme's own icon for the component if it has one, else the app's icon composed on the
     * theme's back, cut by its mask, under its upon, at its scale.
     */
    private Bitmap themed(ComponentName component, Bitmap icon) {
        if (theme == null) {
            return icon;
        }
        String key = component.toString();
        String name = theme.hasIconFor(component) ? theme.getCalendarDrawableName(key) : theme.getDrawableName(key);
        try {
            Resources res = context.createPackageContext(theme.getThemePackage(), 0).getResources();
            int id = name != null ? res.getIdentifier(name, "drawable", theme.getThemePackage()) : 0;
            if (id != 0) {
                return createIconBitmap(res.getDrawable(id));
            }
        } catch (PackageManager.NameNotFoundException e) {
            return icon;
        }
        Drawable back = theme.getRandomBackIcon(component.getPackageName());
        if (back == null) {
            return icon;
        }
        Drawable upon = theme.getRandomUponIcon(component.getPackageName());
        Drawable mask = theme.getMaskIcon();
        Bitmap composed = ThemeIconResolver.composeIcon(icon, createIconBitmap(back).copy(Bitmap.Config.ARGB_8888, true),
                upon != null ? createIconBitmap(upon) : null, mask != null ? createIconBitmap(mask) : null, theme.getScale());
        return createIconBitmap(new BitmapDrawable(context.getResources(), composed));
    }

    /** The launcher's own icon called name (e.g. "allapps", the drawer button) in the icon style, else in the default style. */
    public static Drawable getIcon(String name, String iconStyle) {
        Context context = LauncherApp.getContext();
        Resources res = context.getResources();
        int id = res.getIdentifier(iconStyle + "_" + name, "drawable", context.getPackageName());
        if (id == 0) {
            id = res.getIdentifier("l_" + name, "drawable", context.getPackageName());
        }
        return id != 0 ? res.getDrawable(id) : null;
    }

    // ---- folders area ----

    /** Icons the user gave single apps in place of theirs. */
    public interface CustomIcons {
        boolean hasCustomIcon(ComponentName component);
    }

    /** The custom icons; null, as this launcher lets no app icon be replaced. */
    public CustomIcons getCustomIcons() {
        return null;
    }
}
