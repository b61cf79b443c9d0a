package com.welrovan.folder;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the shortcuts that other apps send with com.android.launcher.action.INSTALL_SHORTCUT.
 * Each is queued in the launcher prefs; once the Launcher is up the queue goes to the model's
 * AddItemsTask, which puts each shortcut into the first free cell.
 */
public class InstallShortcutReceiver extends BroadcastReceiver {
    public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    static final String QUEUE_KEY = "apps_to_install";

    @Override
    public void onReceive(Context context, Intent data) {
        if (!ACTION_INSTALL_SHORTCUT.equals(data.getAction())) {
            return;
        }
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        if (intent == null || name == null) {
            return;
        }
        Bitmap icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        try {
            JSONObject entry = new JSONObject().put("intent", intent.toUri(0)).put("name", name);
            if (icon != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                icon.compress(Bitmap.CompressFormat.PNG, 100, out);
                entry.put("icon", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            }
            SharedPreferences prefs = prefs(context);
            synchronized (LauncherModel.bgLock) {
                Set<String> queue = new HashSet<String>(prefs.getStringSet(QUEUE_KEY, new HashSet<String>()));
                queue.add(entry.toString());
                prefs.edit().putStringSet(QUEUE_KEY, queue).commit();
            }
        } catch (JSONException e) {
            return;
        }
        LauncherApp app = LauncherApp.getInstance();
        if (app != null && app.getModel().callbacks != null && app.getModel().callbacks.get() != null) {
            flushQueue(context);
        }
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.ol.launcher.prefs", Context.MODE_PRIVATE);
    }

    /** Hands every queued shortcut to the model and empties the queue. */
    static void flushQueue(Context context) {
        SharedPreferences prefs = prefs(context);
        Set<String> queue;
        synchronized (LauncherModel.bgLock) {
            queue = prefs.getStringSet(QUEUE_KEY, new HashSet<String>());
            prefs.edit().remove(QUEUE_KEY).commit();
        }
        ArrayList<ItemInfo2> items = new ArrayList<ItemInfo2>();
        for (String s : queue) {
            try {
                JSONObject entry = new JSONObject(s);
                ItemInfo2 info = new ItemInfo2();
                info.intent = Intent.parseUri(entry.getString("intent"), 0);
                info.title = entry.getString("name");
                ComponentName component = info.intent.getComponent();
                if (component != null) {
                    info.packageName = component.getPackageName();
                    if (Intent.ACTION_MAIN.equals(info.intent.getAction())) {
                        info.itemType = Favorites.ITEM_TYPE_APPLICATION;
                    }
                }
                if (entry.has("icon")) {
                    byte[] bytes = Base64.decode(entry.getString("icon"), Base64.NO_WRAP);
                    info.setIcon(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                }
                items.add(info);
            } catch (JSONException e) {
                // A broken entry is dropped.
            } catch (URISyntaxException e) {
                // A broken entry is dropped.
            }
        }
        if (!items.isEmpty()) {
            LauncherApp.getInstance().getModel().addAndBindAddedItems(context, items);
        }
    }

    /** Drops the queued shortcuts of the packages. */
    static void removePackages(SharedPreferences prefs, List<String> packages) {
        synchronized (LauncherModel.bgLock) {
            Set<String> queue = new HashSet<String>(prefs.getStringSet(QUEUE_KEY, new HashSet<String>()));
            for (String s : new ArrayList<String>(queue)) {
                try {
                    Intent intent = Intent.parseUri(new JSONObject(s).getString("intent"), 0);
                    String pkg = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
                    if (pkg != null && packages.contains(pkg)) {
                        queue.remove(s);
                    }
                } catch (JSONException e) {
                    queue.remove(s);
                } catch (URISyntaxException e) {
                    queue.remove(s);
                }
            }
            prefs.edit().putStringSet(QUEUE_KEY, queue).commit();
        }
    }
}
