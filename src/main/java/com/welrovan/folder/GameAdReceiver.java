package com.welrovan.folder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Told that the game folder's ads are ready: fills the folder's ad tiles.
 */
final class GameAdReceiver extends BroadcastReceiver {
    final Folder folder;

    GameAdReceiver(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Folder.showGameBoostAds(folder, context, "", new ArrayList(), new ArrayList());
    }
}
