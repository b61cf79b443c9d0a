/*
 * Shows a paged grid of either the hidden apps (mode 1001) or the private-folder apps (mode 1002),
 * read from settings as one string. onCreate takes the mode from the launch extra, resizes the
 * layout for small portrait screens, loads the string for that mode, wires the buttons and does a
 * full refresh. When the Edit chooser returns under code 33 or 69, onActivityResult switches the
 * mode, saves the new string and refreshes. refreshView parses the string into the view's list
 * and, unless asked only to refresh, recomputes the page grid and queues a page rebuild. A
 * screen-off receiver lives from onCreate to onDestroy.
 */
package com.welrovan.folder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.ol.R;
import com.ol.launcher.setting.SettingsProvider;
import com.ol.launcher.util.IntentUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class HideAppsShowActivity extends Activity {

    /**
     * Static, so it is shared by every instance; each onCreate reloads it from settings.
     */
    public static boolean privateModeEnabled = false;
    /**
     * Null until onCreate finds it, which is why refreshView checks it before each use.
     */
    private SimpleHideAppsView hideAppsView;
    /**
     * Package names parsed from hiddenAppsData in mode 1001; onDestroy sets it to null.
     */
    private ArrayList hiddenPackages = new ArrayList();
    /**
     * Raw settings string for the current mode: semicolon-separated package names in mode 1001, a
     * component list parsed by IntentUtils in mode 1002.
     */
    String hiddenAppsData;
    ArrayList privateApps = new ArrayList();
    /**
     * Selects the mode; it starts at 1001 and is overwritten by the launch extra in onCreate and
     * by each accepted chooser result.
     */
    int requestCode = 1001;
    /** Set while its own Edit chooser covers the screen: coming back from it keeps the screen open. */
    boolean choosing;
    
    /**
     * Built with this activity; registered for screen-off in onCreate and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver screenOffReceiver = new HideAppsScreenOffReceiver(this);

    /**
     * Marks the screen as shown in settings before starting it for a result under requestCode,
     * which also travels as the "extra_request_code" extra for onCreate to read back.
     */
    public static void launch(Activity from, int requestCode) {
        SettingsProvider.AppSettings.setHideAppsShown(from, true);
        Intent intent = new Intent(from, HideAppsShowActivity.class);
        intent.putExtra("extra_request_code", requestCode);
        from.startActivityForResult(intent, requestCode);
    }
    
    /**
     * Stores the new string and does a full refresh, so the page count is recomputed for the new
     * item count.
     */
    private void updateAppList(String data) {
        hiddenAppsData = data;
        refreshView(false);
    }
    
    /**
     * Parses hiddenAppsData for the current mode into the view, then, when onlyRefresh is false,
     * sizes the page grid from the screen's diagonal and orientation.
     */
    private void refreshView(boolean onlyRefresh) {
        switch (requestCode) {
        case 1001:
            // The list is null after onDestroy, so it is recreated here rather than cleared.
            if (this.hiddenPackages == null) {
                this.hiddenPackages = new ArrayList();
            } else {
                this.hiddenPackages.clear();
            }
            if (hiddenAppsData != null) {
                String[] dataArr;
                ArrayList filteredComps = null;
                // When hidden-app filtering is on, a package is dropped if any filtered component
                // has that package name; for example "a;b;" with a filtered component in package b
                // leaves only a.
                if (Launcher.filterHiddenApps) {
                    filteredComps = IntentUtils.parseComponentList(SettingsProvider.AppSettings.getFilteredComponents(this));
                }
                if (filteredComps == null) {
                    // Empty pieces, such as the one between two adjacent semicolons, are skipped,
                    // so "x;;y;" gives x and y.
                    dataArr = hiddenAppsData.split(";");
                    for (String s : dataArr) {
                        if (s != null && !s.isEmpty()) {
                            hiddenPackages.add(s);
                        }
                    }
                } else {
                    dataArr = hiddenAppsData.split(";");
                    for (int i = 0; i < dataArr.length; i++) {
                        if (dataArr[i] != null && !dataArr[i].isEmpty()) {
                            boolean equals = false;
                            if (filteredComps != null) {
                                Iterator it = filteredComps.iterator();
                                while (it.hasNext()) {
                                    if (TextUtils.equals(((ComponentName) it.next())
                                            .getPackageName(), dataArr[i])) {
                                        equals = true;
                                        break;
                                    }
                                }
                            }
                            if (!equals) {
                                hiddenPackages.add(dataArr[i]);
                            }
                        }
                    }
                }
            }
            if (hideAppsView != null) {
                hideAppsView.setHiddenApps(hiddenPackages);
            }
            break;
        case 1002:
            // Private apps are kept as parsed components rather than package names.
            privateApps = IntentUtils.parseComponentList(hiddenAppsData);
            if (hideAppsView != null) {
                hideAppsView.setPrivateApps(privateApps);
            }
            break;
        }
        
        if (hideAppsView != null && !onlyRefresh) {
            SimpleHideAppsView view = hideAppsView;
            boolean isLandscape = view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            // Stays 4.1 if reading the display throws, which selects the larger grid because the
            // small grid needs a value below 4.1.
            float screenInchs = 4.1F;
            try {
                Display display = ((Activity) view.hostContext).getWindowManager().getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                int dpi = displayMetrics.densityDpi;
                int deviceWidth = display.getWidth();
                int deviceHeight = display.getHeight();
                // Diagonal in pixels over density gives inches; 1080 by 1920 at 480 dpi gives
                // about 2203 / 480, roughly 4.59, so the 4-row grid is used.
                screenInchs = (float) Math.sqrt((deviceHeight * deviceHeight + deviceWidth * deviceWidth)) / dpi;
            } catch (Exception e) {
            }

            // Page grid depends on screen size and orientation
            int rows = 3;
            int columns;
            if (screenInchs < 4.1F) {
                if (!isLandscape) {
                    columns = 3;
                } else {
                    rows = 2;
                    columns = 4;
                }
            } else {
                rows = 4;
                if (isLandscape) {
                    columns = 3;
                } else {
                    columns = 4;
                }
            }
            // Pages are rounded up: 17 items on a 4 by 4 grid give 2 pages, and an empty list
            // gives 0.
            view.pageCount = (int) FloatMath.ceil((float) view.appItems.size() / (columns * rows));
            int padding = view.getResources().getDimensionPixelSize(R.dimen.apps_select_view_padding);
            view.setPadding(padding, padding, padding, padding);
            view.setContentPadding(padding);
            // Runs the page rebuild from the view's message queue, after the padding changes above
            // have been set.
            view.post(new HideAppsPageRunnable(view));
        }
    }
    
    /**
     * Reloads the lists into the view but keeps the current grid and page count.
     */
    public final void refresh() {
        refreshView(true);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The chooser returns package names; each is followed by ";", so ["a", "b"] is saved
            // as "a;b;". A failed save is only logged, and the screen still shows the new list.
            if (requestCode == 33) {
                this.requestCode = 1001;
                StringBuffer sb = new StringBuffer();
                if (data != null) {
                    Iterator it = data
                            .getStringArrayListExtra("intent_key_apps")
                            .iterator();
                    while (it.hasNext()) {
                        sb.append((String)it.next()).append(";");
                    }
                }
                String appList = sb.toString();
                try {
                    SettingsProvider.AppSettings.setHiddenApps(this, appList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateAppList(appList);
            } else if (requestCode == 69) {
                this.requestCode = 1002;
                if (data != null) {
                    String stringExtra = data.getStringExtra("intent_key_apps");
                    SettingsProvider.AppSettings.setPrivateApps(this, stringExtra);
                    updateAppList(stringExtra);
                }
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hide_apps_show_activity_layout);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered before any other setup; onDestroy must unregister it.
        registerReceiver(screenOffReceiver, intentFilter);
        // Without the extra the screen opens in hidden-app mode.
        int requestCode = this.getIntent().getIntExtra("extra_request_code", 1001);
        this.requestCode = requestCode;
        privateModeEnabled = SettingsProvider.AppSettings.isPrivateModeEnabled(this);
        
        boolean isLandscape = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Only small portrait screens, under 4.1 inches by the same formula as refreshView, get
        // the reduced title margin and content height.
        if (!isLandscape) {
            Display display = this.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int dpi = displayMetrics.densityDpi;
            int deviceWidth = display.getWidth();
            int deviceHeight = display.getHeight();
            float screenInchs = (float) Math.sqrt((deviceWidth * deviceWidth + deviceHeight * deviceHeight))/ dpi;

            if (screenInchs < 4.1F) {
                LinearLayout title = (LinearLayout) findViewById(R.id.hide_apps_linearlayout);
                RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
                titleLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.hide_app_title_height_small);
                title.setLayoutParams(titleLayoutParams);
                SimpleHideAppsView content = (SimpleHideAppsView)this.findViewById(R.id.hide_app_viewgroup);
                LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) content.getLayoutParams();
                contentLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.hide_app_content_port_height_small);
                content.setLayoutParams(contentLayoutParams);
            }
        }
        
        hideAppsView = (SimpleHideAppsView)this.findViewById(R.id.hide_app_viewgroup);
        // The mode decides which setting is loaded and, for private apps, the title text.
        switch (requestCode) {
        case 1001:
            hiddenAppsData = SettingsProvider.AppSettings.getHiddenApps(this);
            break;
        case 1002:
            ((TextView)findViewById(R.id.hide_apps_show_title)).setText(R.string.editmode_private_folder_title);
            hiddenAppsData = SettingsProvider.AppSettings.getPrivateApps(this);
            break;
        }
        
        View editButton = this.findViewById(R.id.hide_app_edit_button);
        editButton.setOnClickListener(new HideAppsEditClickListener(this));

        View notifyButton = this.findViewById(R.id.hide_app_notify_button);
        // The notify button exists only in hidden-app mode.
        switch (requestCode) {
        case 1001:
            notifyButton.setVisibility(View.VISIBLE);
            notifyButton.setOnClickListener(new HideAppsNotifyClickListener(this));
            break;
        case 1002:
            notifyButton.setVisibility(View.GONE);
            break;
        }
        
        View tipButton = this.findViewById(R.id.hide_app_tip_button);
        tipButton.setOnClickListener(new HideAppsTipClickListener(this));
        
        // Needs hideAppsView and hiddenAppsData set above, which is why it runs last.
        refreshView(false);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (screenOffReceiver != null) {
            // Errors from unregistering are ignored so the cleanup below still runs.
            try {
                unregisterReceiver(screenOffReceiver);
            } catch (Exception e) {
            }
        }
        
        // Releases both lists and the view's items; after this the view has no item list.
        hiddenPackages.clear();
        hiddenPackages = null;
        privateApps.clear();
        privateApps = null;
        
        hideAppsView.appItems.clear();
        hideAppsView.appItems = null;
        hideAppsView.removeAllViewsInLayout();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.a(this);
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        Launcher.onChildActivityRestart(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.b(this);
    }
}
