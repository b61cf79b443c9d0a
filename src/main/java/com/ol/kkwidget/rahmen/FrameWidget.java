package com.ol.kkwidget.rahmen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.folder.LauncherWidgetFrame;
import com.welrovan.ol.R;

/**
 * Photo frame widget: the photo picked for it inside a frame of the picked style. It reloads when
 * its photo changes (RahmenConstants.ACTION_RAHMEN_WIDGET_UPDATE for its item id).
 */
public class FrameWidget extends LauncherWidgetFrame {
    final int itemId;
    final ImageView photoView;
    private final TextView emptyView;
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra(FrameWidgetUtil.EXTRA_ITEM_ID, FrameWidgetUtil.INVALID_WIDGET_ID) == itemId) {
                load();
            }
        }
    };

    public FrameWidget(Context context, int itemId) {
        super(context);
        this.itemId = itemId;
        LayoutInflater.from(context).inflate(R.layout.frame_widget, this);
        photoView = (ImageView) findViewById(R.id.frame_photo);
        emptyView = (TextView) findViewById(R.id.frame_empty);
        load();
    }

    void load() {
        findViewById(R.id.frame_border).setBackgroundColor(
                RahmenConstants.STYLE_COLORS[FrameWidgetUtil.getStyle(getContext(), itemId)]);
        Bitmap photo = FrameWidgetUtil.loadPhoto(getContext(), itemId);
        photoView.setImageBitmap(photo);
        emptyView.setVisibility(photo == null ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerReceiver(updateReceiver, new IntentFilter(RahmenConstants.ACTION_RAHMEN_WIDGET_UPDATE));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(updateReceiver);
        super.onDetachedFromWindow();
    }
}
