package com.welrovan.folder;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.ol.launcher.compat.ActivityInfoCompat;
import com.ol.launcher.compat.LauncherAppsCompat;
import com.ol.launcher.compat.LauncherUser;
import com.ol.launcher.setting.SettingsProvider;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * The launcher's data: loads the home screen from the provider and the app list from the package
 * manager on its worker thread and hands both to the Launcher (the Callbacks); listens for apps
 * being installed, updated and removed and runs a PackageUpdateTask for each; writes every item
 * change through the provider.
 */
public class LauncherModel extends BroadcastReceiver {
    private static final String TAG = "LauncherModel";
    static final Uri SCREENS_URI = Uri.parse("content://" + Favorites.AUTHORITY + "/workspaceScreens");

    /** Held while the item lists below or the favorites table are changed. */
    static final Object bgLock = new Object();
    /** The items of the home screen and the dock, as the last load found them. */
    static final ArrayList<AppItemTag> workspaceItems = new ArrayList<AppItemTag>();
    /** The folders by id. */
    static final HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
    /** Every loaded item by id, folder contents included. */
    static final HashMap<Long, AppItemTag> itemsById = new HashMap<Long, AppItemTag>();
    /** The home screen ids in order. */
    static final ArrayList<Long> workspaceScreens = new ArrayList<Long>();

    final LauncherApp app;
    final AppListUpdater appListUpdater;
    final DefaultIcons iconUpdater;
    WeakReference<Callbacks> callbacks;
    final Handler mainThread = new Handler(Looper.getMainLooper());
    private final HandlerThread workerThread;
    final Handler worker;

    LauncherModel(LauncherApp app, DefaultIcons icons) {
        this.app = app;
        this.iconUpdater = icons;
        this.appListUpdater = new AppListUpdater(icons, null);
        workerThread = new HandlerThread("launcher-loader");
        workerThread.start();
        worker = new Handler(workerThread.getLooper());
        icons.setWorkerHandler(worker);
    }

