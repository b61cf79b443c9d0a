package com.welrovan.folder;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ol.accessibility.NotificationAccessibilityService;
import com.ol.async.StatsReporter;
import com.ol.launcher.compat.LauncherUser;
import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.locker.ChooseLockPattern;
import com.ol.launcher.locker.UnlockPatternActivity;
import com.ol.launcher.setting.SettingsProvider;
import com.ol.launcher.setting.sub.CommitCheckBoxPreference;
import com.ol.launcher.setting.sub.CustomPreference;
import com.ol.launcher.setting.sub.ViewUpdateListener;
import com.ol.launcher.theme.ThemeIconItem;
import com.ol.launcher.util.AccessibilityUtil;
import com.ol.launcher.util.BackupUtils;
import com.ol.launcher.util.IntentUtils;
import com.welrovan.ol.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The launcher's settings screen (R.xml.launcher_setting): desktop, folder, dock, notifications,
 * security, backup and advanced pages. It creates the settings listeners of this package, shows
 * the grid, size and opacity dialogs, and takes the results of the accessibility settings (2001),
 * the lock (3101), the pattern check (1102) and the pattern setup (1100).
 */


public class LauncherSetting extends PreferenceActivity {
    public static final String ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW =
            "com.ol.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW";
    /** Sent when the launcher's "launcher state" option changes elsewhere; the box follows it. */
    public static final String ACTION_LAUNCHER_STATE_CHANGED = "com.ol.launcher.ACTION_LAUNCHER_STATE_CHANGED";
    static final int REQUEST_ACCESSIBILITY = 2001;
    static final int REQUEST_LOCK = 3101;
    static final int REQUEST_CHANGE_PATTERN = 1102;
    static final int REQUEST_SET_PATTERN = 1100;

    TwoStatePreference swipeDownPreference;
    TwoStatePreference defaultLauncherPreference;
    TwoStatePreference launcherStatePreference;
    TwoStatePreference lockToggle;
    TwoStatePreference patternToggle;
    TwoStatePreference showNotificationPreference;
    TwoStatePreference notificationPreference;
    TwoStatePreference notificationToolbarPreference;
    /**
     * The premium flag's box (ShowIconsChangeListener) is on no page: a settings box must not
     * unlock premium, so this stays null.
     */
    TwoStatePreference adPrimePreference;
    CommitCheckBoxPreference googleNowPreference;
    boolean defaultLauncherChanged;

    /** The snapped progress of the open size dialogs (kept to stop the re-entrant snap). */
    int iconAlphaProgress;
    int iconSizeProgress;
    int labelSizeProgress;
    int textSizeProgress;
    /** Steps of the icon size and title alpha bars: the five text-size bands. */
    int iconProgressStep = 4;
    /** Steps of the label size and opacity bars: 70 to 150 in tens. */
    int textProgressStep = 8;

    DeviceProfile gridProfile;
    Preference folderGridPreference;
    Preference desktopGridPreference;
    Preference iconSizePreference;
    Preference labelSizePreference;
    Preference titleAlphaPreference;
    Preference firstOpacityPreference;
    Preference secondOpacityPreference;
    Preference thirdOpacityPreference;
    private Preference backupPreference;
    private Preference restorePreference;
    ThemePreviewPanel themePreviewPanel;
    ThemeMessageHandler themeHandler;
    private GoogleNowToggleReceiver googleNowReceiver;
    private LauncherStateReceiver launcherStateReceiver;

