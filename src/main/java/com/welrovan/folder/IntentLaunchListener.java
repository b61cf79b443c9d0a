/*
 * Launches an intent once an animation ends and reports failure to the user. On API 16 and above
 * the activity starts with a custom fade-out exit animation. A SecurityException for the system
 * settings component is retried with the generic settings action. Every other failure path, and
 * any blocked or failing retry, shows a short activity-not-found toast; if there is a root layer,
 * its circle radius is also set to 0.
 */
package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.welrovan.ol.R;

final class IntentLaunchListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final Intent intent;

    IntentLaunchListener(Launcher launcher, Intent intent) {
        this.launcher = launcher;
        this.intent = intent;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Stays true only when the first launch or the settings retry starts an activity.
        boolean successful = true;

        try {
            // ActivityOptions.makeCustomAnimation needs API 16, so older versions start the intent
            // without options.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                launcher.startActivity(intent, ActivityOptions.makeCustomAnimation(launcher.getApplicationContext(),
                        0, R.anim.fade_out_normal).toBundle());
            } else {
                launcher.startActivity(intent);
            }
        } catch (SecurityException securityException) {
            // Fall back to the generic settings action when the settings activity itself is not allowed
            if (intent.getComponent() != null && TextUtils.equals(intent.getComponent().flattenToString(),
                    "com.android.settings/com.android.settings.Settings")) {
                Intent settingsIntent = new Intent("android.settings.SETTINGS");
                // The retry starts in a new task, resetting that task if needed.
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // The retry runs only when Launcher.isLaunchBlocked returns false for the retry
                // intent's component.
                if (!Launcher.isLaunchBlocked(launcher, settingsIntent.getComponent())) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            launcher.startActivity(settingsIntent,
                                    ActivityOptions.makeCustomAnimation(launcher.getApplicationContext(), 0,
                                            R.anim.fade_out_normal).toBundle
                                            ());
                        } else {
                            launcher.startActivity(settingsIntent);
                        }
                    } catch (Exception exception) {
                        successful = false;
                    }
                } else {
                    successful = false;
                }
            } else {
                successful = false;
            }
        } catch (ActivityNotFoundException | NullPointerException activityNotFoundException) {
            // A missing activity or a NullPointerException during launch counts as a failure, with
            // no retry.
            successful = false;
        }

        if (!successful) {
            if (launcher.rootLayer != null) {
                launcher.rootLayer.setCircleRadius(0);
            }
            Toast.makeText(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
