package com.ol.launcher.theme.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welrovan.folder.Launcher;
import com.welrovan.ol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreTabsTest {
    /** J1: the Launcher opens the store on its WALLPAPER tab; the radio buttons switch the tabs. */
    @Test
    public void opensOnTheWallpaperTabAndSwitches() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.startWallpaperPicker();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class, intent).setup().get();
        Idle.until(() -> store.tabHost != null);
        assertEquals("WALLPAPER", store.tabHost.getCurrentTabTag());
        store.findViewById(R.id.theme_tab).performClick();
        assertEquals("THEME", store.tabHost.getCurrentTabTag());
        assertEquals(ThemeTabActivity.class.getName(),
                shadowOf(shadowOf(store.tabHost).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
    }
}
