package com.welrovan.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.ListView;

import com.ol.launcher.locker.ChooseLockPattern;
import com.ol.launcher.locker.UnlockPatternActivity;
import com.ol.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.welrovan.ol.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the settings tests do over and over: open a screen, tap a row, answer a dialog. */
public final class SettingsTestSupport {
    private SettingsTestSupport() {
    }

    /** The settings as the Launcher opens them: its menu, then the settings button. */
    static LauncherSetting openSettings(Launcher launcher) {
        launcher.openSettingsMenu();
        confirm();
        return startNext(launcher, LauncherSetting.class);
    }

    /** Sets the pattern in Security and privacy and chooses the app with the title as one that needs it. */
    public static void lockApp(Launcher launcher, String pattern, String title) {
        LauncherSetting setting = openSettings(launcher);
        click(setting, "pref_security_privacy");
        CommonSecurityAndPrivacyPrefActivity security = startNext(setting, CommonSecurityAndPrivacyPrefActivity.class);
        click(security, "pref_common_lock_pattern");
        setPattern(security, pattern);
        click(security, "pref_common_select_application");
        chooseApp(security, title);
    }

    /** Hides the app with the title in the drawer settings' Hide apps row, then turns on "Lock hidden apps" with the pattern. */
    public static void lockHiddenApp(Launcher launcher, String pattern, String title) {
        LauncherSetting setting = openSettings(launcher);
        click(setting, "pref_drawer_settings");
        DrawerPrefActivity drawer = startNext(setting, DrawerPrefActivity.class);
        click(drawer, "pref_hide_apps");
        chooseApp(drawer, title);
        click(setting, "pref_hide_apps_lock");
        setPattern(setting, pattern);
    }

    private static void setPattern(Activity from, String pattern) {
        Intent choose = shadowOf(from).getNextStartedActivity();
        ChooseLockPattern chooser = Robolectric.buildActivity(ChooseLockPattern.class, choose).setup().get();
        chooser.onPatternDetected(pattern);
        chooser.onPatternDetected(pattern);
        shadowOf(from).receiveResult(choose, Activity.RESULT_OK, null);
    }

    private static void chooseApp(Activity from, String title) {
        Intent pick = shadowOf(from).getNextStartedActivity();
        ChoseAppsActivity apps = Robolectric.buildActivity(ChoseAppsActivity.class, pick).setup().get();
        ListView list = (ListView) apps.findViewById(R.id.chose_apps_list);
        for (int i = 0; i < list.getCount(); i++) {
            list.setItemChecked(i, title.equals(list.getItemAtPosition(i)));
        }
        apps.findViewById(R.id.chose_apps_ok).performClick();
        shadowOf(from).receiveResult(pick, Activity.RESULT_OK, shadowOf(apps).getResultIntent());
    }

    /** Answers the pattern screen the activity started last (null: its cancel button) and gives it the result. */
    public static void answerPattern(Activity from, String pattern) {
        Intent ask = shadowOf(from).getNextStartedActivity();
        assertEquals(UnlockPatternActivity.class.getName(), ask.getComponent().getClassName());
        UnlockPatternActivity unlock = Robolectric.buildActivity(UnlockPatternActivity.class, ask).setup().get();
        if (pattern == null) {
            unlock.findViewById(R.id.lock_pattern_cancel).performClick();
        } else {
            unlock.onPatternDetected(pattern);
        }
        shadowOf(from).receiveResult(ask, shadowOf(unlock).getResultCode(), null);
    }

    /** The activity the given one started last, started in turn and shown. */
    static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Taps a preference row as the list does. */
    @SuppressWarnings("deprecation")
    static Preference click(PreferenceActivity activity, String key) {
        Preference preference = activity.findPreference(key);
        assertNotNull(key, preference);
        preference.performClick(activity.getPreferenceScreen());
        ShadowLooper.idleMainLooper();
        return preference;
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** Presses a button of the DialogBuilder dialog shown last. */
    static void press(int buttonId) {
        View button = dialog().findViewById(buttonId);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void confirm() {
        press(R.id.dialog_positive);
    }

    /** Taps a row of the list in the dialog shown last. */
    static void pickRow(int position) {
        ListView list = findList(dialog().getWindow().getDecorView());
        assertNotNull("no list in the dialog", list);
        list.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
