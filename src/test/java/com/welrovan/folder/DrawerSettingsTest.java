package com.welrovan.folder;

import static com.welrovan.folder.SettingsTestSupport.click;
import static com.welrovan.folder.SettingsTestSupport.confirm;
import static com.welrovan.folder.SettingsTestSupport.dialog;
import static com.welrovan.folder.SettingsTestSupport.pickRow;
import static com.welrovan.folder.SettingsTestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.ol.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.ol.launcher.setting.pref.DrawerHostSortingPrefFragment;
import com.ol.launcher.setting.pref.DrawerSortingPrefActivity;
import com.welrovan.ol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DrawerSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private DrawerPrefActivity openDrawerSettings() {
        LauncherSetting setting = SettingsTestSupport.openSettings(ModelTestSupport.start());
        click(setting, "pref_drawer_settings");
        return startNext(setting, DrawerPrefActivity.class);
    }

    @Test
    public void drawerPreferencesStoreWhatIsPicked() {
        DrawerPrefActivity drawer = openDrawerSettings();
        click(drawer, "pref_drawer_grid_size");
        ((NumberPicker) dialog().findViewById(R.id.picker2)).setValue(6);
        confirm();
        assertEquals(6, AppSettings.getDrawerColumns(context));
        assertTrue(drawer.gridSizePref.getSummary().toString().endsWith(" x 6"));

        click(drawer, "pref_drawer_icon_scale");
        ((SeekBar) dialog().findViewById(R.id.drawerIconSizeseekBar)).setProgress(160);
        confirm();
        assertEquals(1.5f, AppSettings.getDrawerIconScale(context), 0.001f);
        assertEquals("140%", drawer.iconScalePref.getSummary());

        click(drawer, "pref_drawer_icon_label_color");
        ((com.android.colorpicker.ColorPickerPreference) drawer.findPreference("pref_drawer_icon_label_color"))
                .getDialog().getWindow().getDecorView().findViewWithTag(0xFFF44336).performClick();
        assertEquals(0xFFF44336, PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("pref_drawer_icon_label_color", 0));

        click(drawer, "pref_drawer_bg_color_style");
        pickRow(1);
        assertEquals("Dark", AppSettings.getDrawerBgColorStyle(context));

        // the cube transition is a locked prime row: tapping it keeps the current effect
        click(drawer, "pref_drawer_transition_effect");
        pickRow(1);
        assertEquals("Slide", PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_drawer_transition_effect", "Slide"));

        // drawer folders need premium: the tap opens no app chooser
        click(drawer, "pref_drawer_folders");
        assertNull(shadowOf(drawer).getNextStartedActivity());

        click(drawer, "pref_hide_apps");
        Intent chooser = shadowOf(drawer).getNextStartedActivityForResult().intent;
        assertEquals(ChoseAppsActivity.class.getName(), chooser.getComponent().getClassName());
    }

    @Test
    public void sortingModesAndCustomOrder() {
        ActivityInfo app = new ActivityInfo();
        app.packageName = "com.example.mail";
        app.name = "com.example.mail.Main";
        app.applicationInfo = new android.content.pm.ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = app;
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(main, info);

        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        DrawerSortingPrefActivity.start(launcher);
        DrawerSortingPrefActivity sorting = startNext(launcher, DrawerSortingPrefActivity.class);
        DrawerHostSortingPrefFragment fragment = (DrawerHostSortingPrefFragment)
                sorting.getFragmentManager().findFragmentById(android.R.id.content);
        fragment.findPreference("pref_apps_sort_new_second").performClick(fragment.getPreferenceScreen());
        ShadowLooper.idleMainLooper();
        pickRow(1);
        assertEquals(1, AppSettings.getDrawerSortMode(context));
        assertFalse("the A-Z bar is for mode 0 only", fragment.findPreference("pref_drawer_enable_quick_A_Z_bar").isEnabled());

        fragment.findPreference("pref_apps_sort_new_second").performClick(fragment.getPreferenceScreen());
        ShadowLooper.idleMainLooper();
        pickRow(3);
        assertEquals("custom order waits for the arranging screen", 1, AppSettings.getDrawerSortMode(context));
        org.robolectric.shadows.ShadowActivity.IntentForResult arrange = shadowOf(sorting).getNextStartedActivityForResult();
        DraggableGridViewPagerTestActivity order = Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class,
                arrange.intent).setup().get();
        order.findViewById(R.id.custom_order_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        assertEquals("com.example.mail/com.example.mail.Main;", AppSettings.getDrawerCustomOrder(context));
        shadowOf(sorting).receiveResult(arrange.intent, Activity.RESULT_OK, null);
        assertEquals(3, AppSettings.getDrawerSortMode(context));
    }
}
