/*
 * Adds launcher items to the database on a background thread, then reports them to the UI. run
 * loads the saved screen order, then takes LauncherModel.bgLock for the item loop. Inside the lock
 * it skips items whose title and intent already exist, files items with category "game" into the
 * first game folder, and places every other item in a cell found by
 * LauncherModel.findSpaceForItem, creating a screen when no cell is found. After the lock it saves
 * the screen order and posts a SplitByScreenTask to the main thread, which splits the added items
 * by screen and hands them to the callbacks.
 */
package com.welrovan.folder;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.ol.launcher.setting.SettingsProvider.AppSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Keeps its inputs in final fields that SplitByScreenTask reads back through its owner reference.
 */
final class AddItemsTask implements Runnable {
    final LauncherModel model;
    final Context context;
    /**
     * Elements are cast to AppItemTag; null elements are skipped.
     */
    final ArrayList items;
    /**
     * run only checks whether it is empty; it is passed unchanged as the last argument of
     * bindItemsAdded.
     */
    final ArrayList screenIds;
    /**
     * SplitByScreenTask binds only when this is the same object as the model's current callbacks.
     */
    final Callbacks callback;

    AddItemsTask(LauncherModel launcherModel, Context appContext, ArrayList itemList,
            ArrayList screenIdList, Callbacks callbacks) {
        super();
        model = launcherModel;
        context = appContext;
        items = itemList;
        screenIds = screenIdList;
        callback = callbacks;
    }

    @Override
    public void run() {
        final ArrayList addedItems = new ArrayList();
        final ArrayList addedScreens = new ArrayList();
        final ArrayList screens = new ArrayList();
        // Screen ids are read before bgLock is taken; the loop below only appends to this list,
        // and the final list is what updateWorkspaceScreenOrder saves.
        TreeMap screenMap = LauncherModel.loadScreens(context);
        // Copies screen ids in the TreeMap's ascending key order, so screens keeps the saved
        // screen order.
        for (Iterator iterator = screenMap.keySet().iterator(); iterator
                .hasNext(); screens
                .add(Long.valueOf(((Long) screenMap.get(Integer.valueOf(((Integer) iterator
                        .next()).intValue()))).longValue())))
            ;
        synchronized (LauncherModel.bgLock) {
            for (Iterator itemIterator = items.iterator(); itemIterator.hasNext();) {
                final AppItemTag item = (AppItemTag) itemIterator.next();
                if (item != null) {
                    final String title = item.title.toString();
                    final Intent intent = item.getIntent();
                    // An item whose title and intent match a stored shortcut is dropped silently
                    // and never reaches the callback.
                    if (!LauncherModel.shortcutExists(context, title, intent)) {
                        if (item instanceof AppInfoItem
                                && "game".equals(((AppInfoItem) item).category)) {
                            // 所有的游戏统一放在一个文件夹里
                            ItemInfo2 shortcutItem;
                            if (item instanceof AppInfoItem) {
                                shortcutItem = ((AppInfoItem) item).makeShortcut();
                            } else
                                shortcutItem = (ItemInfo2) item;
                            // With no game folder id the item is not placed anywhere, because the
                            // continue below also skips the workspace search.
                            long[] gameFolderIds = AppSettings.getGameFolderIds(context);
                            if (gameFolderIds.length > 0) {
                                LauncherProvider provider = LauncherApp
                                        .getLauncherProvider();
                                long folderId = gameFolderIds[0];

                                ContentValues values = new ContentValues();
                                values.put("title", title);
                                values.put("container", folderId);
                                values.put("spanX", 1);
                                values.put("spanY", 1);

                                values.put("intent",
                                        intent.toUri(0));
                                values.put("itemType", 1);
                                values.put("_id",
                                        provider.getNextItemId());

                                // Puts the shortcut in the folder at screen 0, cell (0,0); the
                                // original item gets the folder as container and item type 1,
                                // while the shortcut is what goes into addedItems.
                                LauncherModel.addOrMoveItemInDatabase(
                                        context,
                                        shortcutItem,
                                        folderId,
                                        0L,
                                        0, 0);
                                item.container = folderId;
                                item.itemType = 1;
                                addedItems.add(shortcutItem);
                            }
                            continue;
                        }

                        // Picks the start index for findSpaceForItem: 0 when there are no screens,
                        // otherwise 1.
                        boolean noScreens = true;
                        try {
                            noScreens = screens.isEmpty();
                        } catch (Exception ex) {
                        }
                        Pair pair = LauncherModel.findSpaceForItem(context, noScreens ? 0 : 1, screens);
                        if (pair == null) {
                            LauncherProvider provider = LauncherApp
                                    .getLauncherProvider();
                            // This always comes out as 1: with no screens 0+1-0 = 1, and with 3
                            // screens 1+1-3 = -1, which max raises to 1.
                            int screensToAdd = Math.max(1, (noScreens ? 0 : 1) + 1 - screens.size());
                            if (provider != null) {
                                while (screensToAdd > 0) {
                                    long screenId = provider.getNextScreenId();
                                    // Each new id goes into screens, so later items in this run can
                                    // use it, and into addedScreens, which reports them.
                                    // Without a provider nothing is added, and the retry searches
                                    // the same screens.
                                    screens.add(Long.valueOf(screenId));
                                    addedScreens.add(Long.valueOf(screenId));
                                    screensToAdd--;
                                }
                            }
                            // 补满空间后，尝试再次获取位置
                            pair = LauncherModel.findSpaceForItem(context,
                                    noScreens ? 0 : 1, screens);
                        }
                        // If the retry also fails, run returns at once, so the screen order is not
                        // saved and no callback is posted, even for items already written in this
                        // run.
                        if (pair == null) {
                            return;
                        } else {
                            ItemInfo2 shortcutItem;
                            // ItemInfo2 items are stored as they are, and AppInfoItem items are
                            // first turned into shortcuts; any other type aborts the task with a
                            // RuntimeException.
                            if (item instanceof ItemInfo2) {
                                shortcutItem = (ItemInfo2) item;
                            } else if (item instanceof AppInfoItem) {
                                shortcutItem = ((AppInfoItem) item).makeShortcut();
                            } else
                                throw new RuntimeException(
                                        "Unexpected info type");
                            // Stores the item with container -100 and with the screen id and cell
                            // x, y taken from the pair.
                            LauncherModel.addOrMoveItemInDatabase(
                                    context,
                                    shortcutItem,
                                    -100L,
                                    ((Long) pair.first).longValue(),
                                    ((int[]) pair.second)[0],
                                    ((int[]) pair.second)[1]);
                            addedItems.add(shortcutItem);
                        }
                    }
                }
            }

        }
        // Runs outside bgLock and saves the screen list, including any screens created above.
        model.updateWorkspaceScreenOrder(context, screens);

        boolean anyAdded = false;
        try {
            anyAdded = !addedItems.isEmpty();
        } catch (Exception ex) {
        }

        // A null screenIds throws inside the try and leaves empty false, so the result is still
        // posted.
        boolean empty = false;
        try {
            empty = screenIds.isEmpty();
        } catch (Exception ex) {
        }

        // Results are posted when at least one item was added or when screenIds is non-empty or
        // null.
        if (anyAdded || !empty) {
            model.runOnMainThread(new SplitByScreenTask(this, addedItems, addedScreens));
        }
        return;
    }
}
