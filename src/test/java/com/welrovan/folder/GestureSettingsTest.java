package com.welrovan.folder;

import static com.welrovan.folder.SettingsTestSupport.click;
import static com.welrovan.folder.SettingsTestSupport.press;
import static com.welrovan.folder.SettingsTestSupport.pickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.example.search.SearchActivity;
import com.ol.ad.ProFeatureStore;
import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.ol.launcher.setting.pref.GestureAndButtonsPrefActivity;
import com.ol.launcher.util.IntentUtils;
import com.welrovan.ol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GestureSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<Launcher> home;

    private GestureAndButtonsPrefActivity openGestures() {
        AppSettings.setShowLoadingTerms(context, false);
        home = ModelTestSupport.controller();
        LauncherSetting setting = SettingsTestSupport.openSettings(home.get());
        click(setting, "pref_gestures");
        return SettingsTestSupport.startNext(setting, GestureAndButtonsPrefActivity.class);
    }

    /** The middle of an empty cell of the page shown, in the drag layer. */
    private int[] emptySpot() {
        Launcher launcher = home.get();
        CellLayout page = (CellLayout) launcher.workspace.getPageView(launcher.workspace.getCurrentPage());
        int[] cell = new int[2];
        assertTrue(page.findVacantCell(cell, 1));
        Rect r = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(page, r);
        page.cellToCenterPoint(cell[0], cell[1], 1, 1, cell);
        return new int[] {r.left + cell[0], r.top + cell[1]};
    }

    /** A finger on an empty spot, moved dy down (up when negative) and lifted. */
    private void stroke(int dy) {
        Launcher launcher = home.get();
        int[] spot = emptySpot();
        int[] steps = dy == 0 ? new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}
                : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < steps.length; i++) {
            MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), steps[i],
                    spot[0], spot[1] + dy * i / (steps.length - 1), 0);
            launcher.getDragLayer().dispatchTouchEvent(ev);
            ev.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Two fingers on an empty spot, side by side from apart to together pixels apart, and lifted. */
    private void pinch(int apart, int together) {
        int[] spot = emptySpot();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            int gap = i < 2 ? apart : together;
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            for (int p = 0; p < 2; p++) {
                at[p].x = spot[0] + (p == 0 ? -gap : gap) / 2f;
                at[p].y = spot[1];
            }
            int count = i == 0 || i == 4 ? 1 : 2;
            MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), actions[i], count,
                    ids, at, 0, 0, 1f, 1f, 0, 0, 0, 0);
            home.get().getDragLayer().dispatchTouchEvent(ev);
            ev.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Ticks a screen-off box: its notice, the device admin request, which the system grants. */
    private void grantScreenOff(GestureAndButtonsPrefActivity gestures, String key, int requestCode) {
        CheckBoxPreference box = (CheckBoxPreference) click(gestures, key);
        assertFalse("ticked only once the admin is granted", box.isChecked());
        press(R.id.dialog_positive);
        ShadowActivity.IntentForResult admin = shadowOf(gestures).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.intent.getAction());
        assertEquals(requestCode, admin.requestCode);
        shadowOf((DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin((ComponentName) admin.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        shadowOf(gestures).receiveResult(admin.intent, Activity.RESULT_OK, null);
        assertTrue(box.isChecked());
    }

    private boolean screenOff() {
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    @Test
    public void swipesOnTheHomeScreenRunTheirActionsAndPremiumOnesStayLocked() {
        GestureAndButtonsPrefActivity gestures = openGestures();
        click(gestures, "pref_guesture_swipe_up");
        pickRow(2);
        assertEquals(context.getResources().getStringArray(R.array.pref_guesture_action_entries)[2],
                gestures.findPreference("pref_guesture_swipe_up").getSummary());
        click(gestures, "pref_guesture_swipe_down");
        pickRow(3);

        // pinch in is premium: the tap shows no chooser and stores nothing
        ShadowDialog.reset();
        click(gestures, "pref_guesture_pinch_in");
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("pref_guesture_pinch_in"));

        home.pause().stop().restart().resume();
        ModelTestSupport.settle(home.get());
        stroke(-150);
        assertTrue("swipe up opens the drawer", home.get().isAllAppsVisible());
        home.get().onBackPressed();
        ShadowLooper.idleMainLooper();
        stroke(150);
        Intent search = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void withPremiumAPinchRunsItsAction() {
        IntentUtils.setAdPrime(context, true);
        GestureAndButtonsPrefActivity gestures = openGestures();
        click(gestures, "pref_guesture_pinch_in");
        pickRow(2);
        pinch(100, 300);
        assertFalse("a pinch out is not set", home.get().isAllAppsVisible());
        pinch(300, 100);
        assertTrue(home.get().isAllAppsVisible());
    }

    @Test
    public void homeButtonScreenOffStaysLockedUntilItsUnlockIsEarned() {
        GestureAndButtonsPrefActivity gestures = openGestures();
        ShadowDialog.reset();
        CheckBoxPreference box = (CheckBoxPreference) click(gestures, "pref_guesture_home_button_to_turn_off_screen");
        assertNull("no notice, no admin request", ShadowDialog.getLatestDialog());
        assertNull(shadowOf(gestures).getNextStartedActivity());
        assertFalse(box.isChecked());
        assertFalse(AppSettings.isHomeButtonScreenOffUnlocked(context));

        // earned through an offered app's install (ProFeatureStore), the entry opens
        ProFeatureStore.unlock(context, "pref_guesture_home_button_to_turn_off_screen");
        gestures = openGestures();
        grantScreenOff(gestures, "pref_guesture_home_button_to_turn_off_screen", 3101);
        assertTrue(AppSettings.isHomeButtonScreenOffUnlocked(context));
    }

    @Test
    public void homePressAndDoubleTapTurnTheScreenOffOnceTheAdminIsGranted() {
        IntentUtils.setAdPrime(context, true);
        GestureAndButtonsPrefActivity gestures = openGestures();
        grantScreenOff(gestures, "pref_guesture_home_button_to_turn_off_screen", 3101);
        Intent homePress = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // the home screen is not in front (the settings are): the press only brings it back
        home.pause().stop().restart();
        home.newIntent(homePress);
        assertFalse(screenOff());
        home.resume();
        // pressed on the home screen: the system pauses the Launcher, hands it the press, resumes it
        home.pause().newIntent(homePress).resume();
        assertTrue(screenOff());

        grantScreenOff(gestures, "pref_guesture_desktop_double_tap_to_turn_off_screen", 3102);
        shadowOf((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(false);
        stroke(0);
        assertFalse(screenOff());
        stroke(0);
        assertTrue(screenOff());
    }
}
