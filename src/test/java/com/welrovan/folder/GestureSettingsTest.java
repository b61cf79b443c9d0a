package com.welrovan.folder;

import static com.welrovan.folder.SettingsTestSupport.click;
import static com.welrovan.folder.SettingsTestSupport.press;
import static com.welrovan.folder.SettingsTestSupport.pickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.ol.launcher.setting.pref.GestureAndButtonsPrefActivity;
import com.welrovan.ol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GestureSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private GestureAndButtonsPrefActivity openGestures() {
        LauncherSetting setting = SettingsTestSupport.openSettings(ModelTestSupport.start());
        click(setting, "pref_gestures");
        return SettingsTestSupport.startNext(setting, GestureAndButtonsPrefActivity.class);
    }

    @Test
    public void gesturesTakeTheirActionAndPremiumOnesStayLocked() {
        GestureAndButtonsPrefActivity gestures = openGestures();
        click(gestures, "pref_guesture_swipe_up");
        pickRow(2);
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_swipe_up", null));
        assertEquals(context.getResources().getStringArray(R.array.pref_guesture_action_entries)[2],
                gestures.findPreference("pref_guesture_swipe_up").getSummary());

        // pinch in is premium: the tap shows no chooser and stores nothing
        ShadowDialog.reset();
        click(gestures, "pref_guesture_pinch_in");
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("pref_guesture_pinch_in"));
    }

    @Test
    public void homeButtonScreenOffAsksForTheDeviceAdmin() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_home_button_screen_off_unlocked", true).commit();
        GestureAndButtonsPrefActivity gestures = openGestures();
        CheckBoxPreference box = (CheckBoxPreference) click(gestures, "pref_guesture_home_button_to_turn_off_screen");
        assertFalse("ticked only once the admin is granted", box.isChecked());
        press(R.id.dialog_positive);
        org.robolectric.shadows.ShadowActivity.IntentForResult admin = shadowOf(gestures).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.intent.getAction());
        assertEquals(3101, admin.requestCode);
        shadowOf(gestures).receiveResult(admin.intent, Activity.RESULT_OK, null);
        assertTrue(box.isChecked());
    }
}
