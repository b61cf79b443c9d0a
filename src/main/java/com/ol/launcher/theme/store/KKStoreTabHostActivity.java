package com.ol.launcher.theme.store;

import android.app.TabActivity;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.ol.launcher.theme.store.config.DisplayHelper;
import com.ol.launcher.theme.store.config.ThemeConfigService;
import com.welrovan.ol.R;

/**
 * The theme and wallpaper store: a tab host with the THEME and WALLPAPER tabs, switched by the
 * radio buttons under it. The extra EXTRA_TAB_STRING "WALLPAPER" opens the wallpaper tab first.
 */
public class KKStoreTabHostActivity extends TabActivity {
    TabHost tabHost;
    RadioGroup radioGroup;
    String tabString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_tab_host);
        DisplayHelper.loadDisplayInfo(this);
        new TabSetupTask(this).execute();
    }

    /** Once the tabs are set up and after each switch: the theme tab shows a mark while new themes are online. */
    static void updateNewMark(KKStoreTabHostActivity activity) {
        RadioButton themeTab = (RadioButton) activity.findViewById(R.id.theme_tab);
        themeTab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                ThemeConfigService.hasNewTheme(activity) ? R.drawable.theme_tab_new_mark : 0, 0);
    }
}
