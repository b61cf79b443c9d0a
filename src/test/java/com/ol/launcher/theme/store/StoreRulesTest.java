package com.ol.launcher.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.AsyncTask;

import com.ol.launcher.theme.store.config.ThemeConfigService;
import com.ol.launcher.theme.store.files.WallpaperConfigParser;
import com.ol.launcher.theme.store.files.ZipExtractTask;
import com.ol.launcher.theme.store.model.WallpaperItem;
import com.ol.launcher.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import loopback.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {
    /** The crop is the largest rect of the output's proportions, kept inside the image. */
    @Test
    public void cropRect() {
        assertEquals(new Rect(250, 0, 550, 600), WallpaperCropView.computeCropRect(800, 600, 500, 1000, 400, 300));
        assertEquals(new Rect(0, 0, 300, 600), WallpaperCropView.computeCropRect(800, 600, 500, 1000, 10, 300));
        assertEquals(new Rect(0, 200, 800, 600), WallpaperCropView.computeCropRect(800, 600, 1000, 500, 400, 700));
    }

    /** Entries are unpacked into sub-folders, never outside the target; a cancel removes the whole folder. */
    @Test
    public void zipExtraction() throws Exception {
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "t.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[] {"icons/a.png", "../evil.png"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(new byte[] {1, 2, 3});
                out.closeEntry();
            }
        }
        File target = new File(zip.getParentFile(), "theme");
        Activity activity = Robolectric.setupActivity(Activity.class);
        ZipExtractTask task = new ZipExtractTask(zip.getPath(), target.getPath(), activity);
        task.execute();
        Idle.until(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(3, new File(target, "icons/a.png").length());
        assertFalse(new File(zip.getParentFile(), "evil.png").exists());
        // A broken download is not reported as installed.
        int toasts = ShadowToast.shownToastCount();
        File broken = new File(zip.getParentFile(), "broken.zip");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write(new byte[] {1, 2, 3});
        }
        ZipExtractTask failed = new ZipExtractTask(broken.getPath(), target.getPath(), activity);
        failed.execute();
        Idle.until(() -> failed.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(toasts, ShadowToast.shownToastCount());

        new ZipExtractTask(zip.getPath(), target.getPath(), activity).execute();
        ShadowDialog.getLatestDialog().cancel();
        Idle.until(() -> !target.exists());
        assertFalse(target.exists());
    }

    /** Wallpapers come from the config's list; the theme config is fetched again only for a newer version. */
    @Test
    public void configs() throws Exception {
        List<WallpaperItem> items = WallpaperConfigParser.parseWallpapers(
                "{\"config_version\":3,\"wallpapers\":[{\"url\":\"http://h/w/sea.jpg\",\"thumb\":\"http://h/w/t/sea.png\",\"desc\":\"Sea\"}]}");
        assertEquals(1, items.size());
        assertEquals("http://h/w/t/sea.png", items.get(0).imageUrl);
        assertTrue(items.get(0).imagePath.endsWith("/wallpapers/sea.png"));
        assertEquals(3, WallpaperConfigParser.parseVersion("{\"config_version\":3}"));

        LoopbackServer.start();
        Application app = RuntimeEnvironment.getApplication();
        StoragePaths.deleteRecursively(StoragePaths.themePath);
        ThemeConfigService.requestUpdate(app);
        Robolectric.buildIntentService(ThemeConfigService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        assertTrue(ThemeConfigService.hasNewTheme(app));
        ThemeConfigService.setThemeNew(app, false);
        ThemeConfigService.requestUpdate(app);
        Robolectric.buildIntentService(ThemeConfigService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        assertFalse(ThemeConfigService.hasNewTheme(app));
    }
}
