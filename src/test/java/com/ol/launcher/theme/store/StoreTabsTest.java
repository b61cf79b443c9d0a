package com.ol.launcher.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.TabActivity;
import android.content.Intent;
import android.view.View;

import com.welrovan.folder.EditModeJobsTest;
import com.welrovan.folder.Launcher;
import com.welrovan.ol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EditModeJobsTest.RealTabHost.class, EditModeJobsTest.RealTabSpec.class, StoreTabsTest.RealTabActivity.class, StoreTabsTest.NoSandbox.class})
public class StoreTabsTest {
    /** TabActivity's own TabHost, the layout's (Robolectric's ShadowTabActivity makes one of its own). */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }

    /** ActivityThread asks it about each tab's activity; Robolectric's package manager can't answer. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(android.content.Context context, Intent intent) {
            return false;
        }
    }

    /** Edit mode's Wallpapers tile opens the store on its WALLPAPER tab; the radio buttons switch the tabs' content. */
    @Test
    public void opensOnTheWallpaperTabAndSwitches() throws Exception {
        Launcher launcher = EditModeJobsTest.openPanel();
        EditModeJobsTest.tab(launcher, 3);
        EditModeJobsTest.tap(launcher, "Wallpapers");
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class, intent).setup().get();
        Idle.until(() -> store.tabHost != null);
        assertEquals("WALLPAPER", store.tabHost.getCurrentTabTag());
        WallpaperTabActivity wallpapers = (WallpaperTabActivity) store.getLocalActivityManager().getActivity("WALLPAPER");
        assertSame(wallpapers.getWindow().getDecorView(), store.tabHost.getCurrentView());
        assertEquals(View.VISIBLE, wallpapers.localView.getVisibility());
        store.findViewById(R.id.theme_tab).performClick();
        assertEquals("THEME", store.tabHost.getCurrentTabTag());
        ThemeTabActivity themes = (ThemeTabActivity) store.getLocalActivityManager().getActivity("THEME");
        assertSame(themes.getWindow().getDecorView(), store.tabHost.getCurrentView());
        assertEquals(View.VISIBLE, themes.installedView.getVisibility());
        assertEquals(View.GONE, wallpapers.getWindow().getDecorView().getVisibility());
    }
}
