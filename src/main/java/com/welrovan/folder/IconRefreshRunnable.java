/*
 * Redraws the icons of one app inside a container. The key is split into a package name and a
 * class name. Each child tagged with ItemInfo2 whose intent component matches both gets a fresh
 * icon: the cached icon is scaled, rendered with the stored resolution and set as the button's top
 * drawable. Every matching child is updated, not only the first.
 */
package com.welrovan.folder;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.ol.launcher.setting.SettingsProvider;
import com.ol.launcher.util.BitmapUtils;
import com.ol.launcher.util.ComponentNameSplitter;

final class IconRefreshRunnable implements Runnable {
    final Launcher launcher;
    final String packageKey;
    final ViewGroup container;
    final int iconResolution;

    IconRefreshRunnable(Launcher launcher, String packageKey, ViewGroup container, int iconResolution) {
        this.launcher = launcher;
        this.packageKey = packageKey;
        this.container = container;
        this.iconResolution = iconResolution;
    }

    @Override
    public final void run() {
        String[] parts;
        // The key holds the package name followed by the class name
        if (packageKey != null && (parts = ComponentNameSplitter.split(packageKey)).length >= 2) {
            String pkgName = parts[0];
            String clsName = parts[1];
            int count = container.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = container.getChildAt(i);
                Object tag = child.getTag();
                if (tag instanceof ItemInfo2) {
                    ItemInfo2 itemInfo = (ItemInfo2) tag;
                    Intent intent = itemInfo.intent;
                    if (intent != null) {
                        ComponentName componentName = intent.getComponent();
                        // Both names must match exactly; a child with no intent or no component is
                        // skipped.
                        if (componentName != null && componentName.getPackageName().equals(pkgName) && componentName.getClassName().equals(clsName)) {
                            // A matching child is assumed to be a BubbleTextView; the cast throws
                            // for any other view type.
                            BubbleTextView button = (BubbleTextView) child;
                            float density = 1.0f;
                            // The scale is 1.0 unless the item's container field equals -100, in
                            // which case the icon scale setting is used. The same factor is also
                            // passed to the renderer.
                            if (itemInfo.container == -100L) {
                                density = SettingsProvider.AppSettings.getIconScale(launcher);
                            }
                            Bitmap icon2 = itemInfo.getIcon(launcher.iconCache);
                            Bitmap icon3 = BitmapUtils.scaleBitmap(icon2, density);
                            Bitmap icon4 = BadgeRenderer.renderIcon(launcher, icon3, iconResolution, density);
                            button.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(icon4), null, null);
                        }
                    }
                }
            }
        }
    }
}
