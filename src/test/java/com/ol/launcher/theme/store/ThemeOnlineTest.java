package com.ol.launcher.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ListView;

import com.ol.launcher.theme.store.config.ThemeConfigService;
import com.ol.launcher.theme.store.model.ThemeInfo;
import com.ol.launcher.util.StoragePaths;
import com.welrovan.ol.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import loopback.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeOnlineTest {
    /** The online list comes from the theme config; a picked theme is downloaded, unpacked and installed; applied, its wallpaper is set. */
    @Test
    public void downloadsAndInstallsAnOnlineTheme() throws Exception {
        LoopbackServer.start();
        Application app = RuntimeEnvironment.getApplication();
        StoragePaths.deleteRecursively(StoragePaths.themePath);
        ThemeTabActivity activity = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals(ThemeConfigService.class.getName(), request.getComponent().getClassName());
        Robolectric.buildIntentService(ThemeConfigService.class, request).create().handleIntent();
        activity.findViewById(R.id.online_tab).performClick();
        GridView online = (GridView) activity.onlineView.getChildAt(0);
        Idle.until(() -> online.getAdapter().getCount() == 2);
        assertEquals("Ocean", ((ThemeInfo) online.getAdapter().getItem(1)).name);

        shadowOf(online).performItemClick(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        GridView installed = (GridView) activity.installedView.getChildAt(0);
        Idle.until(() -> installed.getAdapter().getCount() == 8);
        assertTrue(new File(StoragePaths.themePath + "Ocean/allapps.png").exists());
        assertEquals("Ocean", ((ThemeInfo) installed.getAdapter().getItem(7)).name);
        assertEquals(1, online.getAdapter().getCount());
        assertEquals(app.getString(R.string.install_theme_toast), ShadowToast.getTextOfLatestToast());

        shadowOf(installed).performItemClick(7);
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        Idle.until(() -> menu.getChildCount() > 0);
        shadowOf(menu).performItemClick(0);
        Idle.until(() -> "com.ol.launcher.theme.Ocean".equals(activity.installedView.applyThemePkg));
        // The zip's wallpaper.jpg, light over a dark band, decoded and scaled to fill the screen.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(0xff80ddec, wallpaper.getPixel(wallpaper.getWidth() / 2, 0));
    }
}
