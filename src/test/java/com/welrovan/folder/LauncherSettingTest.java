package com.welrovan.folder;

import static com.welrovan.folder.SettingsTestSupport.click;
import static com.welrovan.folder.SettingsTestSupport.confirm;
import static com.welrovan.folder.SettingsTestSupport.dialog;
import static com.welrovan.folder.SettingsTestSupport.pickRow;
import static com.welrovan.folder.SettingsTestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.MotionEvent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.example.search.SearchActivity;
import com.ol.launcher.font.FontUtils;
import com.ol.launcher.locker.ChooseLockPattern;
import com.ol.launcher.locker.UnlockPatternActivity;
import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.ol.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.ol.launcher.setting.pref.DesktopScreenManagementPrefActivity;
import com.ol.launcher.setting.pref.GestureAndButtonsPrefActivity;
import com.welrovan.ol.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private org.robolectric.android.controller.ActivityController<Launcher> home;

    /** Settings as the Launcher opens them. */
    private LauncherSetting open() {
        home = ModelTestSupport.controller();
        return SettingsTestSupport.openSettings(home.get());
    }

    @Test
    public void opensWithItsPagesAndSubScreens() {
        ModelTestSupport.installApp(context, "com.example.mail", "Mail", false);
        LauncherSetting setting = open();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("the theme preview shows the app's icon", 1, setting.themePreviewPanel.getChildCount());
        PreferenceScreen desktop = (PreferenceScreen) click(setting, "pref_screen_desktop");
        assertTrue(desktop.getDialog().isShowing());
        click(setting, "pref_desktop_screens");
        assertNotNull(startNext(setting, DesktopScreenManagementPrefActivity.class).findPreference("pref_desktop_default_screen"));
        click(setting, "pref_security_privacy");
        assertNotNull(startNext(setting, CommonSecurityAndPrivacyPrefActivity.class).findPreference("pref_common_lock_pattern"));
        click(setting, "pref_gestures");
        assertNotNull(startNext(setting, GestureAndButtonsPrefActivity.class).findPreference("pref_guesture_swipe_up"));
    }

    @Test
    public void desktopDialogsStoreTheirValuesAndShowThem() {
        LauncherSetting setting = open();
        // nothing stored yet: the device's own grid, not 0 x 0
        assertEquals("4 x 4", setting.desktopGridPreference.getSummary());
        click(setting, "pref_desktop_grid");
        ((NumberPicker) dialog().findViewById(R.id.picker1)).setValue(6);
        ((NumberPicker) dialog().findViewById(R.id.picker2)).setValue(5);
        confirm();
        assertEquals(6, AppSettings.getGridRows(context));
        assertEquals("6 x 5", setting.desktopGridPreference.getSummary());
        assertEquals(6, (int) LauncherApp.getInstance().getDynamicGrid().getDeviceProfile().numRows);
        // back on the home screen, its pages have the new grid
        home.pause().stop().restart().resume();
        ModelTestSupport.settle(home.get());
        CellLayout page = (CellLayout) home.get().workspace.getChildAt(0);
        assertEquals(5, page.getCountX());
        assertEquals(6, page.getCountY());

        click(setting, "pref_folder_grid");
        ((NumberPicker) dialog().findViewById(R.id.picker1)).setValue(4);
        confirm();
        assertEquals(4, AppSettings.getFolderRows(context));
        assertEquals("4 x 3", setting.folderGridPreference.getSummary().toString());

        // icon size: the band at three quarters of the bar is 130 %, shown as 120 %
        click(setting, "pref_icon_size");
        ((SeekBar) dialog().findViewById(R.id.drawerIconSizeseekBar)).setProgress(115);
        confirm();
        assertEquals(1.3f, AppSettings.getIconScale(context), 0.001f);
        assertEquals("120%", setting.iconSizePreference.getSummary());

        // label size: 70 to 150 in tens, shown 10 lower; the fifth step is 110, shown as 100 %
        click(setting, "pref_label_size");
        ((SeekBar) dialog().findViewById(R.id.drawerIconSizeseekBar)).setProgress(78);
        confirm();
        assertEquals(1.1f, AppSettings.getLabelSize(context), 0.001f);
        assertEquals("100%", setting.labelSizePreference.getSummary());

        click(setting, "pref_third_opacity");
        ((SeekBar) dialog().findViewById(R.id.drawerIconSizeseekBar)).setProgress(0);
        confirm();
        assertEquals(0.7f, AppSettings.getThirdOpacity(context), 0.001f);
        assertEquals("60%", setting.thirdOpacityPreference.getSummary());
    }

    /** Back on the home screen from the settings. */
    private Launcher back() {
        home.pause().stop().restart().resume();
        return ModelTestSupport.settle(home.get());
    }

    @Test
    public void labelOpacityDimsTheIconLabels() {
        LauncherSetting setting = open();
        click(setting, "pref_title_alpha");
        ((SeekBar) dialog().findViewById(R.id.drawerIconSizeseekBar)).setProgress(0);
        confirm();
        assertEquals(0.7f, AppSettings.getTitleAlpha(context), 0.001f);
        // the all-apps button of the dock: its white label at 70 %
        BubbleTextView label = (BubbleTextView) back().getCellLayout(Favorites.CONTAINER_HOTSEAT, 0).getChildAt(2, 0);
        assertEquals(0xb3ffffff, label.getCurrentTextColor());
    }

    @Test
    public void opacitiesReachTheDockDrawerAndFolderBackgrounds() {
        Launcher launcher = FolderTestSupport.startWithFolder("Tools", "Alpha");
        LauncherSetting setting = SettingsTestSupport.openSettings(launcher);
        for (String key : new String[] {"pref_first_opacity", "pref_second_opacity", "pref_third_opacity"}) {
            click(setting, key);
            ((SeekBar) dialog().findViewById(R.id.drawerIconSizeseekBar)).setProgress(0);
            confirm();
        }
        launcher = FolderTestSupport.back();
        // 70 % of the dock's #66000000, the light drawer's #f0ffffff and the folder panel's #ccffffff
        assertEquals(0x47000000, ((ColorDrawable) launcher.hotseat.getBackground()).getColor());
        DrawerJobsTest.tapAppsButton(launcher);
        assertEquals(0xa8ffffff, ((ColorDrawable) launcher.findViewById(R.id.apps_customize_bg).getBackground()).getColor());
        Paint fill = ReflectionHelpers.getField(FolderTestSupport.folderIcon(launcher).folder, "fillPaint");
        assertEquals(0x8fffffff, fill.getColor());
    }

    @Test
    public void desktopMarginSetsTheSidesOfThePages() {
        LauncherSetting setting = open();
        int small = ((CellLayout) home.get().workspace.getChildAt(0)).getPaddingLeft();
        click(setting, "pref_desktop_margin");
        pickRow(2);
        assertEquals("Large", setting.findPreference("pref_desktop_margin").getSummary());
        CellLayout page = (CellLayout) back().workspace.getChildAt(0);
        assertEquals(2 * small, page.getPaddingLeft());
        assertEquals(2 * small, page.getPaddingRight());
    }

    /** Records the wallpaper offset that the home screen sets. */
    @Implements(WallpaperManager.class)
    public static class WallpaperOffset extends ShadowWallpaperManager {
        static float x = -1;

        @Implementation
        protected void setWallpaperOffsets(IBinder windowToken, float xOffset, float yOffset) {
            x = xOffset;
        }
    }

    /** A swipe across the home screen: towards the next page, or the previous one. */
    private void swipe(Launcher launcher, boolean next) {
        int width = launcher.workspace.getWidth();
        int y = launcher.workspace.getHeight() / 2;
        float[] xs = next ? new float[] {0.8f, 0.6f, 0.3f, 0.2f} : new float[] {0.2f, 0.4f, 0.7f, 0.8f};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            MotionEvent ev = MotionEvent.obtain(0, 0, actions[i], width * xs[i], y, 0);
            launcher.getDragLayer().dispatchTouchEvent(ev);
            ev.recycle();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    @Config(shadows = WallpaperOffset.class)
    public void screenLoopWrapsTheSwipesAndTheScreenOptionMovesTheWallpaper() {
        AppSettings.setShowLoadingTerms(context, false);
        LauncherSetting setting = open();
        click(setting, "pref_desktop_screens");
        DesktopScreenManagementPrefActivity screens = startNext(setting, DesktopScreenManagementPrefActivity.class);
        click(screens, "pref_desktop_screen_loop");
        // the loop turns the wallpaper scroll off, and its box shows it
        assertFalse(((CheckBoxPreference) screens.findPreference("pref_screen_option")).isChecked());
        Launcher launcher = back();
        assertEquals(0, launcher.workspace.getCurrentPage());
        // back past the first of the two pages to the last, and on past the last to the first
        swipe(launcher, false);
        assertEquals(1, launcher.workspace.getCurrentPage());
        swipe(launcher, true);
        assertEquals(0, launcher.workspace.getCurrentPage());
        // the loop turned the wallpaper scroll off: the wallpaper stayed in the middle
        assertEquals(0.5f, WallpaperOffset.x, 0f);

        click(setting, "pref_desktop_screens");
        click(startNext(setting, DesktopScreenManagementPrefActivity.class), "pref_screen_option");
        launcher = back();
        swipe(launcher, true);
        assertEquals(1, launcher.workspace.getCurrentPage());
        assertEquals(1f, WallpaperOffset.x, 0f);
    }

    @Test
    public void defaultLauncherOnAndOff() {
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        context.getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY, null,
                new ComponentName(context, Launcher.class));
        LauncherSetting setting = open();
        assertTrue(setting.defaultLauncherPreference.isChecked());

        click(setting, "pref_set_default_launcher");
        assertFalse(setting.defaultLauncherPreference.isChecked());
        assertFalse(LauncherSetting.isDefaultLauncher(context));

        click(setting, "pref_set_default_launcher");
        confirm();
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(setting).getNextStartedActivity().getAction());
        // not chosen yet, so the box stays off
        assertFalse(setting.defaultLauncherPreference.isChecked());
    }

    @Test
    public void notificationBadgesToolbarAndChargingScreen() {
        LauncherSetting setting = open();
        click(setting, "pref_show_notification_badges");
        assertFalse("badges need the accessibility service first", setting.showNotificationPreference.isChecked());
        confirm();
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, opened.intent.getAction());
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                context.getPackageName() + "/com.ol.accessibility.NotificationAccessibilityService");
        shadowOf(setting).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertTrue(setting.showNotificationPreference.isChecked());

        click(setting, "pref_enable_notification_toolbar");
        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!"com.ol.launcher.ACTION_NOTIFICATION_TOOLBAR".equals(service.getAction()));
        assertEquals(context.getPackageName(), service.getPackage());
        assertEquals(100, service.getIntExtra("extra_tools_notify_operation", 0));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildService(LauncherService.class, service).create().startCommand(0, 1);
        Notification toolbar = shadowOf(notifications).getNotification(LauncherService.TOOLBAR_NOTIFICATION_ID);
        assertEquals(SearchActivity.class.getName(),
                shadowOf(toolbar.contentIntent).getSavedIntent().getComponent().getClassName());
        click(setting, "pref_enable_notification_toolbar");
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!"com.ol.launcher.ACTION_NOTIFICATION_TOOLBAR".equals(service.getAction()));
        Robolectric.buildService(LauncherService.class, service).create().startCommand(0, 2);
        assertEquals(0, shadowOf(notifications).size());
        // A toolbar left switched on comes back when the launcher's service starts again.
        setting.notificationToolbarPreference.setChecked(true);
        Robolectric.buildService(LauncherService.class).create();
        assertNotNull(shadowOf(notifications).getNotification(LauncherService.TOOLBAR_NOTIFICATION_ID));

        click(setting, "pref_charging_screen");
        assertTrue(context.getSharedPreferences("charging_settings", 0).getBoolean("enabled", false));
    }

    @Test
    public void lockHiddenAppsWithANewPattern() {
        LauncherSetting setting = open();
        click(setting, "pref_hide_apps_lock");
        assertFalse(setting.lockToggle.isChecked());
        org.robolectric.shadows.ShadowActivity.IntentForResult choose = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(3101, choose.requestCode);
        ChooseLockPattern chooser = Robolectric.buildActivity(ChooseLockPattern.class, choose.intent).setup().get();
        android.widget.Button cancel = (android.widget.Button) chooser.findViewById(R.id.lock_pattern_cancel);
        assertTrue("Cancel's word shows", cancel.getHeight() >= cancel.getLineHeight() + cancel.getTotalPaddingTop() + cancel.getTotalPaddingBottom());
        chooser.onPatternDetected("012");
        assertFalse("three dots are too few", chooser.isFinishing());
        chooser.onPatternDetected("0125");
        chooser.onPatternDetected("0125");
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals("0125", com.ol.launcher.setting.SettingsProvider.getPassword(context));
        shadowOf(setting).receiveResult(choose.intent, Activity.RESULT_OK, null);
        assertTrue(AppSettings.isHideAppsLocked(context));

        // changing the pattern asks for the old one first
        click(setting, "pref_unlock_pattern");
        org.robolectric.shadows.ShadowActivity.IntentForResult check = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(1102, check.requestCode);
        UnlockPatternActivity unlock = Robolectric.buildActivity(UnlockPatternActivity.class, check.intent).setup().get();
        unlock.onPatternDetected("0124");
        assertFalse(unlock.isFinishing());
        unlock.onPatternDetected("0125");
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
    }

    @Test
    public void restoreDefaultsResetLayoutAndRestart() {
        LauncherSetting setting = open();
        AppSettings.setGridRows(context, 7);
        click(setting, "pref_restore_defaults");
        confirm();
        assertEquals(0, AppSettings.getGridRows(context));

        click(setting, "pref_restart");
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        ShadowProcess.clearKilledProcesses();

        click(setting, "pref_reset_layout");
        confirm();
        assertTrue(context.getSharedPreferences("com.ol.launcher.prefs", 0).getBoolean("EMPTY_DATABASE_CREATED", false));
        assertEquals("", ModelTestSupport.rows(context, -101));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void backupAndRestore() {
        LauncherSetting setting = open();
        AppSettings.setGridRows(context, 6);
        click(setting, "pref_backup");
        ((EditText) ((FrameLayout) dialog().findViewById(R.id.dialog_content)).getChildAt(0)).setText("mine");
        confirm();
        File backup = new File(com.ol.launcher.util.StoragePaths.getBackupDir(), "mine");
        assertTrue(new File(backup, "launcher.db").exists());

        AppSettings.setGridRows(context, 3);
        click(setting, "pref_restore");
        pickRow(0);
        assertEquals("6", readPref("pref_desktop_grid_rows"));
    }

    private String readPref(String key) {
        File prefs = new File(context.getApplicationInfo().dataDir, "shared_prefs/" + context.getPackageName() + "_preferences.xml");
        try {
            String xml = new String(java.nio.file.Files.readAllBytes(prefs.toPath()), "UTF-8");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"" + key + "\" value=\"(\\d+)\"").matcher(xml);
            return m.find() ? m.group(1) : null;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void rateShareAndFeedbackFromTheFootMenu() {
        LauncherSetting setting = open();
        android.view.View row = setting.findPreference("pref_foot_menu").getView(null, setting.getListView());
        row.measure(android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(120, android.view.View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 400, 120);
        tap(row.findViewById(R.id.share_layout));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(setting).getNextStartedActivity().getAction());

        tap(row.findViewById(R.id.rate_layout));
        dialog().findViewById(R.id.feecback).performClick();
        Intent mail = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Android"));
        assertFalse(dialog().isShowing());

        tap(row.findViewById(R.id.rate_layout));
        dialog().findViewById(R.id.rate).performClick();
        assertTrue(shadowOf(setting).getNextStartedActivity().getDataString().contains("id=" + context.getPackageName()));
    }

    private static void tap(android.view.View view) {
        view.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void fontPickerStoresTheFontLabelsUse() {
        LauncherSetting setting = open();
        click(setting, "pref_desktop_font");
        pickRow(4);
        assertEquals("condensed", android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getString(FontUtils.PREF_FONT, null));
        assertEquals("Condensed", setting.findPreference("pref_desktop_font").getSummary());
        assertNotNull(FontUtils.getTypeface(context));
    }
}
