package com.welrovan.folder;

import static com.welrovan.folder.ModelTestSupport.*;
import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The rules under the model's jobs: URIs, notifications, free cells, duplicates and games. */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void uriQueryNamesTableAndRow() {
        UriQuery table = new UriQuery(Favorites.CONTENT_URI, "container=?", new String[] {"-100"});
        assertEquals("favorites", table.table);
        assertEquals("container=?", table.where);
        UriQuery row = new UriQuery(Favorites.getContentUri(7), null, null);
        assertEquals("favorites", row.table);
        assertEquals("_id=7", row.where);
        assertNull(row.args);
        try {
            new UriQuery(Favorites.getContentUri(7), "title=?", new String[] {"x"});
            fail("a row URI takes no where clause");
        } catch (UnsupportedOperationException expected) {
        }
        try {
            new UriQuery(Favorites.getContentUri(7));
            fail("an insert goes to a table");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void notifyFalseWritesWithoutTellingObservers() {
        start();
        final int[] changes = new int[1];
        context.getContentResolver().registerContentObserver(Favorites.CONTENT_URI, true,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        changes[0]++;
                    }
                });
        ContentValues values = new ContentValues();
        values.put("_id", 100);
        values.put("title", "quiet");
        assertNotNull(context.getContentResolver().insert(Favorites.CONTENT_URI_NO_NOTIFICATION, values));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, changes[0]);
        values.put("_id", 101);
        Uri uri = context.getContentResolver().insert(Favorites.CONTENT_URI, values);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);
        assertEquals(Favorites.getContentUri(101), uri);
    }

    @Test
    public void fullScreensGetANewScreen() {
        Launcher launcher = start();
        DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        for (int y = 0; y < grid.numRows; y++) {
            for (int x = 0; x < grid.numColumns; x++) {
                ItemInfo2 item = new ItemInfo2();
                item.title = "f" + x + y;
                LauncherModel.addItemToDatabase(context, item, -100, 1, x, y);
            }
        }
        context.sendBroadcast(ModelJobsTest.installShortcut("Overflow", "http://example.com/more"));
        settle(launcher);
        assertTrue(rows(context, -100).endsWith("Overflow@2:0,0"));
        assertEquals("[0, 1, 2]", launcher.workspaceScreens.toString());
        assertEquals("{0=0, 1=1, 2=2}", LauncherModel.loadScreens(context).toString());
    }

    @Test
    public void duplicateShortcutIsSkipped() {
        Launcher launcher = start();
        context.sendBroadcast(ModelJobsTest.installShortcut("Example", "http://example.com/"));
        settle(launcher);
        context.sendBroadcast(ModelJobsTest.installShortcut("Example", "http://example.com/"));
        settle(launcher);
        context.sendBroadcast(ModelJobsTest.installShortcut("Example 2", "http://example.com/"));
        settle(launcher);
        assertEquals("Example@1:0,0 Example 2@1:1,0", rows(context, -100).replaceAll("null@0:\\S+ ", ""));
    }

    @Test
    public void installedGameGoesIntoGameFolderAndShowsThereOnly() {
        Launcher launcher = FolderTestSupport.startWithFolder(true, "Games");
        FolderInfo folder = FolderTestSupport.folderIcon(launcher).folder.getInfo();

        installApp(context, "com.example.chess", "Chess", true);
        sendPackageBroadcast(context, Intent.ACTION_PACKAGE_ADDED, "com.example.chess");
        installApp(context, "com.example.mail", "Mail", false);
        sendPackageBroadcast(context, Intent.ACTION_PACKAGE_ADDED, "com.example.mail");
        settle(launcher);
        assertEquals("Chess@0:0,0", rows(context, folder.id));
        assertEquals("Games@1:3,3", rows(context, -100).replaceAll("null@0:\\S+ ", ""));
        assertEquals(1, folder.contents.size());
        assertTrue(hasApp(launcher, "Mail"));
        // No stray icon on a page: the first page keeps its two widgets, the second the folder.
        assertEquals(2, launcher.workspace.getScreenWithId(0).getShortcutsAndWidgets().getChildCount());
        assertEquals(1, FolderTestSupport.page(launcher).getShortcutsAndWidgets().getChildCount());
        assertEquals("Chess", FolderTestSupport.titles(FolderTestSupport.open(launcher)));
    }
}
