package com.welrovan.folder;

import static com.welrovan.folder.FolderTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.batmobi.Ad;
import com.charging.model.ChargingChecker;
import com.ol.launcher.widget.SimpleSpinner;
import com.welrovan.ol.R;

import com.ol.launcher.setting.SettingsProvider.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** The folders' jobs, each from the Launcher's start. */
@RunWith(RobolectricTestRunner.class)
public class FolderJobsTest {
    @Test
    public void tapOpensFolderTapStartsAppBackAndTapOutsideClose() {
        Launcher launcher = startWithFolder("Tools", "Alpha", "Beta", "Gamma");
        FolderIcon icon = folderIcon(launcher);
        assertEquals("Tools", ((TextView) icon.findViewById(R.id.folder_icon_name)).getText().toString());

        icon.performClick();
        idle(500);
        Folder folder = icon.folder;
        assertSame(launcher.getDragLayer(), folder.getParent());
        assertTrue(folder.getInfo().opened);
        assertEquals(1f, folder.getAlpha(), 0.01f);
        assertEquals("Alpha Beta Gamma", titles(folder));

        ((View) folder.getItemViews().get(1)).performClick();
        idle(500);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.test.beta", started.getComponent().getPackageName());

        launcher.onBackPressed();
        idle(500);
        assertNull(folder.getParent());
        assertFalse(folder.getInfo().opened);

        AppSettings.putString(launcher, "pref_folder_animation", "Zoom");
        icon.performClick();
        idle(500);
        assertSame(launcher.getDragLayer(), folder.getParent());
        touch(launcher, MotionEvent.ACTION_DOWN, 1, 1);
        idle(500);
        assertNull(folder.getParent());

        // Any other animation setting opens the folder as "Zoom" does.
        AppSettings.putString(launcher, "pref_folder_animation", "Slide");
        icon.performClick();
        idle(500);
        assertEquals(1f, folder.getAlpha(), 0.01f);
        assertTrue(folder.getInfo().opened);

        pressHome();
        assertNull(folder.getParent());
        assertFalse(folder.getInfo().opened);
    }

