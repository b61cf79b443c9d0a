package com.ol.launcher.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.ol.launcher.theme.store.config.DisplayHelper;
import com.welrovan.ol.R;

/**
 * The store's WALLPAPER tab: the saved wallpapers (with the tile that picks a new image) and the
 * online ones, one shown at a time.
 */
public class WallpaperTabActivity extends Activity {
    /** The request that picks an image to crop. */
    static final int REQUEST_PICK = 2;
    /** The request of the cropper. */
    static final int REQUEST_CROP = 3;

    WallpaperLocalView localView;
    WallpaperOnLineView onlineView;
    private OnlineWallpaperReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayHelper.loadDisplayInfo(this);
        setContentView(R.layout.wallpaper_tab_activity);
        localView = (WallpaperLocalView) findViewById(R.id.local_view);
        onlineView = (WallpaperOnLineView) findViewById(R.id.online_view);
        findViewById(R.id.local_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });
        findViewById(R.id.online_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });
        receiver = new OnlineWallpaperReceiver(this);
        registerReceiver(receiver, new IntentFilter(WallpaperOnLineView.ACTION_REFRESH));
        selectTab(0);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /** 0 shows the saved wallpapers, 1 the online ones. */
    void selectTab(int index) {
        localView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        onlineView.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.local_tab).setSelected(index == 0);
        findViewById(R.id.online_tab).setSelected(index == 1);
    }

    /** A picked image goes to the cropper; after the viewer or the cropper the saved list reloads. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                startActivityForResult(new Intent(this, WallpaperCropperActivity.class).setData(data.getData()), REQUEST_CROP);
            }
            return;
        }
        localView.post(new RefreshLocalTask(localView));
    }
}