    /** Listens for installed, updated and removed apps. */
    void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(this, filter);
    }

    /** Sets the Launcher that takes what the model loads and changes. */
    public void initialize(Callbacks cb) {
        synchronized (bgLock) {
            callbacks = new WeakReference<Callbacks>(cb);
        }
    }

    public Looper getWorkerLooper() {
        return workerThread.getLooper();
    }

    public void runOnWorkerThread(Runnable r) {
        worker.post(r);
    }

    void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainThread.post(r);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        String packageName = data != null ? data.getSchemeSpecificPart() : null;
        if (packageName == null || packageName.length() == 0) {
            return;
        }
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        int op;
        if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
            op = 2;
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            if (replacing) {
                return;
            }
            op = 3;
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            op = replacing ? 2 : 1;
        } else {
            return;
        }
        enqueuePackageUpdated(new PackageUpdateTask(this, op, new String[] {packageName}, LauncherUser.myUser()));
    }

    void enqueuePackageUpdated(PackageUpdateTask task) {
        worker.post(task);
    }

    /** Loads the home screen and the app list on the worker thread and binds them. */
    public void startLoader() {
        worker.post(new Runnable() {
            @Override
            public void run() {
                loadAndBind();
            }
        });
    }

    /** Puts the items (apps or shortcuts) into free cells of the home screen, or a game into the game folder. */
    public void addAndBindAddedItems(Context context, ArrayList<? extends AppItemTag> items) {
        Callbacks cb = callbacks != null ? callbacks.get() : null;
        worker.post(new AddItemsTask(this, context, new ArrayList(items), new ArrayList(), cb));
    }

    private void loadAndBind() {
        Context context = app;
        LauncherProvider provider = LauncherApp.getLauncherProvider();
        if (provider != null) {
            try {
                LauncherProvider.loadDefaultConfig(context, false);
            } catch (Exception e) {
                Log.w(TAG, "launcher_cfg not loaded", e);
            }
            provider.loadDefaultWorkspace(0, iconUpdater);
            if (provider.consumeLoadFlag()) {
                provider.clearImportFlags();
            }
        }
        final ArrayList<Long> screens = new ArrayList<Long>(loadScreens(context).values());
        final ArrayList<AppItemTag> items = loadWorkspace(context);
        final ArrayList apps = loadAllApps(context);
        synchronized (bgLock) {
            workspaceScreens.clear();
            workspaceScreens.addAll(screens);
        }
        final Callbacks cb = callbacks != null ? callbacks.get() : null;
        if (cb == null) {
            return;
        }
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                Callbacks current = callbacks != null ? callbacks.get() : null;
                if (current == cb) {
                    cb.bindWorkspace(screens, items);
                    cb.bindAllApps(apps);
                }
            }
        });
    }

    /** Reads the favorites table into items; folder contents go into their folders. */
    private ArrayList<AppItemTag> loadWorkspace(Context context) {
        ArrayList<AppItemTag> items = new ArrayList<AppItemTag>();
        long[] gameFolders = SettingsProvider.AppSettings.getGameFolderIds(context);
        synchronized (bgLock) {
            workspaceItems.clear();
            folders.clear();
            itemsById.clear();
            Cursor c = context.getContentResolver().query(Favorites.CONTENT_URI, null, null, null, "_id");
            if (c == null) {
                return items;
            }
            try {
                while (c.moveToNext()) {
                    AppItemTag item = readItem(context, c);
                    if (item == null) {
                        continue;
                    }
                    if (item instanceof FolderInfo) {
                        FolderInfo folder = findOrMakeFolder(item.id);
                        folder.copyFrom(item);
                        for (long id : gameFolders) {
                            folder.isGameFolder |= id == folder.id;
                        }
                        item = folder;
                    }
                    itemsById.put(item.id, item);
                    if (item.container == Favorites.CONTAINER_DESKTOP || item.container == Favorites.CONTAINER_HOTSEAT) {
                        workspaceItems.add(item);
                    } else if (item instanceof AppInfo) {
                        findOrMakeFolder(item.container).contents.add(item);
                    }
                }
            } finally {
                c.close();
            }
            items.addAll(workspaceItems);
        }
        return items;
    }

    private static FolderInfo findOrMakeFolder(long id) {
        FolderInfo folder = folders.get(id);
        if (folder == null) {
            folder = new FolderInfo();
            folder.id = id;
            folders.put(id, folder);
        }
        return folder;
    }

    /** The item of the cursor's row, or null for an unknown type or a broken intent. */
    private AppItemTag readItem(Context context, Cursor c) {
        int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
        AppItemTag item;
        switch (itemType) {
            case Favorites.ITEM_TYPE_APPLICATION:
            case Favorites.ITEM_TYPE_SHORTCUT: {
                ItemInfo2 info = new ItemInfo2();
                info.itemType = itemType;
                try {
                    info.intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow("intent")), 0);
                } catch (URISyntaxException e) {
                    return null;
                } catch (NullPointerException e) {
                    return null;
                }
                ComponentName component = info.intent.getComponent();
                if (component != null) {
                    info.packageName = component.getPackageName();
                    info.iconBitmap = iconUpdater.getIcon(component, info.user);
                } else {
                    info.iconBitmap = iconUpdater.getDefaultIcon();
                }
                item = info;
                break;
            }
            case Favorites.ITEM_TYPE_FOLDER:
            case -2: // a super folder (folders area)
                item = new FolderInfo();
                item.itemType = itemType;
                break;
            case Favorites.ITEM_TYPE_APPWIDGET: {
                String provider = c.getString(c.getColumnIndexOrThrow("appWidgetProvider"));
                item = new LauncherWidgetInfo(c.getInt(c.getColumnIndexOrThrow("appWidgetId")),
                        provider != null ? ComponentName.unflattenFromString(provider) : null);
                break;
            }
            case Favorites.ITEM_TYPE_CUSTOM_WIDGET:
                item = new AppInfo(c.getInt(c.getColumnIndexOrThrow("appWidgetId")), itemType);
                break;
            default:
                return null;
        }
        item.id = c.getLong(c.getColumnIndexOrThrow("_id"));
        item.title = c.getString(c.getColumnIndexOrThrow("title"));
        item.container = c.getLong(c.getColumnIndexOrThrow("container"));
        item.screenId = c.getLong(c.getColumnIndexOrThrow("screen"));
        item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
        item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
        item.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
        item.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
        item.rank = c.getInt(c.getColumnIndexOrThrow("rank"));
        return item;
    }

    /** Fills the app list with every launchable activity and returns a copy of it. */
    private ArrayList loadAllApps(Context context) {
        synchronized (bgLock) {
            appListUpdater.installedApps.clear();
            for (ActivityInfoCompat info : LauncherAppsCompat.getInstance(context).getActivityList(null, LauncherUser.myUser())) {
                appListUpdater.addApp(new AppInfoItem(context, info, LauncherUser.myUser(), iconUpdater));
            }
            appListUpdater.newApps.clear();
            return new ArrayList(appListUpdater.installedApps);
        }
    }

    /** Every launchable activity as a new app-list entry. */
    static ArrayList loadInstalledApps(Context context) {
        LoadCallback icons = LauncherApp.getInstance().getDefaultIcons();
        ArrayList apps = new ArrayList();
        for (ActivityInfoCompat info : LauncherAppsCompat.getInstance(context).getActivityList(null, LauncherUser.myUser())) {
            apps.add(new AppInfoItem(context, info, LauncherUser.myUser(), icons));
        }
        return apps;
    }

    /**
     * Puts the icons of the added apps that belong on the home screen (the games, for the game
     * folder) through the AddItemsTask, and gives every new app to the app list.
     */
    void bindPackageApps(Context context, ArrayList<AppInfoItem> added, final Callbacks cb, final ArrayList allNew) {
        if (!added.isEmpty()) {
            new AddItemsTask(this, context, added, new ArrayList(), cb).run();
        }
        if (cb == null) {
            return;
        }
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                Callbacks current = callbacks != null ? callbacks.get() : null;
                if (current == cb) {
                    cb.bindAppsAdded(allNew);
                }
            }
        });
    }

    /** The app items of the home screen, dock and folders that start the component. */
    ArrayList<AppItemTag> appsToItems(ComponentName component) {
        ArrayList<AppItemTag> result = new ArrayList<AppItemTag>();
        synchronized (bgLock) {
            for (AppItemTag item : itemsById.values()) {
                Intent intent = item.getIntent();
                if (item instanceof ItemInfo2 && intent != null && component.equals(intent.getComponent())) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /** The items of the home screen, dock and folders that start an app of the package. */
    ArrayList<AppItemTag> packageToItems(String packageName) {
        ArrayList<AppItemTag> result = new ArrayList<AppItemTag>();
        synchronized (bgLock) {
            for (AppItemTag item : itemsById.values()) {
                Intent intent = item.getIntent();
                String pkg = intent == null ? null
                        : intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
                if (item instanceof ItemInfo2 && packageName.equals(pkg)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /** Stores the order of the home screens: the table workspaceScreens is written anew. */
    void updateWorkspaceScreenOrder(Context context, ArrayList<Long> screens) {
        final ArrayList<Long> screensCopy = new ArrayList<Long>(screens);
        ContentResolver cr = context.getContentResolver();
        cr.delete(SCREENS_URI, null, null);
        ContentValues[] values = new ContentValues[screensCopy.size()];
        for (int i = 0; i < screensCopy.size(); i++) {
            values[i] = new ContentValues();
            values[i].put("_id", screensCopy.get(i));
            values[i].put("screenRank", i);
        }
        cr.bulkInsert(SCREENS_URI, values);
        synchronized (bgLock) {
            workspaceScreens.clear();
            workspaceScreens.addAll(screensCopy);
        }
    }

    /** The home screen ids by rank. */
    static TreeMap<Integer, Long> loadScreens(Context context) {
        TreeMap<Integer, Long> screens = new TreeMap<Integer, Long>();
        Cursor c = context.getContentResolver().query(SCREENS_URI, null, null, null, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    screens.put(c.getInt(c.getColumnIndexOrThrow("screenRank")), c.getLong(c.getColumnIndexOrThrow("_id")));
                }
            } finally {
                c.close();
            }
        }
        return screens;
    }

    /** Whether an item with this title and intent is stored already. */
    static boolean shortcutExists(Context context, String title, Intent intent) {
        Cursor c = context.getContentResolver().query(Favorites.CONTENT_URI, new String[] {"title", "intent"},
                "title=? and intent=?", new String[] {title, intent.toUri(0)}, null);
        if (c == null) {
            return false;
        }
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /**
     * The first free 1x1 cell of the home screens, searched from the screen at startIndex on:
     * the screen id and the cell, or null when every screen is full.
     */
    static Pair<Long, int[]> findSpaceForItem(Context context, int startIndex, ArrayList<Long> screens) {
        DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        int xCount = (int) grid.numColumns;
        int yCount = (int) grid.numRows;
        HashMap<Long, boolean[][]> occupied = new HashMap<Long, boolean[][]>();
        Cursor c = context.getContentResolver().query(Favorites.CONTENT_URI,
                new String[] {"screen", "cellX", "cellY", "spanX", "spanY"}, "container=?",
                new String[] {String.valueOf(Favorites.CONTAINER_DESKTOP)}, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    long screen = c.getLong(0);
                    boolean[][] cells = occupied.get(screen);
                    if (cells == null) {
                        cells = new boolean[xCount][yCount];
                        occupied.put(screen, cells);
                    }
                    for (int x = c.getInt(1); x < c.getInt(1) + c.getInt(3) && x < xCount; x++) {
                        for (int y = c.getInt(2); y < c.getInt(2) + c.getInt(4) && y < yCount; y++) {
                            if (x >= 0 && y >= 0) {
                                cells[x][y] = true;
                            }
                        }
                    }
                }
            } finally {
                c.close();
            }
        }
        for (int i = Math.max(0, startIndex); i < screens.size(); i++) {
            boolean[][] cells = occupied.get(screens.get(i));
            for (int y = 0; y < yCount; y++) {
                for (int x = 0; x < xCount; x++) {
                    if (cells == null || !cells[x][y]) {
                        return Pair.create(screens.get(i), new int[] {x, y});
                    }
                }
            }
        }
        return null;
    }

    /** Stores the item at the place given: a new one is inserted, a stored one moved. */
    public static void addOrMoveItemInDatabase(Context context, AppItemTag item, long container, long screenId,
            int cellX, int cellY) {
        if (item.id == AppItemTag.NO_ID) {
            addItemToDatabase(context, item, container, screenId, cellX, cellY);
        } else {
            moveItemInDatabase(context, item, container, screenId, cellX, cellY);
        }
    }

    /** Inserts the item under a new id. */
    public static void addItemToDatabase(Context context, AppItemTag item, long container, long screenId,
            int cellX, int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        item.id = LauncherApp.getLauncherProvider().getNextItemId();
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        values.put("_id", item.id);
        context.getContentResolver().insert(Favorites.CONTENT_URI, values);
        synchronized (bgLock) {
            remember(item);
        }
    }

    public static void moveItemInDatabase(Context context, AppItemTag item, long container, long screenId,
            int cellX, int cellY) {
        synchronized (bgLock) {
            forget(item);
            item.container = container;
            item.screenId = screenId;
            item.cellX = cellX;
            item.cellY = cellY;
            remember(item);
        }
        ContentValues values = new ContentValues();
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        context.getContentResolver().update(Favorites.getContentUri(item.id), values, null, null);
    }

    /** Moves the items into the container, each keeping its cell. */
    public static void moveItemsInDatabase(Context context, ArrayList items, long container) {
        for (Object o : items) {
            AppItemTag item = (AppItemTag) o;
            moveItemInDatabase(context, item, container, item.screenId, item.cellX, item.cellY);
        }
    }

    /** Writes every column of the item. */
    public static void updateItemInDatabase(Context context, AppItemTag item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        context.getContentResolver().update(Favorites.getContentUri(item.id), values, null, null);
    }

    static void saveItem(Context context, AppItemTag item) {
        updateItemInDatabase(context, item);
    }

    /** Deletes the item, and a folder's contents with it. */
    public static void deleteItemFromDatabase(Context context, AppItemTag item) {
        ContentResolver cr = context.getContentResolver();
        cr.delete(Favorites.getContentUri(item.id), null, null);
        if (item instanceof FolderInfo) {
            cr.delete(Favorites.CONTENT_URI, "container=?", new String[] {String.valueOf(item.id)});
        }
        synchronized (bgLock) {
            forget(item);
            itemsById.remove(item.id);
            if (item instanceof FolderInfo) {
                folders.remove(item.id);
                for (Object child : ((FolderInfo) item).contents) {
                    itemsById.remove(((AppItemTag) child).id);
                }
            }
        }
    }

    static void removeItem(Context context, AppItemTag item) {
        deleteItemFromDatabase(context, item);
    }

    /** Adds the item to the in-memory list of its container. Holds bgLock. */
    private static void remember(AppItemTag item) {
        itemsById.put(item.id, item);
        if (item.container == Favorites.CONTAINER_DESKTOP || item.container == Favorites.CONTAINER_HOTSEAT) {
            if (!workspaceItems.contains(item)) {
                workspaceItems.add(item);
            }
        } else {
            FolderInfo folder = folders.get(item.container);
            if (folder != null && !folder.contents.contains(item)) {
                folder.contents.add(item);
            }
        }
        if (item instanceof FolderInfo) {
            folders.put(item.id, (FolderInfo) item);
        }
    }

    /** Takes the item out of the in-memory list of its container. Holds bgLock. */
    private static void forget(AppItemTag item) {
        workspaceItems.remove(item);
        FolderInfo folder = folders.get(item.container);
        if (folder != null) {
            folder.contents.remove(item);
        }
    }

    /** Whether the item is a shortcut that starts an app. */
    static boolean isAppTag(AppItemTag item) {
        return item instanceof ItemInfo2 && item.itemType == Favorites.ITEM_TYPE_APPLICATION;
    }

    /**
     * Gives the home items of an installed package the app's icon anew from the cache, which
     * updateIcons emptied for the package. The items of a removed package go through removeItem.
     */
    static void updateItemsForPackage(boolean installed, Context context, String packageName) {
        if (!installed) {
            return;
        }
        LauncherModel model = LauncherApp.getInstance().getModel();
        for (AppItemTag item : model.packageToItems(packageName)) {
            ComponentName component = item.getIntent().getComponent();
            if (component != null) {
                ((ItemInfo2) item).setIcon(model.iconUpdater.getIcon(component, item.user));
            }
        }
    }

    /** Warns when a view shows a copy of an item instead of the loaded item itself. */
    static void checkItemInfo(AppItemTag item) {
        if (item == null) {
            return;
        }
        synchronized (bgLock) {
            AppItemTag loaded = itemsById.get(item.id);
            if (loaded != null && loaded != item && loaded.getClass() == item.getClass()) {
                Log.w(TAG, "item shown is a copy: " + item + " loaded: " + loaded);
            }
        }
    }

    /** Orders items by title. */
    static Comparator getItemComparator() {
        final Collator collator = Collator.getInstance();
        return new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                CharSequence ta = ((AppItemTag) a).title;
                CharSequence tb = ((AppItemTag) b).title;
                return collator.compare(ta != null ? ta.toString() : "", tb != null ? tb.toString() : "");
            }
        };
    }

    public AppListUpdater getAppList() {
        return appListUpdater;
    }

    /** A copy of the app list. */
    public ArrayList getAllApps() {
        synchronized (bgLock) {
            return new ArrayList(appListUpdater.installedApps);
        }
    }

    /** A copy of the loaded home screen and dock items. */
    public static ArrayList<AppItemTag> getWorkspaceItems() {
        synchronized (bgLock) {
            return new ArrayList<AppItemTag>(workspaceItems);
        }
    }

    static List<Long> getWorkspaceScreens() {
        synchronized (bgLock) {
            return new ArrayList<Long>(workspaceScreens);
        }
    }

    // ---- edit mode: whether the private and the most used folder are on the home screen ----

    static boolean hasPrivateFolder() {
        return isFolder(SettingsProvider.AppSettings.getPrivateFolderId(LauncherApp.getInstance()));
    }

    static boolean hasMostUseFolder() {
        return isFolder(SettingsProvider.AppSettings.getMostUseFolderId(LauncherApp.getInstance()));
    }

    private static boolean isFolder(long id) {
        synchronized (bgLock) {
            return itemsById.get(id) instanceof FolderInfo;
        }
    }
}
