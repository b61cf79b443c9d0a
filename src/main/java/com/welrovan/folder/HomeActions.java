package com.welrovan.folder;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.example.search.SearchActivity;
import com.ol.launcher.gesture.DesktopGestureDetector;
import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.ol.launcher.setting.pref.GestureAndButtonsPrefActivity;
import com.ol.launcher.util.WindowUtils;
import com.welrovan.ol.R;

/**
 * What the home screen's gestures and the tool box's entries do. A gesture runs the action set
 * for it in the Gestures screen: its index in pref_guesture_action_entries.
 */
final class HomeActions {
    private HomeActions() {
    }

    /** Runs the action set for the gesture; a double tap turns the screen off instead when set to. */
    static void runGesture(Launcher launcher, int gesture) {
        String action;
        switch (gesture) {
            case DesktopGestureDetector.SWIPE_UP:
                action = AppSettings.getSwipeUpAction(launcher);
                break;
            case DesktopGestureDetector.SWIPE_DOWN:
                action = AppSettings.getSwipeDownAction(launcher);
                break;
            case DesktopGestureDetector.PINCH_IN:
                action = AppSettings.getPinchInAction(launcher);
                break;
            case DesktopGestureDetector.PINCH_OUT:
                action = AppSettings.getPinchOutAction(launcher);
                break;
            case DesktopGestureDetector.DOUBLE_TAP:
                if (AppSettings.isDoubleTapScreenOff(launcher) && DeviceAdminHomeButtonReceiver.lockNow(launcher)) {
                    return;
                }
                action = AppSettings.getDesktopDoubleTapAction(launcher);
                break;
            case DesktopGestureDetector.TWO_FINGERS_UP:
                action = AppSettings.getTwoFingersUpAction(launcher);
                break;
            case DesktopGestureDetector.TWO_FINGERS_DOWN:
                action = AppSettings.getTwoFingersDownAction(launcher);
                break;
            case DesktopGestureDetector.ROTATE_CCW:
                action = AppSettings.getTwoFingersRotateCcwAction(launcher);
                break;
            case DesktopGestureDetector.ROTATE_CW:
                action = AppSettings.getTwoFingersRotateCwAction(launcher);
                break;
            default:
                return;
        }
        switch (LauncherSetting.parseAction(action)) {
            case 1:
                openNotifications(launcher);
                break;
            case 2:
                launcher.showAllApps(true);
                break;
            case 3:
                openSearch(launcher);
                break;
            case 4:
                launcher.showEditModePanel(true);
                break;
            case 5:
                DeviceAdminHomeButtonReceiver.lockNow(launcher);
                break;
            case 6:
                LauncherSetting.launch(launcher);
                break;
            default:
                break;
        }
    }

    /** Pulls the notifications down (StatusBarManager.expandNotificationsPanel, outside the SDK). */
    static void openNotifications(Context context) {
        try {
            Object statusBar = context.getSystemService("statusbar");
            statusBar.getClass().getMethod("expandNotificationsPanel").invoke(statusBar);
        } catch (Exception e) {
            // No status bar to pull down.
        }
    }

    static void openSearch(Launcher launcher) {
        launcher.startActivity(new Intent(launcher, SearchActivity.class));
    }

    /**
     * A tap on a tool box entry, named by its intent's host ("&lt;package&gt;://battery/"...): the
     * app's own screens where it has them, the system's settings screens otherwise.
     */
    static void runTool(Launcher launcher, View v, String name) {
        if ("battery".equals(name)) {
            launcher.startActivitySafely(v, new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
        } else if ("apps_manager".equals(name)) {
            launcher.startActivitySafely(v, new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        } else if ("usage_data".equals(name)) {
            launcher.startActivitySafely(v, new Intent(Settings.ACTION_DATA_USAGE_SETTINGS));
        } else if ("setting_switch".equals(name)) {
            launcher.startActivitySafely(v, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        } else if ("t9_search".equals(name)) {
            openSearch(launcher);
        } else if ("gestures".equals(name)) {
            GestureAndButtonsPrefActivity.launch(launcher);
        } else if ("turn_off_screen".equals(name) && !DeviceAdminHomeButtonReceiver.lockNow(launcher)) {
            // Without the device admin the screen can't go off: the system asks for it first.
            launcher.startActivity(new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                    .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(launcher, DeviceAdminHomeButtonReceiver.class))
                    .putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, launcher.getString(R.string.device_admin_description)));
        } else if ("desktop_lock_switch".equals(name)) {
            boolean locked = !AppSettings.isDesktopLocked(launcher);
            AppSettings.setDesktopLocked(launcher, locked);
            if (v instanceof BubbleTextView) {
                ((BubbleTextView) v).applyLockOverlay((BubbleTextView) v, locked);
            }
            if (locked) {
                WindowUtils.showDesktopLockedTip(launcher, launcher.rootLayer);
            }
        }
    }
}