    public static void launch(Context context) {
        Intent intent = new Intent(context, LauncherSetting.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.launcher_setting);
        gridProfile = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();

        String[] screens = {"pref_screen_desktop", "pref_screen_folder", "pref_screen_dock",
                "pref_screen_notification", "pref_screen_security", "pref_screen_backup", "pref_screen_advanced"};
        bindClick(screens[0], new ScreenClickAction1(this, (PreferenceScreen) findPreference(screens[0])));
        bindClick(screens[1], new ScreenClickAction2(this, (PreferenceScreen) findPreference(screens[1])));
        bindClick(screens[2], new ScreenClickAction3(this, (PreferenceScreen) findPreference(screens[2])));
        bindClick(screens[3], new ScreenClickAction4(this, (PreferenceScreen) findPreference(screens[3])));
        bindClick(screens[4], new ScreenClickAction5(this, (PreferenceScreen) findPreference(screens[4])));
        bindClick(screens[5], new ScreenClickAction6(this, (PreferenceScreen) findPreference(screens[5])));
        bindClick(screens[6], new ScreenClickAction7(this, (PreferenceScreen) findPreference(screens[6])));

        // desktop
        desktopGridPreference = findPreference("pref_desktop_grid");
        iconSizePreference = findPreference("pref_icon_size");
        labelSizePreference = findPreference("pref_label_size");
        titleAlphaPreference = findPreference("pref_title_alpha");
        ListPreference margin = (ListPreference) findPreference("pref_desktop_margin");
        margin.setOnPreferenceChangeListener(new MarginPreferenceChangeListener(this, margin));
        swipeDownPreference = (TwoStatePreference) findPreference("pref_desktop_swipe_down_notification");
        swipeDownPreference.setOnPreferenceClickListener(new CheckBoxResetClickListener(this));
        TwoStatePreference linked = (TwoStatePreference) findPreference("pref_desktop_lock");
        linked.setOnPreferenceClickListener(new CheckBoxClickListener(this, (CheckBoxPreference) linked));
        bindClick("pref_drawer_settings", new SettingClickListener(this));
        // folder
        folderGridPreference = findPreference("pref_folder_grid");
        // dock and backgrounds
        firstOpacityPreference = findPreference("pref_first_opacity");
        firstOpacityPreference.setOnPreferenceClickListener(new ProfileClickListener(this));
        secondOpacityPreference = findPreference("pref_second_opacity");
        thirdOpacityPreference = findPreference("pref_third_opacity");
        // notifications
        showNotificationPreference = (TwoStatePreference) findPreference("pref_show_notification_badges");
        showNotificationPreference.setOnPreferenceClickListener(new NotificationAccessClickListener(this));
        notificationPreference = (TwoStatePreference) findPreference("pref_notification_counter");
        notificationPreference.setOnPreferenceClickListener(new NotificationServiceEnableListener(this));
        notificationToolbarPreference = (TwoStatePreference) findPreference("pref_enable_notification_toolbar");
        notificationToolbarPreference.setOnPreferenceChangeListener(new NotificationToolbarChangeListener(this));
        findPreference("pref_charging_screen").setOnPreferenceChangeListener(new ChargingToggleChangeListener(this));
        // security
        lockToggle = (TwoStatePreference) findPreference("pref_hide_apps_lock");
        lockToggle.setOnPreferenceClickListener(new LockToggleClickListener(this));
        patternToggle = (TwoStatePreference) findPreference("pref_unlock_pattern");
        patternToggle.setOnPreferenceClickListener(new UnlockPatternClickListener(this));
        // backup
        backupPreference = findPreference("pref_backup");
        restorePreference = findPreference("pref_restore");
        // advanced
        defaultLauncherPreference = (TwoStatePreference) findPreference("pref_set_default_launcher");
        defaultLauncherPreference.setOnPreferenceChangeListener(new DefaultLauncherChangeListener(this));
        launcherStatePreference = (TwoStatePreference) findPreference("pref_launcher_state");
        googleNowPreference = (CommitCheckBoxPreference) findPreference("pref_google_now");
        bindClick("pref_restart", new RestartLauncherClickListener(this));
        bindClick("pref_restore_defaults", new RestoreDefaultsClickListener(this));
        bindClick("pref_reset_layout", new ResetLayoutClickListener(this));
        bindClick("pref_apply_changes", new RunActionClickListener(this));
        bindClick("pref_app_options", new ShowOptionClickListener(this));
        bindClick("pref_clear_linked_option", new ClearOptionClickListener(this));
        bindClick("pref_close_settings", new ExitClickListener(this));
        bindClick("pref_exit_launcher", new ExitLauncherClickListener(this));
        // about
        bindClick("pref_rate", new RateAppClickListener(this));
        bindClick("pref_rate_us", new FolderDialogClickListener(this));
        bindClick("pref_share", new ClearCacheClickListener(this));
        bindClick("pref_prokey", new ProKeyClickListener(this));

        themePreviewPanel = new ThemePreviewPanel(this);
        themeHandler = new ThemeMessageHandler(this);
        sendThemePreviews();
        final CustomPreference themePreview = (CustomPreference) findPreference("pref_theme_preview");
        themePreview.setUpdateListener(new ViewUpdateListener() {
            @Override
            public boolean refresh() {
                if (themePreviewPanel.getParent() != null) {
                    ((ViewGroup) themePreviewPanel.getParent()).removeView(themePreviewPanel);
                }
                themePreview.addWidgetView(themePreviewPanel);
                return true;
            }
        });

        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(changeTracker);
        googleNowReceiver = new GoogleNowToggleReceiver(this);
        registerReceiver(googleNowReceiver, new IntentFilter(ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW));
        launcherStateReceiver = new LauncherStateReceiver(this);
        registerReceiver(launcherStateReceiver, new IntentFilter(ACTION_LAUNCHER_STATE_CHANGED));
        reloadSettings(this);
    }