    @Test
    public void folderDraggedOntoTheRemoveTargetGoesWithItsContents() {
        Launcher launcher = startWithFolder("Tools", "Alpha", "Beta");
        FolderIcon icon = folderIcon(launcher);
        long alpha = ((AppItemTag) ((View) icon.folder.getItemViews().get(0)).getTag()).id;
        int[] from = center(launcher, icon);
        touch(launcher, MotionEvent.ACTION_DOWN, from[0], from[1]);
        icon.performLongClick();
        touch(launcher, MotionEvent.ACTION_MOVE, from[0] + 4, from[1] + 4);
        idle(0);
        int[] to = center(launcher, launcher.findViewById(R.id.delete_target));
        touch(launcher, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(launcher, MotionEvent.ACTION_UP, to[0], to[1]);
        assertSame(launcher.rootLayer, launcher.folderAnimView.getParent());
        idle(1000);

        assertNull(page(launcher).getChildAt(3, 3));
        assertNull(row(launcher, icon.getInfo().id));
        assertNull(row(launcher, alpha));
        assertNull("the removal animation ended", launcher.folderAnimView.getParent());
    }

    @Test
    public void renamingSavesTitleAndIconLabelFollows() {
        Launcher launcher = startWithFolder("Tools", "Alpha", "Beta");
        Folder folder = open(launcher);
        FolderEditText name = (FolderEditText) folder.findViewById(R.id.folder_name);
        name.requestFocus();
        assertTrue(folder.isEditingName());
        name.setText("Games");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertFalse(folder.isEditingName());
        assertEquals("Games@-100:3,3", row(launcher, folder.getInfo().id));
        TextView label = (TextView) folderIcon(launcher).findViewById(R.id.folder_icon_name);
        assertEquals("Games", label.getText().toString());
    }

    @Test
    public void menuSortsAddsAppsAndSetsPanelColour() {
        Launcher launcher = startWithFolder("Tools", "Gamma", "Alpha", "Beta");
        Folder folder = open(launcher);
        SimpleSpinner menu = (SimpleSpinner) folder.findViewById(R.id.menu_button);

        menu.performClick();
        assertTrue(menu.isPopupShowing());
        pick(menu, 1);
        assertEquals("Alpha Beta Gamma", titles(folder));
        AppItemTag alpha = (AppItemTag) ((View) folder.getItemViews().get(0)).getTag();
        assertEquals("Alpha@" + folder.getInfo().id + ":0,0", row(launcher, alpha.id));

        app("Delta");
        menu.performClick();
        pick(menu, 0);
        Intent chooser = shadowOf(launcher).getNextStartedActivityForResult().intent;
        ChoseAppsActivity chose = Robolectric.buildActivity(ChoseAppsActivity.class, chooser).setup().get();
        ListView list = (ListView) chose.findViewById(R.id.chose_apps_list);
        for (int i = 0; i < list.getCount(); i++) {
            // The folder's own apps are not offered again.
            assertFalse(list.getItemAtPosition(i).toString().matches("Alpha|Beta|Gamma"));
            if ("Delta".equals(list.getItemAtPosition(i))) {
                list.setItemChecked(i, true);
            }
        }
        chose.findViewById(R.id.chose_apps_ok).performClick();
        shadowOf(launcher).receiveResult(chooser, Activity.RESULT_OK, shadowOf(chose).getResultIntent());
        idle(0);
        assertEquals("Alpha Beta Gamma Delta", titles(folder));

        menu.performClick();
        pick(menu, 2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View swatch = dialog.getWindow().getDecorView().findViewWithTag(0xFF4CAF50);
        swatch.performClick();
        assertEquals(0xFF4CAF50 & 0x00FFFFFF, AppSettings.getFolderFillColor(launcher) & 0x00FFFFFF);
    }

    @Test
    public void draggingAnItemToAnotherCellReordersTheFolder() {
        Launcher launcher = startWithFolder("Tools", "Alpha", "Beta", "Gamma");
        Folder folder = open(launcher);
        View alpha = (View) folder.getItemViews().get(0);
        int[] gamma = center(launcher, (View) folder.getItemViews().get(2));
        drag(launcher, alpha, gamma[0], gamma[1], 400);

        assertEquals("Beta Gamma Alpha", titles(folder));
        long id = folder.getInfo().id;
        // In the two-column grid Alpha went to Gamma's cell (0, 1); Beta and Gamma moved up one.
        assertEquals("Alpha@" + id + ":0,1", row(launcher, ((AppItemTag) alpha.getTag()).id));
        assertTrue(folder.getInfo().opened);
    }

    @Test
    public void folderLeftWithOneItemGivesWayToIt() {
        Launcher launcher = startWithFolder("Tools", "Alpha", "Beta");
        FolderInfo info = folderIcon(launcher).folder.getInfo();
        shadowOf(launcher.getPackageManager()).removePackage("com.test.alpha");
        ModelTestSupport.sendPackageBroadcast(launcher, Intent.ACTION_PACKAGE_REMOVED, "com.test.alpha");
        ModelTestSupport.settle(launcher);
        idle(500);

        View left = page(launcher).getChildAt(3, 3);
        assertFalse(left instanceof FolderIcon);
        AppItemTag beta = (AppItemTag) left.getTag();
        assertEquals("Beta", beta.title);
        assertEquals("Beta@-100:3,3", row(launcher, beta.id));
        assertNull(row(launcher, info.id));
    }

    @Test
    public void folderGridSettingSetsColumnsAndVisibleRowsOfFolders() {
        Launcher launcher = startWithFolder("Many", "A1", "A2", "A3", "A4", "A5", "A6", "A7", "A8", "A9", "A10");
        // The settings screen puts the stored desktop grid into the device profile: one is stored.
        AppSettings.setGridRows(launcher, 4);
        AppSettings.setGridColumns(launcher, 4);
        launcher.startActivity(new Intent(launcher, LauncherSetting.class));
        LauncherSetting setting = SettingsTestSupport.startNext(launcher, LauncherSetting.class);
        SettingsTestSupport.click(setting, "pref_folder_grid");
        ((NumberPicker) SettingsTestSupport.dialog().findViewById(R.id.picker1)).setValue(2);
        ((NumberPicker) SettingsTestSupport.dialog().findViewById(R.id.picker2)).setValue(4);
        SettingsTestSupport.confirm();

        // The folders built from now on (here after a restart) have 4 columns (10 items: 4 x 3,
        // where 3 columns gave 3 x 4) and show 2 rows, the rest scrolled to.
        launcher = restart();
        Folder folder = open(launcher);
        assertEquals(4, folder.contentLayout.getCountX());
        assertEquals(3, folder.contentLayout.getCountY());
        View scroll = folder.findViewById(R.id.scroll_view);
        assertEquals(2 * folder.contentLayout.getCellHeight(), scroll.getHeight());
    }

    @Test
    public void emptyGameFolderShowsItsNoteAndTheStandInsAdTiles() {
        Context context = RuntimeEnvironment.getApplication();
        ChargingChecker.getInstance(context).getGameFolderAd()
                .add(new Ad("Space Race", null, "http://ad.example.com/click?pkg=com.ad.race", "com.ad.race"));
        Launcher launcher = startWithFolder(true, "Games");
        Folder folder = open(launcher);

        assertTrue(folder.getInfo().isGameFolder);
        TextView note = (TextView) ((ViewGroup) folder.findViewById(R.id.folder_view)).getChildAt(0);
        assertEquals(context.getString(R.string.folder_empty_note), note.getText().toString());
        CellLayout ads = (CellLayout) folder.findViewById(R.id.folder_ad_content);
        assertEquals(1, ads.getShortcutsAndWidgets().getChildCount());
        TextView tile = (TextView) ads.getShortcutsAndWidgets().getChildAt(0);
        assertEquals("Space Race", tile.getText().toString());

        tile.performClick();
        Intent opened = shadowOf(launcher.getApplication()).getNextStartedActivity();
        assertEquals("http://ad.example.com/click?pkg=com.ad.race", opened.getDataString());
    }

    @Test
    public void iconFollowsTheLookPickedInTheFolderSettingsAndCoverOption() {
        Context context = RuntimeEnvironment.getApplication();
        Launcher launcher = startWithFolder("Tools", "Alpha", "Beta");
        // The folder page: style "Grid of nine", background "Square", background colour blue.
        LauncherSetting setting = SettingsTestSupport.openSettings(launcher);
        SettingsTestSupport.click(setting, "pref_folder_style");
        SettingsTestSupport.pickRow(4);
        SettingsTestSupport.click(setting, "pref_folder_preview_style");
        SettingsTestSupport.pickRow(2);
        SettingsTestSupport.click(setting, "pref_folder_preview_color");
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(0xff2196f3).performClick();
        assertEquals("Grid of nine", setting.findPreference("pref_folder_style").getSummary());

        launcher = back();
        FolderIcon icon = folderIcon(launcher);
        Drawable background = icon.previewBackground.getDrawable();
        assertEquals(R.drawable.portal_square_inner_holo, shadowOf(background).getCreatedFromResId());
        assertEquals(new PorterDuffColorFilter(0xff2196f3, PorterDuff.Mode.MULTIPLY), background.getColorFilter());
        icon.draw(new Canvas(Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(icon.previewStyle instanceof FolderPreview9);

        // The cover option: the first app's icon stands for the folder.
        long id = icon.folder.getInfo().id;
        context.getSharedPreferences("com.ol.launcher.prefs", 0).edit().putString("EXCLUDED_FOLDER_IDS", ":" + id + ";")
                .commit();
        launcher = restart();
        icon = folderIcon(launcher);
        assertFalse(icon.getInfo().useStyledPreview);
        TextView first = (TextView) icon.folder.getItemViews().get(0);
        assertSame(first.getCompoundDrawables()[1], icon.previewBackground.getDrawable());
        icon.draw(new Canvas(Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(icon.previewStyle instanceof CoverFolderPreview);
    }

    @Test
    public void itemDraggedOutOfTheFolderLandsOnTheHomeScreen() {
        Launcher launcher = startWithFolder("Tools", "Alpha", "Beta", "Gamma");
        Folder folder = open(launcher);
        View alpha = (View) folder.getItemViews().get(0);
        int[] from = center(launcher, alpha);
        int[] to = new int[2];
        page(launcher).cellToCenterPoint(0, 3, 1, 1, to);
        int[] origin = center(launcher, page(launcher));
        to[0] += origin[0] - page(launcher).getWidth() / 2;
        to[1] += origin[1] - page(launcher).getHeight() / 2;

        touch(launcher, MotionEvent.ACTION_DOWN, from[0], from[1]);
        alpha.performLongClick();
        touch(launcher, MotionEvent.ACTION_MOVE, from[0] + 4, from[1] + 4);
        touch(launcher, MotionEvent.ACTION_MOVE, to[0], to[1]);
        idle(1000);
        touch(launcher, MotionEvent.ACTION_UP, to[0], to[1]);
        idle(1000);

        AppItemTag placed = (AppItemTag) page(launcher).getChildAt(0, 3).getTag();
        assertEquals("Alpha@-100:0,3", row(launcher, placed.id));
        assertEquals("Beta Gamma", titles(folder));
        assertFalse(folder.getInfo().opened);
    }

    @Test
    public void itemDraggedOutOfAFolderOntoAnotherFolderIconGoesInAndTheFirstDissolves() {
        Launcher launcher = startWithFolder("Tools", "Alpha", "Beta");
        FolderIcon other = launcher.addFolder(page(launcher), SCREEN, 1, 3);
        other.addItem(shortcut("Delta"));
        Folder folder = open(launcher);
        View alpha = (View) folder.getItemViews().get(0);
        int[] from = center(launcher, alpha);
        int[] to = center(launcher, other);

        touch(launcher, MotionEvent.ACTION_DOWN, from[0], from[1]);
        alpha.performLongClick();
        touch(launcher, MotionEvent.ACTION_MOVE, from[0] + 4, from[1] + 4);
        touch(launcher, MotionEvent.ACTION_MOVE, to[0], to[1]);
        idle(1000);
        assertNull("the folder closes once the item has left it", folder.getParent());
        touch(launcher, MotionEvent.ACTION_MOVE, to[0] + 2, to[1]);
        touch(launcher, MotionEvent.ACTION_UP, to[0] + 2, to[1]);
        idle(1000);

        assertEquals("Delta Alpha", titles(other.folder));
        AppItemTag moved = (AppItemTag) ((View) other.folder.getItemViews().get(1)).getTag();
        assertEquals("Alpha@" + other.getInfo().id + ":1,0", row(launcher, moved.id));
        // The folder left with Beta alone gave way to it.
        AppItemTag beta = (AppItemTag) page(launcher).getChildAt(3, 3).getTag();
        assertEquals("Beta@-100:3,3", row(launcher, beta.id));
        assertNull(row(launcher, folder.getInfo().id));
    }

    @Test
    public void iconDroppedOntoAnotherIconMakesAFolderOfBoth() {
        startWithFolder("Tools", "Alpha");
        Context context = RuntimeEnvironment.getApplication();
        ItemInfo2 delta = shortcut("Delta");
        LauncherModel.addItemToDatabase(context, delta, Favorites.CONTAINER_DESKTOP, SCREEN, 1, 3);
        ItemInfo2 echo = shortcut("Echo");
        LauncherModel.addItemToDatabase(context, echo, Favorites.CONTAINER_DESKTOP, SCREEN, 2, 2);
        Launcher launcher = restart();
        View echoIcon = page(launcher).getChildAt(2, 2);
        int[] from = center(launcher, echoIcon);
        int[] to = center(launcher, page(launcher).getChildAt(1, 3));

        touch(launcher, MotionEvent.ACTION_DOWN, from[0], from[1]);
        echoIcon.performLongClick();
        touch(launcher, MotionEvent.ACTION_MOVE, from[0] + 4, from[1] + 4);
        touch(launcher, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(launcher, MotionEvent.ACTION_UP, to[0], to[1]);
        idle(1000);

        FolderIcon made = (FolderIcon) page(launcher).getChildAt(1, 3);
        assertEquals("Delta Echo", titles(made.folder));
        long id = made.getInfo().id;
        assertEquals("Folder@-100:1,3", row(launcher, id));
        assertEquals("Echo@" + id + ":1,0", row(launcher, echo.id));
        assertNull(page(launcher).getChildAt(2, 2));
    }

    @Test
    public void appDroppedIntoTheOpenFolderJoinsIt() {
        Launcher launcher = startWithFolder("Tools", "Alpha", "Beta");
        app("Gamma");
        ModelTestSupport.sendPackageBroadcast(launcher, Intent.ACTION_PACKAGE_ADDED, "com.test.gamma");
        ModelTestSupport.settle(launcher);
        Folder folder = open(launcher);
        // An icon of the app list, as the drawer shows it, dragged over the folder.
        AppInfoItem gamma = null;
        for (AppInfoItem app : launcher.allApps) {
            gamma = "Gamma".equals(String.valueOf(app.title)) ? app : gamma;
        }
        TextView entry = new TextView(launcher);
        entry.setTag(gamma);
        launcher.getDragLayer().addView(entry, new DragLayer.LayoutParams(60, 60));
        idle(0);
        int[] to = center(launcher, (View) folder.getItemViews().get(1));
        touch(launcher, MotionEvent.ACTION_DOWN, 30, 30);
        launcher.workspace.beginDragShared(entry, launcher.workspace);
        touch(launcher, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(launcher, MotionEvent.ACTION_UP, to[0], to[1]);
        idle(1000);

        assertEquals("Alpha Beta Gamma", titles(folder));
        AppItemTag added = (AppItemTag) ((View) folder.getItemViews().get(2)).getTag();
        assertEquals("Gamma@" + folder.getInfo().id + ":0,1", row(launcher, added.id));
    }

    @Test
    public void superFolderTilesStartTheirApps() {
        Launcher launcher = startWithFolder("Tools", "Alpha");
        ArrayList<ComponentName> picked = new ArrayList<ComponentName>();
        for (String name : new String[] {"One", "Two", "Three", "Four", "Five"}) {
            picked.add(app(name));
        }
        // The edit mode's super folder entry asks the app chooser for the apps.
        ChoseAppsActivity.startForResult(launcher, new ArrayList(), "", "", Launcher.REQUEST_SUPER_FOLDER_APPS);
        Intent chooser = shadowOf(launcher).getNextStartedActivityForResult().intent;
        shadowOf(launcher).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ChoseAppsActivity.EXTRA_APPS, picked));
        launcher = restart();

        FolderIcon superFolder = null;
        for (int i = 0; i < page(launcher).getShortcutsAndWidgets().getChildCount(); i++) {
            View v = page(launcher).getShortcutsAndWidgets().getChildAt(i);
            superFolder = v instanceof FolderIcon && ((FolderIcon) v).getInfo().itemType == -2 ? (FolderIcon) v : superFolder;
        }
        superFolder.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        ImageView second = (ImageView) superFolder.findViewById(R.id.preview_image_2);
        assertNotNull(second.getDrawable());
        second.performClick();
        idle(500);
        assertEquals("com.test.two", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        assertNotNull(((ImageView) superFolder.findViewById(R.id.preview_image_4)).getDrawable());
    }

    private static void pick(SimpleSpinner menu, int position) {
        ListPopupWindow popup = (ListPopupWindow) ReflectionHelpers.getField(menu, "popup");
        popup.performItemClick(position);
        idle(0);
    }
}
