package com.ol.kkwidget.rahmen;

import android.content.Context;
import android.content.Intent;

import com.ol.kkwidget.StylePickerActivity;
import com.welrovan.folder.LauncherApp;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Frame screen of a photo frame being added: a frame style, then a photo from the gallery. Both
 * wait as pending (FrameWidgetUtil) and the launcher is told that the frame can be placed.
 */
public class SelectRahmenActivity extends StylePickerActivity {
    private static final int REQUEST_PHOTO = 1;

    public static void start(Context context, int backgroundColor, boolean isDrop) {
        start(context, SelectRahmenActivity.class, backgroundColor, isDrop, FrameWidgetUtil.EXTRA_IS_DROP);
    }

    @Override
    protected int[] getStyleNames() {
        return RahmenConstants.STYLE_NAMES;
    }

    @Override
    protected void onStylePicked(int style) {
        FrameWidgetUtil.setPendingStyle(this, style);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(pick, REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(FrameWidgetUtil.photoFile(this, "pending"));
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            return;
        }
        sendCreated(new Intent(FrameWidgetUtil.ACTION_CREATE)
                .putExtra(FrameWidgetUtil.EXTRA_WIDGET_ID, (int) LauncherApp.getLauncherProvider().getMaxItemId())
                .putExtra(FrameWidgetUtil.EXTRA_IS_DROP, getIntent().getBooleanExtra(FrameWidgetUtil.EXTRA_IS_DROP, false)));
    }
}
