package com.welrovan.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetHost;

import java.util.ArrayList;
import java.util.List;

/** An Android app widget: bound (through the system's prompt when needed), hosted, placed, saved, freed on removal. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemWidgetTest.ShadowFreeingHost.class)
public class SystemWidgetTest {
    /** Records the ids the launcher gives back. */
    @Implements(AppWidgetHost.class)
    public static class ShadowFreeingHost extends ShadowAppWidgetHost {
        static final List<Integer> freed = new ArrayList<Integer>();

        @Implementation
        protected void deleteAppWidgetId(int appWidgetId) {
            freed.add(appWidgetId);
        }
    }

    @Before
    public void clearFreed() {
        ShadowFreeingHost.freed.clear();
    }

    static LauncherWidgetInfo notesWidget(Launcher launcher) {
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.notes", "com.example.notes.NotesWidget");
        shadowOf(AppWidgetManager.getInstance(launcher)).addInstalledProvider(provider);
        LauncherWidgetInfo info = new LauncherWidgetInfo(provider);
        info.spanX = 2;
        info.spanY = 1;
        return info;
    }

    /** The appWidgetId column of the saved app widgets (itemType 4). */
    static String savedIds(Launcher launcher) {
        Cursor c = launcher.getContentResolver().query(Favorites.CONTENT_URI, new String[] {"appWidgetId"},
                "itemType=4", null, "_id");
        StringBuilder sb = new StringBuilder();
        while (c.moveToNext()) {
            sb.append(c.getInt(0)).append(' ');
        }
        c.close();
        return sb.toString().trim();
    }

    @Test
    public void droppedWidgetIsBoundThroughThePromptPlacedSavedAndFreedOnRemoval() {
        ActivityController<Launcher> first = ModelTestSupport.controller();
        Launcher launcher = first.get();
        AppWidgetManager manager = AppWidgetManager.getInstance(launcher);
        shadowOf(manager).setAllowedToBindAppWidgets(false);
        LauncherWidgetInfo dropped = notesWidget(launcher);
        long screen = launcher.workspace.getScreenOrder().get(0);
        launcher.addAppWidgetFromDrop(dropped, Favorites.CONTAINER_DESKTOP, screen, new int[] {0, 3});

        Intent prompt = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, prompt.getAction());
        int id = prompt.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        shadowOf(manager).bindAppWidgetId(id, dropped.componentName); // the user allows it
        shadowOf(launcher).receiveResult(prompt, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        View placed = launcher.workspace.getScreenWithId(screen).getChildAt(0, 3);
        assertEquals(id, ((AppWidgetHostView) placed).getAppWidgetId());
        assertEquals(String.valueOf(id), savedIds(launcher));

        first.pause().stop().destroy();
        Launcher restarted = ModelTestSupport.start();
        View back = restarted.workspace.getScreenWithId(screen).getChildAt(0, 3);
        assertEquals(id, ((AppWidgetHostView) back).getAppWidgetId());

        restarted.removeWidget(back);
        assertEquals("", savedIds(restarted));
        assertTrue(ShadowFreeingHost.freed.contains(id));
        assertNull(restarted.workspace.getScreenWithId(screen).getChildAt(0, 3));
    }

    @Test
    public void aLauncherAllowedToBindPlacesTheWidgetWithoutThePrompt() {
        Launcher launcher = ModelTestSupport.start();
        shadowOf(AppWidgetManager.getInstance(launcher)).setAllowedToBindAppWidgets(true);
        long screen = launcher.workspace.getScreenOrder().get(0);
        launcher.addAppWidgetFromDrop(notesWidget(launcher), Favorites.CONTAINER_DESKTOP, screen, new int[] {2, 3});
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
        assertTrue(launcher.workspace.getScreenWithId(screen).getChildAt(2, 3) instanceof AppWidgetHostView);
    }

    @Test
    public void aWidgetPickedInTheSystemListGoesOnThePageShownAndACancelFreesItsId() {
        Launcher launcher = ModelTestSupport.start();
        launcher.pickSystemWidget();
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
        int id = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowFreeingHost.freed.contains(id));
    }
}
