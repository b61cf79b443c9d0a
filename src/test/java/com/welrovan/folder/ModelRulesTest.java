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
import android.view.MotionEvent;
import android.view.View;

import com.welrovan.ol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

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

    /** Makes the game folder with edit mode's Game boost, past its one-time intro, and closes the panel. */
    private static FolderInfo gameBoost(Launcher launcher) throws InterruptedException {
        EditModeJobsTest.tap(launcher, "Game boost");
        EditModeJobsTest.clickDialogButton(R.id.dialog_positive);
        EditModeJobsTest.tap(launcher, "Game boost");
        launcher.onBackPressed();
        return EditModeJobsTest.folder("Game boost");
    }

    private void installGame(Launcher launcher, String name) {
        installApp(context, "com.example." + name.toLowerCase(), name, true);
        sendPackageBroadcast(context, Intent.ACTION_PACKAGE_ADDED, "com.example." + name.toLowerCase());
        settle(launcher);
    }

    private static View iconOf(Launcher launcher, FolderInfo folder) {
        return launcher.getCellLayout(folder.container, folder.screenId).getChildAt(folder.cellX, folder.cellY);
    }

    @Test
    @Config(shadows = {EditModeJobsTest.RealTabHost.class, EditModeJobsTest.RealTabSpec.class})
    public void installedGameGoesIntoGameFolderAndShowsThereOnly() throws InterruptedException {
        Launcher launcher = EditModeJobsTest.openPanel();
        FolderInfo folder = gameBoost(launcher);
        installGame(launcher, "Chess");
        installApp(context, "com.example.mail", "Mail", false);
        sendPackageBroadcast(context, Intent.ACTION_PACKAGE_ADDED, "com.example.mail");
        settle(launcher);
        assertEquals("Chess@0:0,0", rows(context, folder.id));
        assertEquals("null@0:0,0 null@0:0,1 Game boost@0:3,1", rows(context, -100));
        assertEquals(1, folder.contents.size());
        assertTrue(hasApp(launcher, "Mail"));
        // No stray icon on a page: the first page keeps its two widgets and the folder.
        assertEquals(3, launcher.workspace.getScreenWithId(0).getShortcutsAndWidgets().getChildCount());
        iconOf(launcher, folder).performClick();
        FolderTestSupport.idle(500);
        assertEquals("Chess", FolderTestSupport.titles(launcher.getOpenFolder()));
    }

    @Test
    @Config(shadows = {EditModeJobsTest.RealTabHost.class, EditModeJobsTest.RealTabSpec.class})
    public void aRemovedGameFolderIsForgottenSoGameBoostMakesANewOneForLaterGames() throws InterruptedException {
        Launcher launcher = EditModeJobsTest.openPanel();
        FolderInfo removed = gameBoost(launcher);
        WidgetFrameTest.hold(launcher, iconOf(launcher, removed), 700, false);
        FolderTestSupport.idle(10);
        int[] remove = FolderTestSupport.center(launcher, launcher.findViewById(R.id.delete_target));
        FolderTestSupport.touch(launcher, MotionEvent.ACTION_MOVE, remove[0], remove[1]);
        FolderTestSupport.touch(launcher, MotionEvent.ACTION_UP, remove[0], remove[1]);
        FolderTestSupport.idle(500);

        EditModeJobsTest.longPressEmptySpot(launcher);
        EditModeJobsTest.tap(launcher, "Game boost");
        FolderInfo made = EditModeJobsTest.folder("Game boost");
        assertNotNull("Game boost makes a new game folder", made);
        installGame(launcher, "Chess");
        assertEquals("Chess@0:0,0", rows(context, made.id));
        assertEquals("null@0:0,0 null@0:0,1 Game boost@0:3,1", rows(context, -100));
    }
}
