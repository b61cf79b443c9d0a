/*
 * Runs on the main thread after AddItemsTask and binds its results. It binds only if the model's
 * current callbacks object is the one the task was given, so results for replaced or cleared
 * callbacks are dropped.
 */
package com.welrovan.folder;

import java.util.ArrayList;
import java.util.Iterator;

final class SplitByScreenTask implements Runnable {
    final AddItemsTask owner;
    final ArrayList allItems;
    /**
     * Holds AddItemsTask's list of newly created screen ids and is passed first to bindItemsAdded.
     */
    final ArrayList removedItems;

    SplitByScreenTask(AddItemsTask task, ArrayList items,
            ArrayList newScreens) {
        owner = task;
        allItems = items;
        removedItems = newScreens;
    }

    @Override
    public void run() {
        Callbacks callbacks;
        if (owner.model.callbacks != null) {
            callbacks = owner.model.callbacks.get();
        } else {
            callbacks = null;
        }
        if (owner.callback == callbacks && callbacks != null) {
            ArrayList sameScreenItems = new ArrayList();
            ArrayList otherScreenItems = new ArrayList();
            if (!allItems.isEmpty()) {

                // Items are split by the screen of the last added item: with screens 3, 3, 5, the
                // item on 5 goes to sameScreenItems and both items on 3 go to otherScreenItems.
                long lastScreenId = ((AppItemTag) allItems.get(allItems.size() - 1)).screenId;
                for (Iterator iterator = allItems.iterator(); iterator
                        .hasNext();) {
                    AppItemTag info = (AppItemTag) iterator.next();
                    if (info.screenId == lastScreenId) {
                        sameScreenItems.add(info);
                    } else {
                        otherScreenItems.add(info);
                    }
                }
            }
            owner.callback.bindItemsAdded(
                    removedItems,
                    otherScreenItems,
                    sameScreenItems,
                    owner.screenIds);
        }
    }
}
