/*
 * Shows the gesture and button settings: each gesture entry opens an action chooser through its
 * own click listener, and two checkboxes turn the screen off using device admin. Checking a
 * screen-off box shows a notice whose button starts a device admin request, and onActivityResult
 * checks the box only on success. Unchecking the last checked box removes admin and blocks new
 * requests for one second through canRequestAdmin. Without the premium unlock most entries are
 * locked, and summaries are refreshed from stored actions in onCreate and onResume.
 */
package com.ol.launcher.setting.pref;

import android.app.ActionBar;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.analytics.session.CrashReporter;
import com.welrovan.ol.R;
import com.ol.async.StatsReporter;
import com.welrovan.folder.DeviceAdminHomeButtonReceiver;
import com.welrovan.folder.LauncherSetting;
import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.ol.launcher.util.WindowUtils;
import com.ol.launcher.util.IntentUtils;

public class GestureAndButtonsPrefActivity extends PreferenceActivity {

    /**
     * Both screen-off checkboxes are package-visible so each click listener can read the other
     * box; admin is removed only when both are off.
     */
    CheckBoxPreference desktopDoubleTapToTurnOffScreenPref;
    CheckBoxPreference homeButtonToTurnOffScreenPref;
    private Preference pinchInPref;
    private Preference pinchOutPref;
    private Preference desktopDoubleTapPref;
    private Preference twoFingersUpPref;
    private Preference twoFingersDownPref;
    private Preference twoFingersRotateCcwPref;
    private Preference twoFingersRotateCwPref;

    private Preference swipeDownPref;
    private Preference swipeUpPref;

    /**
     * Set in onCreate; when false, the premium gestures get no summaries and are locked, and
     * onPreferenceTreeClick skips its premium handling.
     */
    private boolean premiumUnlocked = false;

    /**
     * Cleared at the start of admin removal and set again by AdminResetRunnable one second later;
     * while false, activation requests do nothing. Example: after unchecking the last checked box,
     * rechecking one and pressing the notice button within that second starts no request.
     */
    boolean canRequestAdmin = true;

    /**
     * The device admin component: set by an activation request, or built on removal.
     */
    private ComponentName adminComponent;


    /**
     * Rewrites each gesture entry's summary from its stored action and the shared action names.
     * The two swipe gestures always get one, the rest only when premium is unlocked, and null
     * checks skip entries the layout lacks.
     */
    private void applySummaries() {
        // Loaded once and passed to every summary update.
        final String[] actionEntries = getResources().getStringArray(R.array.pref_guesture_action_entries);

        if (swipeDownPref != null) {
            LauncherSetting.updateGestureActionSummary(this, AppSettings.getSwipeDownAction(this), "pref_guesture_swipe_down_string", swipeDownPref, actionEntries);
        }

        if (swipeUpPref != null) {
            LauncherSetting.updateGestureActionSummary(this, AppSettings.getSwipeUpAction(this), "pref_guesture_swipe_up_string", swipeUpPref, actionEntries);
        }

        if (premiumUnlocked) {
            if (pinchInPref != null) {
                LauncherSetting.updateGestureActionSummary(this, AppSettings.getPinchInAction(this), "pref_guesture_pinch_in_string", pinchInPref, actionEntries);
            }

            if (pinchOutPref != null) {
                LauncherSetting.updateGestureActionSummary(this, AppSettings.getPinchOutAction(this), "pref_guesture_pinch_out_string", pinchOutPref, actionEntries);
            }

            if (desktopDoubleTapPref != null) {
                LauncherSetting.updateGestureActionSummary(this, AppSettings.getDesktopDoubleTapAction(this), "pref_guesture_desktop_double_tap_string", desktopDoubleTapPref, actionEntries);
            }

            if (twoFingersUpPref != null) {
                LauncherSetting.updateGestureActionSummary(this, AppSettings.getTwoFingersUpAction(this), "pref_guesture_two_fingers_up_string", twoFingersUpPref, actionEntries);
            }

            if (twoFingersDownPref != null) {
                LauncherSetting.updateGestureActionSummary(this, AppSettings.getTwoFingersDownAction(this), "pref_guesture_two_fingers_down_string", twoFingersDownPref, actionEntries);
            }

            if (twoFingersRotateCcwPref != null) {
                LauncherSetting.updateGestureActionSummary(this, AppSettings.getTwoFingersRotateCcwAction(this), "pref_guesture_two_fingers_rotate_ccw_string", twoFingersRotateCcwPref, actionEntries);
            }

            if (twoFingersRotateCwPref != null) {
                LauncherSetting.updateGestureActionSummary(this, AppSettings.getTwoFingersRotateCwAction(this), "pref_guesture_two_fingers_rotate_cw_string", twoFingersRotateCwPref, actionEntries);
            }
        }
    }

