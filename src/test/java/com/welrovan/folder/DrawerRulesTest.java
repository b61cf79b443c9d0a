package com.welrovan.folder;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Context;
import android.preference.PreferenceManager;

import com.ol.launcher.drawer.DrawerUpdater;
import com.ol.launcher.util.LabelResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The rules the drawer rests on: sort orders, section letters, the ruler's jump. */
@RunWith(RobolectricTestRunner.class)
public class DrawerRulesTest {
    private static AppInfoItem app(String title, long installed) {
        AppInfoItem app = new AppInfoItem();
        app.title = title;
        app.componentName = new ComponentName("pkg." + title.hashCode(), "Main");
        app.firstInstallTime = installed;
        return app;
    }

    private static String titles(ArrayList<AppInfoItem> apps) {
        StringBuilder sb = new StringBuilder();
        for (AppInfoItem a : apps) {
            sb.append(a.title).append(',');
        }
        return sb.toString();
    }

    @Test
    public void sortsByNameByRecentUseByInstallTimeOrInTheCustomOrder() {
        Context context = RuntimeEnvironment.getApplication();
        AppInfoItem camera = app("camera", 3);
        AppInfoItem browser = app("Browser", 1);
        AppInfoItem zoo = app("Zoo", 2);
        ArrayList<AppInfoItem> apps = new ArrayList<AppInfoItem>(Arrays.asList(zoo, camera, browser));
        AppsCustomizePagedView.sortApps(context, apps);
        assertEquals("Browser,camera,Zoo,", titles(apps));

        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_apps_sort_new_second", "1").commit();
        DrawerUpdater.getInstance(context).update(zoo.componentName);
        DrawerUpdater.getInstance(context).update(camera.componentName);
        AppsCustomizePagedView.sortApps(context, apps);
        assertEquals("camera,Zoo,Browser,", titles(apps));

        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_apps_sort_new_second", "2").commit();
        AppsCustomizePagedView.sortApps(context, apps);
        assertEquals("camera,Zoo,Browser,", titles(apps));

        // custom order: the apps it names first, the rest after them by name
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_apps_sort_new_second", "3")
                .putString("pref_drawer_custom_order", zoo.componentName.flattenToString() + ";").commit();
        AppsCustomizePagedView.sortApps(context, apps);
        assertEquals("Zoo,Browser,camera,", titles(apps));
    }

    @Test
    public void sectionLettersFollowTheFirstLetterOrItsPinyin() {
        LabelResolver resolver = LabelResolver.getInstance();
        assertEquals("G", resolver.getSectionName("gmail"));
        assertEquals("#", resolver.getSectionName("2048"));
        assertEquals("W", resolver.getSectionName("微信"));
        assertEquals("", resolver.getSectionName(""));
        assertEquals("wei xin", resolver.resolve("微信"));
        assertEquals("Google Maps", resolver.resolve("Google  Maps"));
    }

    @Test
    public void rulerLetterFindsTheFirstAppOfThatLetterOrTheNextOne() {
        ArrayList<AppInfoItem> apps = new ArrayList<AppInfoItem>(Arrays.asList(
                app("1Weather", 0), app("Browser", 0), app("Camera", 0), app("Maps", 0)));
        assertEquals(2, AppsCustomizePagedView.indexOfSection(apps, "C"));
        assertEquals(0, AppsCustomizePagedView.indexOfSection(apps, "#"));
        assertEquals(3, AppsCustomizePagedView.indexOfSection(apps, "D"));
        assertEquals(-1, AppsCustomizePagedView.indexOfSection(apps, "Z"));
        assertEquals(-1, AppsCustomizePagedView.indexOfSection(apps, "cancel_ruler"));
    }
}
