/*
 * After a ripple animation completes, opens search in the style stored in the app settings. The
 * three styles in the first check prepare the launcher and start the in-app SearchActivity. The
 * native style hands off to the system's global search activity. Any other style, or a context
 * that is not a Launcher, launches nothing.
 */
package com.welrovan.folder;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.search.SearchActivity;
import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.ol.ripple.layout.OnRippleCompleteListener;

final class SearchLaunchAction implements OnRippleCompleteListener {

    final AppsCustomizeTabHost host;

    SearchLaunchAction(AppsCustomizeTabHost tabHost) {
        host = tabHost;
    }

    @Override
	public final void onComplete() {
        if (host.context instanceof Launcher) {
            Launcher launcher = (Launcher)host.context;
            String searchStyle = AppSettings.getSearchStyle(launcher.getApplicationContext());
            if ("enhanced_search_style".equals(searchStyle) || "google_search_style".equals(searchStyle) || "none_search_style".equals(searchStyle)) {
                launcher.prepareForSearch();
                Intent intent = new Intent(launcher, SearchActivity.class);
                try {
                    // Any failure to start the activity is swallowed, so the tap has no visible
                    // effect.
                    launcher.startActivity(intent);
                }
                catch (Exception exception) { }
            } else if ("native_search_style".equals(searchStyle)) {
                // If no global search activity exists, nothing is launched.
                SearchManager searchManager = (SearchManager)launcher.getSystemService(Context.SEARCH_SERVICE);
                ComponentName componentName = searchManager.getGlobalSearchActivity();
                if (componentName != null) {
                    Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
                    // NEW_TASK starts global search in its own task rather than in the launcher's.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(componentName);
                    try {
                        launcher.startActivity(intent);
                    }
                    catch (ActivityNotFoundException e) {
                        // Only ActivityNotFoundException is caught here; the logged message names
                        // the component that could not be started.
                        Log.e("Launcher", (new StringBuilder("Global search activity not found: ")).append(componentName).toString());
                    }
                }
            }
        }
    }
}