    /**
     * Starts this screen from any context and reports the start as a stats event.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, GestureAndButtonsPrefActivity.class));
        StatsReporter.reportEventWithParam(context, "StartPrefActivity", "GestureAndButtonsPrefActivity");
    }

    /**
     * With activate true, sends the system request to add the admin receiver, whose result arrives
     * in onActivityResult under requestCode. With false, removes that admin and schedules the
     * one-second reset. The method is synchronized on the activity, so a request and a removal
     * never interleave.
     */
    final synchronized void setDeviceAdminActive(Context context, boolean activate, int requestCode) {
        if (activate) {
            try {
                // Skipped silently while a removal's one-second pause is running.
                if (canRequestAdmin) {
                    // Kept so a later removal in the same instance reuses it.
                    adminComponent = new ComponentName(context.getApplicationContext(),
                            DeviceAdminHomeButtonReceiver.class);
                    Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    // The cast below needs an Activity; callers pass this activity itself.
                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
                    ((Activity) context).startActivityForResult(intent, requestCode);
                }
            } catch (Exception ignored) {}
        } else {
            try {
                // Blocks new activation requests until AdminResetRunnable runs.
                canRequestAdmin = false;
                // The admin granted while this screen was closed has no component here yet.
                if (adminComponent == null) {
                    adminComponent = new ComponentName(context.getApplicationContext(),
                            DeviceAdminHomeButtonReceiver.class);
                }
                ((DevicePolicyManager) context
                        .getSystemService(Context.DEVICE_POLICY_SERVICE))
                        .removeActiveAdmin(adminComponent);
                // Cleared after removal; a later removal rebuilds it when needed.
                adminComponent = null;
                // new Handler() binds to the calling thread's looper, which is the UI thread here
                // since click listeners call this; the runnable also stores admin as disabled.
                new Handler().postDelayed(new AdminResetRunnable(this), 1000);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Shorthand for removal; the -1 request code is never used on that path.
     */
    final synchronized void deactivateDeviceAdmin(Context context) {
        setDeviceAdminActive(context, false, -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3101 comes from the home button notice and 3102 from the double-tap notice; each box is
        // checked only when admin was granted, and any other result leaves it unchecked.
        switch (requestCode) {
            case 3101:
                if (resultCode == Activity.RESULT_OK) {
                    homeButtonToTurnOffScreenPref.setChecked(true);
                }
                break;
            case 3102:
                if (resultCode == Activity.RESULT_OK) {
                    desktopDoubleTapToTurnOffScreenPref.setChecked(true);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must exist before the findPreference calls below.
        addPreferencesFromResource(R.xml.settings_gesture_and_buttons);
        final ListView lv = getListView();
        if (lv != null) {
            // Drops the left and right padding of the list and its parent while keeping top and
            // bottom.
            lv.setPadding(0, lv.getPaddingTop(), 0, lv.getPaddingBottom());
            final View lvp = (View) lv.getParent();
            if(lvp != null) {
                lvp.setPadding(0, lvp.getPaddingTop(), 0, lvp.getPaddingBottom());
            }
        }

        // Each entry found in the layout gets its own click listener; missing entries are skipped.
        homeButtonToTurnOffScreenPref = (CheckBoxPreference) findPreference("pref_guesture_home_button_to_turn_off_screen");
        if (homeButtonToTurnOffScreenPref != null) {
            homeButtonToTurnOffScreenPref.setOnPreferenceClickListener(new HomeButtonClickListener(this));
        }

        desktopDoubleTapToTurnOffScreenPref = (CheckBoxPreference) findPreference("pref_guesture_desktop_double_tap_to_turn_off_screen");
        if (desktopDoubleTapToTurnOffScreenPref != null) {
            desktopDoubleTapToTurnOffScreenPref.setOnPreferenceClickListener(new DoubleTapScreenOffClickListener(this));
        }

        swipeDownPref = findPreference("pref_guesture_swipe_down");
        if (swipeDownPref != null) {
            swipeDownPref.setOnPreferenceClickListener(new SwipeDownClickListener(this));
        }

        swipeUpPref = findPreference("pref_guesture_swipe_up");
        if (swipeUpPref != null) {
            swipeUpPref.setOnPreferenceClickListener(new SwipeUpClickListener(this));
        }

        pinchInPref = findPreference("pref_guesture_pinch_in");
        if (pinchInPref != null) {
            pinchInPref.setOnPreferenceClickListener(new PinchInClickListener(this));
        }

        pinchOutPref = findPreference("pref_guesture_pinch_out");
        if (pinchOutPref != null) {
            pinchOutPref.setOnPreferenceClickListener(new PinchOutClickListener(this));
        }

        desktopDoubleTapPref = findPreference("pref_guesture_desktop_double_tap");
        if (desktopDoubleTapPref != null) {
            desktopDoubleTapPref.setOnPreferenceClickListener(new DesktopDoubleTapClickListener(this));
        }

        twoFingersUpPref = findPreference("pref_guesture_two_fingers_up");
        if (twoFingersUpPref != null) {
            twoFingersUpPref.setOnPreferenceClickListener(new TwoFingersUpClickListener(this));
        }

        twoFingersDownPref = findPreference("pref_guesture_two_fingers_down");
        if (twoFingersDownPref != null) {
            twoFingersDownPref.setOnPreferenceClickListener(new TwoFingersDownClickListener(this));
        }

        twoFingersRotateCcwPref = findPreference("pref_guesture_two_fingers_rotate_ccw");
        if (twoFingersRotateCcwPref != null) {
            twoFingersRotateCcwPref.setOnPreferenceClickListener(new RotateCcwClickListener(this));
        }

        twoFingersRotateCwPref = findPreference("pref_guesture_two_fingers_rotate_cw");
        if (twoFingersRotateCwPref != null) {
            twoFingersRotateCwPref.setOnPreferenceClickListener(new RotateCwClickListener(this));
        }

        // Decides the locking below and the premium branches in applySummaries and
        // onPreferenceTreeClick.
        premiumUnlocked = IntentUtils.isAdPrimeUnlocked(this, "com.ol.launcher.prokey", "com.ol.launcher.PREMIUN_KEY");
        if (!premiumUnlocked) {
            // Without premium, the home button option stays usable if it was already unlocked, or
            // is unlocked now when canUnlockHomeButtonScreenOff allows it; otherwise it is locked.
            if (!AppSettings.isHomeButtonScreenOffUnlocked(this)) {
                if (!AppSettings.canUnlockHomeButtonScreenOff(this)) {
                    LauncherSetting.lockPrimePreference(this, homeButtonToTurnOffScreenPref);
                } else {
                    AppSettings.unlockHomeButtonScreenOff(this);
                }
            }
            // The other eight premium entries are locked whenever premium is missing; the swipe
            // gestures never are.
            LauncherSetting.lockPrimePreference(this, desktopDoubleTapToTurnOffScreenPref);
            LauncherSetting.lockPrimePreference(this, pinchInPref);
            LauncherSetting.lockPrimePreference(this, pinchOutPref);
            LauncherSetting.lockPrimePreference(this, desktopDoubleTapPref);
            LauncherSetting.lockPrimePreference(this, twoFingersUpPref);
            LauncherSetting.lockPrimePreference(this, twoFingersDownPref);
            LauncherSetting.lockPrimePreference(this, twoFingersRotateCcwPref);
            LauncherSetting.lockPrimePreference(this, twoFingersRotateCwPref);
        }

        // Fills summaries once the entries and premiumUnlocked are known.
        applySummaries();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Shows the up arrow without the app icon and tints the bar with the settings color, using
        // the bar's height.
        final ActionBar ab = getActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(false);
            WindowUtils.setTranslucentBarColor(getWindow(), getResources().getColor(R.color.setting_primary_color), ab.getHeight());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops references to the preferences once the screen is gone.
        swipeDownPref = null;
        swipeUpPref = null;
        pinchInPref = null;
        pinchOutPref = null;
        desktopDoubleTapPref = null;
        twoFingersUpPref = null;
        twoFingersDownPref = null;
        twoFingersRotateCcwPref = null;
        twoFingersRotateCwPref = null;

        homeButtonToTurnOffScreenPref = null;
        desktopDoubleTapToTurnOffScreenPref = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return false;
        } else  return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the CrashReporter call in onResume.
        CrashReporter.onPause(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onPreferenceTreeClick(final PreferenceScreen preferenceScreen, final Preference preference) {
        LauncherSetting.logClick(preference);

        // Only the nine premium entries, and only when premium is unlocked, get the extra prime
        // click handling; the swipe entries and all clicks without premium go straight to the
        // default.
        if (premiumUnlocked && 
                (preference == homeButtonToTurnOffScreenPref || preference == desktopDoubleTapToTurnOffScreenPref
                || preference == pinchInPref || preference == pinchOutPref
                || preference == desktopDoubleTapPref || preference == twoFingersUpPref
                || preference == twoFingersDownPref || preference == twoFingersRotateCcwPref
                || preference == twoFingersRotateCwPref)) {
            LauncherSetting.onPrimePreferenceClick(preference.getKey(), preference.getContext());
        }

        // Always defers to the default handling, whatever happened above.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes summaries each time the screen returns, so actions chosen meanwhile show up.
        applySummaries();
        CrashReporter.onResume(this);
    }

}
