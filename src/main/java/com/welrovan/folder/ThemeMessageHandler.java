/*
 * Handler for the settings screen's theme messages. Code 0 carries a ThemeIconItem, whose drawable
 * goes into a new ImageView added to the theme preview panel. Code 1 opens a fixed theme package,
 * and other codes are ignored.
 */
package com.welrovan.folder;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.ol.launcher.theme.ThemeIconItem;

final class ThemeMessageHandler extends Handler {
    final LauncherSetting setting;

    ThemeMessageHandler(LauncherSetting setting) {
        this.setting = setting;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            // message.obj must be a ThemeIconItem here, or the cast throws ClassCastException.
            case 0:
                ThemeIconItem themeIconItem = (ThemeIconItem) message.obj;
                ImageView image = new ImageView(this.setting);
                image.setImageDrawable(themeIconItem.getDrawable());
                this.setting.themePreviewPanel.addPreviewView(image);
                return;
            case 1:
                LauncherSetting.openThemePackage(LauncherApp.getContext(), "com.gau.go.launcherex.theme");
                return;
            default:
                return;
        }
    }
}
