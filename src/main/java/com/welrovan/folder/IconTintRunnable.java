/*
 * Reapplies themed icons in a container when the stored title is exactly "THEME". Each child
 * tagged with ItemInfo2 whose intent Launcher.isThemeIntent accepts gets its cached icon scaled
 * and rendered through BadgeRenderer.renderThemedIcon with the tint flag. The result is then set
 * as the button's top drawable. For any other title the loop changes nothing.
 */
package com.welrovan.folder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ol.launcher.setting.SettingsProvider;
import com.ol.launcher.util.BitmapUtils;

final class IconTintRunnable implements Runnable {
    final Launcher launcher;
    final ViewGroup container;
    final String title;
    final boolean tintEnabled;

    IconTintRunnable(Launcher launcher, ViewGroup container, String title, boolean tintEnabled) {
        this.launcher = launcher;
        this.container = container;
        this.title = title;
        this.tintEnabled = tintEnabled;
    }

    @Override
    public final void run() {
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof ItemInfo2) {
                ItemInfo2 itemInfo = (ItemInfo2) tag;
                // TextUtils.equals accepts null, so a null title simply fails the check; the
                // result is the same on every pass of the loop.
                boolean isThemeList = TextUtils.equals(title, "THEME");
                if (isThemeList && Launcher.isThemeIntent(itemInfo.intent)) {
                    BubbleTextView button = (BubbleTextView) child;
                    float density = 1.0f;
                    // As in the refresh runnable, items whose container field is -100 use the icon
                    // scale setting and all others keep 1.0.
                    if (itemInfo.container == -100L) {
                        density = SettingsProvider.AppSettings.getIconScale(launcher);
                    }
                    Bitmap icon2 = itemInfo.getIcon(launcher.iconCache);
                    Bitmap icon3 = BitmapUtils.scaleBitmap(icon2, density);
                    Bitmap icon4 = BadgeRenderer.renderThemedIcon(launcher, icon3, tintEnabled, density);
                    FastBitmapDrawable normalDrawable = new FastBitmapDrawable(icon4);
                    button.setCompoundDrawablesWithIntrinsicBounds(null, normalDrawable, null, null);
                }
            }
        }
    }
}