    /** The first apps' icons, as the current theme draws them, go to the theme preview panel. */
    private void sendThemePreviews() {
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        int sent = 0;
        for (ResolveInfo app : apps) {
            if (sent == 4) {
                break;
            }
            if (app.activityInfo.packageName.equals(getPackageName())) {
                continue;
            }
            Bitmap icon = LauncherApp.getInstance().getDefaultIcons().getIcon(
                    new ComponentName(app.activityInfo.packageName, app.activityInfo.name),
                    LauncherUser.myUser());
            themeHandler.obtainMessage(0, new ThemeIconItem(
                    new BitmapDrawable(getResources(), icon))).sendToTarget();
            sent++;
        }
    }

    private void bindClick(String key, Preference.OnPreferenceClickListener listener) {
        findPreference(key).setOnPreferenceClickListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        syncStates();
    }

    /** Any stored setting that changes here marks the settings changed, for the home screen. */
    private final SharedPreferences.OnSharedPreferenceChangeListener changeTracker = newChangeTracker(this);

    /**
     * A listener that marks the settings changed, for the home screen, on any change of a stored
     * setting; a settings screen keeps it while it lives (the preferences hold it weakly).
     */
    public static SharedPreferences.OnSharedPreferenceChangeListener newChangeTracker(final Context context) {
        return new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                context.getSharedPreferences(SettingsProvider.LAUNCHER_PREFS, 0).edit().putBoolean(SETTINGS_CHANGED, true).commit();
            }
        };
    }

    static final String SETTINGS_CHANGED = "SETTINGS_CHANGED";

    /** Whether settings changed since the last call: the home screen then works its grid out again. */
    static boolean consumeSettingsChanged(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SettingsProvider.LAUNCHER_PREFS, 0);
        boolean changed = prefs.getBoolean(SETTINGS_CHANGED, false);
        if (changed) {
            prefs.edit().remove(SETTINGS_CHANGED).commit();
        }
        return changed;
    }

    @Override
    protected void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(changeTracker);
        unregisterReceiver(googleNowReceiver);
        unregisterReceiver(launcherStateReceiver);
        super.onDestroy();
    }

    /** Puts the boxes that mirror a state kept outside this screen in step with it. */
    private void syncStates() {
        defaultLauncherPreference.setChecked(isDefaultLauncher(this));
        showNotificationPreference.setChecked(showNotificationPreference.isChecked()
                && AccessibilityUtil.isAccessibilityServiceEnabled(this, getPackageName() + "/"
                + NotificationAccessibilityService.class.getName()));
        patternToggle.setChecked(!TextUtils.isEmpty(SettingsProvider.getPassword(this)));
        lockToggle.setChecked(isLockEnabled(this));
        swipeDownPreference.setChecked("1".equals(SettingsProvider.AppSettings.getSwipeDownAction(this)));
        launcherStatePreference.setChecked(SettingsProvider.AppSettings.getLauncherStateEnabled(this));
    }

    /** Fills every summary from the stored settings and the grid, and the boxes from their states. */
    void reloadSettings(LauncherSetting setting) {
        DeviceProfile grid = setting.gridProfile;
        // Only stored sizes apply (0 = none chosen): the profile keeps the device's own otherwise.
        grid.numRows = DeviceProfile.orDefault(SettingsProvider.AppSettings.getGridRows(setting), (int) grid.numRows);
        grid.numColumns = DeviceProfile.orDefault(SettingsProvider.AppSettings.getGridColumns(setting), (int) grid.numColumns);
        grid.folderRows = DeviceProfile.orDefault(SettingsProvider.AppSettings.getFolderRows(setting), grid.folderRows);
        grid.folderColumns = DeviceProfile.orDefault(SettingsProvider.AppSettings.getFolderColumns(setting), grid.folderColumns);
        setting.desktopGridPreference.setSummary((int) grid.numRows + " x " + (int) grid.numColumns);
        setting.folderGridPreference.setSummary(grid.folderRows + " x " + grid.folderColumns);
        setting.iconSizePreference.setSummary(textSizeLabel(SettingsProvider.AppSettings.getIconScale(setting)) + "%");
        setting.titleAlphaPreference.setSummary(textSizeLabel(SettingsProvider.AppSettings.getTitleAlpha(setting)) + "%");
        setting.labelSizePreference.setSummary(percent(SettingsProvider.AppSettings.getLabelSize(setting)) - 10 + "%");
        setting.firstOpacityPreference.setSummary(percent(SettingsProvider.AppSettings.getFirstOpacity(setting)) - 10 + "%");
        setting.secondOpacityPreference.setSummary(percent(SettingsProvider.AppSettings.getSecondOpacity(setting)) - 10 + "%");
        setting.thirdOpacityPreference.setSummary(percent(SettingsProvider.AppSettings.getThirdOpacity(setting)) - 10 + "%");
        ListPreference margin = (ListPreference) setting.findPreference("pref_desktop_margin");
        margin.setSummary(margin.getEntry());
        setting.syncStates();
    }

    static int percent(float fraction) {
        return Math.round(fraction * 100f);
    }

    /** The summary of a stored text-size band, as DrawerPrefActivity.progressToTextSizeLabel shows it. */
    static int textSizeLabel(float fraction) {
        int value = percent(fraction);
        return value > 100 && value <= 105 ? 100 : value - 10;
    }

    /** Restarts the launcher so that changes the running home screen has cached take effect. */
    void applyChanges() {
        StatsReporter.reportEvent(getApplicationContext(), "launcher_apply_from_setting");
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // ------------------------------------------------------------------ dialogs

    @SuppressWarnings("deprecation")
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if (preference == desktopGridPreference) {
            showGridDialog(false);
        } else if (preference == folderGridPreference) {
            showGridDialog(true);
        } else if (preference == iconSizePreference || preference == titleAlphaPreference) {
            showBandDialog(preference);
        } else if (preference == labelSizePreference || preference == secondOpacityPreference
                || preference == thirdOpacityPreference) {
            showOpacityDialog(this, this, preference);
        } else if (preference == backupPreference) {
            showBackupDialog();
        } else if (preference == restorePreference) {
            showRestoreDialog();
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    /** The rows and columns of the desktop grid, or of folders. */
    private void showGridDialog(boolean folder) {
        View view = getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rows = (NumberPicker) view.findViewById(R.id.picker1);
        NumberPicker columns = (NumberPicker) view.findViewById(R.id.picker2);
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        rows.setMinValue(folder ? 2 : 3);
        rows.setMaxValue(folder ? 6 : 9);
        columns.setMinValue(folder ? 2 : 3);
        columns.setMaxValue(folder ? 6 : 8);
        rows.setValue(folder ? gridProfile.folderRows : (int) gridProfile.numRows);
        columns.setValue(folder ? gridProfile.folderColumns : (int) gridProfile.numColumns);
        DialogBuilder dialog = new DialogBuilder(this);
        View.OnClickListener confirm = folder
                ? new FolderGridConfirmClickListener(this, rows, columns, this, dialog)
                : new IconGridConfirmClickListener(this, rows, columns, this, dialog);
        dialog.setTitle(folder ? R.string.pref_folder_grid_title : R.string.pref_desktop_grid_title).setView(view)
                .setPositiveButton(R.string.confirm, confirm).setNegativeButton(R.string.cancel, null).show();
    }

    /** Icon size or title alpha: five bands (70, 90, 105, 130, 150 %), shown as 60 to 140 %. */
    private void showBandDialog(Preference preference) {
        View view = getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        SeekBar bar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        bar.setMax(160);
        boolean iconSize = preference == iconSizePreference;
        int progress = bandToProgress(percent(iconSize ? SettingsProvider.AppSettings.getIconScale(this)
                : SettingsProvider.AppSettings.getTitleAlpha(this)), bar.getMax());
        bar.setProgress(progress);
        DialogBuilder dialog = new DialogBuilder(this);
        View.OnClickListener confirm;
        if (iconSize) {
            iconSizeProgress = progress;
            bar.setOnSeekBarChangeListener(new IconSizeSeekBarListener(this));
            confirm = new IconSizeConfirmClickListener(this, this, bar, dialog);
        } else {
            iconAlphaProgress = progress;
            bar.setOnSeekBarChangeListener(new IconAlphaSeekBarListener(this));
            confirm = new TitleAlphaConfirmClickListener(this, this, bar, dialog);
        }
        dialog.setTitle(preference.getTitle()).setView(view).setPositiveButton(R.string.confirm, confirm)
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** The bar position of a stored band percent: the inverse of DrawerPrefActivity.progressToTextSize. */
    static int bandToProgress(int percent, int max) {
        int step = max / 4;
        if (percent <= 70) {
            return 0;
        } else if (percent <= 90) {
            return step;
        } else if (percent <= 105) {
            return step * 2;
        } else if (percent <= 130) {
            return step * 3;
        }
        return max;
    }

    /**
     * The label size or one of the three opacities: 70 to 150 % in tens, shown 10 lower. The first
     * opacity comes through ProfileClickListener, the others from the tree click.
     */
    static void showOpacityDialog(LauncherSetting setting, Activity activity, Preference preference) {
        View view = activity.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        SeekBar bar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        bar.setMax(160);
        float stored;
        if (preference == setting.labelSizePreference) {
            stored = SettingsProvider.AppSettings.getLabelSize(activity);
        } else if (preference == setting.firstOpacityPreference) {
            stored = SettingsProvider.AppSettings.getFirstOpacity(activity);
        } else if (preference == setting.secondOpacityPreference) {
            stored = SettingsProvider.AppSettings.getSecondOpacity(activity);
        } else {
            stored = SettingsProvider.AppSettings.getThirdOpacity(activity);
        }
        int step = bar.getMax() / 8;
        int progress = Math.max(0, Math.min(bar.getMax(), (percent(stored) - 70) / 10 * step));
        bar.setProgress(progress);
        DialogBuilder dialog = new DialogBuilder(activity);
        View.OnClickListener confirm;
        if (preference == setting.labelSizePreference) {
            setting.labelSizeProgress = progress;
            bar.setOnSeekBarChangeListener(new LabelSizeSeekBarListener(setting));
            confirm = new LabelSizeConfirmClickListener(setting, activity, bar, dialog);
        } else {
            setting.textSizeProgress = progress;
            bar.setOnSeekBarChangeListener(new TextSizeSeekBarListener(setting));
            confirm = new OpacityConfirmClickListener(setting, preference, activity, bar, dialog);
        }
        dialog.setTitle(preference.getTitle()).setView(view).setPositiveButton(R.string.confirm, confirm)
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** Asks for a backup name; FileNameConfirmClickListener writes the backup. */
    private void showBackupDialog() {
        EditText input = new EditText(this);
        input.setSingleLine();
        input.setText(BackupUtils.defaultBackupName());
        DialogBuilder dialog = new DialogBuilder(this);
        dialog.setTitle(R.string.pref_backup_title).setView(input)
                .setPositiveButton(R.string.confirm, new FileNameConfirmClickListener(input, this, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** Lists the backups, newest first; picking one restores it and restarts the launcher. */
    private void showRestoreDialog() {
        final List<File> backups = BackupUtils.listBackups();
        if (backups.isEmpty()) {
            Toast.makeText(this, R.string.pref_restore_none, Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> names = new ArrayList<String>();
        for (File backup : backups) {
            names.add(backup.getName());
        }
        final DialogBuilder dialog = new DialogBuilder(this);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                try {
                    BackupUtils.restoreBackup(LauncherSetting.this, backups.get(position));
                    applyChanges();
                } catch (Exception e) {
                    Toast.makeText(LauncherSetting.this, R.string.pref_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.setTitle(R.string.pref_restore_title).setView(list).setNegativeButton(R.string.cancel, null).show();
    }

    /** Opens the drawer settings (SettingClickListener). */
    static void openDrawerSettings(LauncherSetting setting) {
        DrawerPrefActivity.launch(setting);
    }

    /**
     * Asks, then clears the home screen: every item and screen goes, the default layout is loaded
     * again at the next start, and the launcher restarts.
     */
    static void resetLayout(final LauncherSetting setting, final Activity activity) {
        final DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setTitle(R.string.pref_reset_layout_title).setMessage(R.string.pref_reset_layout_msg)
                .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearLayout(activity);
                        dialog.dismiss();
                        setting.applyChanges();
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Removes every home-screen item and marks the database empty, so the next start loads the
     * default layout with the dock's all-apps button.
     */
    static void clearLayout(Context context) {
        context.getContentResolver().delete(Favorites.CONTENT_URI, null, null);
        context.getContentResolver().delete(Uri.parse("content://" + Favorites.AUTHORITY + "/workspaceScreens"), null, null);
        context.getSharedPreferences("com.ol.launcher.prefs", 0).edit()
                .putBoolean("EMPTY_DATABASE_CREATED", true).remove("NEED_ADD_ALLAPPS_SHORTCUT").commit();
    }

    // ------------------------------------------------------------------ shared helpers

    /** Reports a click on a preference. */
    public static void logClick(Preference preference) {
        StatsReporter.reportEventWithParam(preference.getContext(), "KKSetting_onPreferenceClick",
                String.valueOf(preference.getKey()));
    }

    /** Reports a preference's new value. */
    public static void logPreferenceChange(Preference preference, Object newValue) {
        StatsReporter.reportEventWithParam(preference.getContext(), "KKSetting_onPreferenceChange",
                preference.getKey() + "=" + newValue);
    }

    /** Reports an event with one parameter. */
    public static void trackEvent(String event, String param, Context context) {
        StatsReporter.reportEventWithParam(context, event, param);
    }

    static void openScreen(PreferenceScreen screen) {
        Dialog dialog = screen.getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setTitle(screen.getTitle());
        ListView list = (ListView) dialog.findViewById(android.R.id.list);
        if (list != null) {
            list.setPadding(0, list.getPaddingTop(), 0, list.getPaddingBottom());
        }
    }

    static void showSwipeDownDialog(LauncherSetting setting, CheckBoxPreference checkBox) {
        DialogBuilder dialog = new DialogBuilder(setting);
        dialog.setTitle(R.string.pref_desktop_swipe_down_title).setMessage(R.string.pref_desktop_swipe_down_msg)
                .setPositiveButton(R.string.confirm, new GestureSwipeConfirmClickListener(setting, checkBox, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** Turns the option linked to the desktop lock on or off, with its box. */
    static void setOption(LauncherSetting setting, boolean enabled) {
        SettingsProvider.AppSettings.setLinkedOptionEnabled(setting, enabled);
        ((TwoStatePreference) setting.findPreference("pref_desktop_lock")).setChecked(enabled);
    }

    /** Opens the system's page of this app (default apps, permissions, storage). */
    static void showOptions(LauncherSetting setting) {
        setting.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", setting.getPackageName(), null)));
    }

    /** True when this app is the preferred home app. */
    static boolean isDefaultLauncher(Context context) {
        List<IntentFilter> filters = new ArrayList<IntentFilter>();
        List<ComponentName> activities = new ArrayList<ComponentName>();
        context.getPackageManager().getPreferredActivities(filters, activities, context.getPackageName());
        for (IntentFilter filter : filters) {
            if (filter.hasAction(Intent.ACTION_MAIN) && filter.hasCategory(Intent.CATEGORY_HOME)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the system's choice of home app, so the user can make this one the default. */
    static void chooseDefaultLauncher(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_HOME), activity.getString(R.string.pref_set_default_launcher_title)));
        }
    }

    static void clearDefaultLauncher(LauncherSetting setting) {
        setting.getPackageManager().clearPackagePreferredActivities(setting.getPackageName());
        setting.defaultLauncherPreference.setChecked(isDefaultLauncher(setting));
    }

    static boolean isLockEnabled(LauncherSetting setting) {
        return SettingsProvider.AppSettings.isHideAppsLocked(setting);
    }

    static void disableLock(LauncherSetting setting) {
        setting.lockToggle.setChecked(false);
    }

    /** The lock with no pattern to keep it: it is simply turned off. */
    void promptUnlock(LauncherSetting setting) {
        disableLock(setting);
    }

    /** Checks the pattern, or has one set when there is none; the result comes under requestCode. */
    static void startUnlockActivity(Activity activity, int requestCode) {
        if (TextUtils.isEmpty(SettingsProvider.getPassword(activity))) {
            ChooseLockPattern.startForResult(activity, requestCode);
        } else {
            UnlockPatternActivity.start(activity, requestCode, null, null);
        }
    }

    static void setupPattern(LauncherSetting setting) {
        ChooseLockPattern.startForResult(setting, REQUEST_SET_PATTERN);
    }

    /** Opens an installed theme package, or its store page. */
    static void openThemePackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            IntentUtils.openGooglePlay(context, packageName);
        }
    }

    /**
     * Locks a premium preference: it shows the lock and a tap offers the unlock instead of
     * changing anything. A null preference (not in the screen) is left alone.
     */
    public static void lockPrimePreference(final Activity activity, final Preference preference) {
        if (preference == null) {
            return;
        }
        preference.setIcon(R.drawable.ic_prime_lock);
        preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference p, Object newValue) {
                return false;
            }
        });
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference p) {
                IntentUtils.showPrimeDialog(activity, p.getKey());
                return true;
            }
        });
    }

    public static void onPrimePreferenceClick(String key, Context context) {
        StatsReporter.reportEventWithParam(context, "Prime", "click_" + key);
    }

    public static void recordPrimeSelection(String key, String title, Context context) {
        StatsReporter.reportEventWithParam(context, "Prime", key + "_" + title);
    }

    /**
     * Lists the gesture actions; the chosen index is stored under the preference's key and the
     * summary shows it.
     */
    public static void showGestureActionChooser(final Activity activity, final Preference preference) {
        final String[] entries = activity.getResources().getStringArray(R.array.pref_guesture_action_entries);
        final DialogBuilder dialog = new DialogBuilder(activity);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice,
                Arrays.asList(entries)));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        int current = parseAction(PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(preference.getKey(), "0"));
        if (current >= 0 && current < entries.length) {
            list.setItemChecked(current, true);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SettingsProvider.AppSettings.putString(activity, preference.getKey(), String.valueOf(position));
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .remove(preference.getKey() + "_string").apply();
                updateGestureActionSummary(activity, String.valueOf(position), preference.getKey() + "_string",
                        preference, entries);
                dialog.dismiss();
            }
        });
        dialog.setTitle(preference.getTitle()).setView(list).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * The summary of a gesture: the action's entry, or for an action that opens something chosen,
     * the label stored under labelKey.
     */
    public static void updateGestureActionSummary(Context context, String action, String labelKey,
            Preference preference, String[] entries) {
        int index = parseAction(action);
        String label = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(labelKey, null);
        if (!TextUtils.isEmpty(label)) {
            preference.setSummary(label);
        } else if (index >= 0 && index < entries.length) {
            preference.setSummary(entries[index]);
        }
    }

    /** A stored gesture action: its index in the action entries, or -1 when it is not a number. */
    static int parseAction(String action) {
        try {
            return Integer.parseInt(action);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ------------------------------------------------------------------ results

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ACCESSIBILITY:
                showNotificationPreference.setChecked(AccessibilityUtil.isAccessibilityServiceEnabled(this,
                        getPackageName() + "/" + NotificationAccessibilityService.class.getName()));
                break;
            case REQUEST_LOCK:
                if (resultCode == RESULT_OK) {
                    lockToggle.setChecked(true);
                }
                break;
            case REQUEST_CHANGE_PATTERN:
                if (resultCode == RESULT_OK) {
                    setupPattern(this);
                }
                break;
            default:
                break;
        }
    }
}
