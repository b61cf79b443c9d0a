package com.ol.launcher.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.ol.launcher.theme.store.config.DisplayHelper;
import com.ol.launcher.theme.store.config.ThemeConfigService;
import com.welrovan.ol.R;

/**
 * The store's THEME tab: the installed themes and the online ones, one shown at a time. The lists
 * reload on the views' refresh broadcasts, and after a theme package came or went.
 */
public class ThemeTabActivity extends Activity {
    /** Narrow screens get the smaller previews. */
    static boolean useSmallLayout;

    boolean needRefresh;
    ThemeInstalledView installedView;
    ThemeOnlineView onlineView;
    private ThemeChangeReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayHelper.loadDisplayInfo(this);
        useSmallLayout = getResources().getConfiguration().smallestScreenWidthDp < 360;
        setContentView(R.layout.theme_tab_activity);
        installedView = (ThemeInstalledView) findViewById(R.id.installed_view);
        onlineView = (ThemeOnlineView) findViewById(R.id.online_view);
        findViewById(R.id.installed_tab).setOnClickListener(new FirstTabClickListener(this));
        findViewById(R.id.online_tab).setOnClickListener(new SecondTabClickListener(this));
        receiver = new ThemeChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ThemeOnlineView.ACTION_REFRESH);
        filter.addAction(ThemeInstalledView.ACTION_REFRESH);
        registerReceiver(receiver, filter);
        IntentFilter packages = new IntentFilter();
        packages.addAction(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addDataScheme("package");
        registerReceiver(receiver, packages);
        selectTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            installedView.refresh();
            needRefresh = false;
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /** 0 shows the installed themes, 1 the online ones (which clears the "new themes" mark). */
    void selectTab(int index) {
        installedView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        onlineView.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.installed_tab).setSelected(index == 0);
        findViewById(R.id.online_tab).setSelected(index == 1);
        if (index == 1 && ThemeConfigService.hasNewTheme(this)) {
            ThemeConfigService.setThemeNew(this, false);
        }
    }
}
