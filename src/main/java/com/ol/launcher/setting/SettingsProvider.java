package com.ol.launcher.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.ol.ad.ProFeatureStore;

/**
 * The one settings store of the launcher, over the app's default SharedPreferences (the file the
 * preference screens and the asset launcher_cfg write too). Flags of the launcher itself (closing,
 * game folders...) live in the prefs file com.ol.launcher.prefs.
 */
public final class SettingsProvider {
    public static final String LAUNCHER_PREFS = "com.ol.launcher.prefs";
    /** Sent after a setting changed that the launcher shows at once. */
    public static final String ACTION_SETTINGS_CHANGED = "com.ol.launcher.ACTION_SETTINGS_CHANGED";

    private SettingsProvider() {
    }

    static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    static SharedPreferences launcherPrefs(Context context) {
        return context.getSharedPreferences(LAUNCHER_PREFS, 0);
    }

    /** The pattern that unlocks the hidden apps, empty when none is set. */
    public static String getPassword(Context context) {
        return AppSettings.getHideAppsPattern(context);
    }

    /**
     * The getters and setters of every setting, each under its own key with its default.
     */
    public static class AppSettings {
        static boolean getBoolean(Context c, String key, boolean def) {
            return prefs(c).getBoolean(key, def);
        }

        static void setBoolean(Context c, String key, boolean value) {
            prefs(c).edit().putBoolean(key, value).commit();
        }

        static int getInt(Context c, String key, int def) {
            return prefs(c).getInt(key, def);
        }

        static void setInt(Context c, String key, int value) {
            prefs(c).edit().putInt(key, value).commit();
        }

        static float getFloat(Context c, String key, float def) {
            return prefs(c).getFloat(key, def);
        }

        static void setFloat(Context c, String key, float value) {
            prefs(c).edit().putFloat(key, value).commit();
        }

        static String getString(Context c, String key, String def) {
            return prefs(c).getString(key, def);
        }

        public static void putString(Context c, String key, String value) {
            prefs(c).edit().putString(key, value).commit();
        }

        /** Clears every setting, so each reads its default again. */
        public static void resetPreferences(Context c) {
            prefs(c).edit().clear().commit();
        }

        /** Tells the launcher that a setting it shows changed. */
        public static void notifyChanged(Context c) {
            c.sendBroadcast(new Intent(ACTION_SETTINGS_CHANGED).setPackage(c.getPackageName()));
        }

        // Desktop grid, icons and labels

        public static int getGridRows(Context c) {
            return getInt(c, "pref_desktop_grid_rows", 0);
        }

        public static void setGridRows(Context c, int rows) {
            setInt(c, "pref_desktop_grid_rows", rows);
        }

        public static int getGridColumns(Context c) {
            return getInt(c, "pref_desktop_grid_columns", 0);
        }

        public static void setGridColumns(Context c, int columns) {
            setInt(c, "pref_desktop_grid_columns", columns);
        }

        public static int getFolderRows(Context c) {
            return getInt(c, "pref_folder_grid_rows", 0);
        }

        public static void setFolderRows(Context c, int rows) {
            setInt(c, "pref_folder_grid_rows", rows);
        }

        public static int getFolderColumns(Context c) {
            return getInt(c, "pref_folder_grid_columns", 0);
        }

        public static void setFolderColumns(Context c, int columns) {
            setInt(c, "pref_folder_grid_columns", columns);
        }

        /** The size of the home screen icons, 1.0 for the normal size. */
        public static float getIconScale(Context c) {
            return getFloat(c, "pref_desktop_icon_scale", 1.0f);
        }

        public static void setIconSize(Context c, float scale) {
            setFloat(c, "pref_desktop_icon_scale", scale);
        }

        public static float getDesktopIconScale(Context c) {
            return getIconScale(c);
        }

        /** The size of the labels, 1.0 for the normal size. */
        public static float getLabelSize(Context c) {
            return getFloat(c, "pref_desktop_label_size", 1.0f);
        }

        public static void setLabelSize(Context c, float scale) {
            setFloat(c, "pref_desktop_label_size", scale);
        }

        public static float getTextScale(Context c) {
            return getLabelSize(c);
        }

        public static float getTitleAlpha(Context c) {
            return getFloat(c, "pref_desktop_title_alpha", 1.0f);
        }

        public static void setTitleAlpha(Context c, float alpha) {
            setFloat(c, "pref_desktop_title_alpha", alpha);
        }

        public static boolean isIconLabelHidden(Context c) {
            return getBoolean(c, "pref_desktop_hide_icon_labels", false);
        }

        public static boolean isDesktopLabelHidden(Context c) {
            return isIconLabelHidden(c);
        }

        public static int getIconLabelColor(Context c) {
            return getInt(c, "pref_desktop_icon_label_color", 0xffffffff);
        }

        public static int getDesktopLabelColor(Context c) {
            return getIconLabelColor(c);
        }

        public static String getIconStyle(Context c) {
            return getString(c, "pref_icon_style", "default");
        }

        public static boolean isSmallIconMode(Context c) {
            return getBoolean(c, "pref_small_icon_mode", false);
        }

        public static float getFirstOpacity(Context c) {
            return getFloat(c, "pref_first_opacity", 1.0f);
        }

        public static void setFirstOpacity(Context c, float opacity) {
            setFloat(c, "pref_first_opacity", opacity);
        }

        public static float getSecondOpacity(Context c) {
            return getFloat(c, "pref_second_opacity", 1.0f);
        }

        public static void setSecondOpacity(Context c, float opacity) {
            setFloat(c, "pref_second_opacity", opacity);
        }

        public static float getThirdOpacity(Context c) {
            return getFloat(c, "pref_third_opacity", 1.0f);
        }

        public static void setThirdOpacity(Context c, float opacity) {
            setFloat(c, "pref_third_opacity", opacity);
        }

        /**
         * The colour with its alpha scaled by an opacity or the label opacity (1.0 keeps it); the
         * alpha stops at opaque.
         */
        public static int applyOpacity(int color, float opacity) {
            int alpha = Math.min(255, Math.round((color >>> 24) * opacity));
            return (alpha << 24) | (color & 0x00ffffff);
        }

        /** The side margin of the home screen's pages: 0 none, 1 small, 2 large (a list preference). */
        public static int getDesktopMargin(Context c) {
            return Integer.parseInt(getString(c, "pref_desktop_margin", "1"));
        }

        public static int getColorWallpaper(Context c) {
            return getInt(c, "pref_desktop_kk_color_wallpaper", 0xff000000);
        }

        public static boolean isDesktopLocked(Context c) {
            return getBoolean(c, "pref_desktop_lock", false);
        }

        public static boolean isLockEditAllowed(Context c) {
            return getBoolean(c, "pref_desktop_lock_allow_edit", false);
        }

        public static boolean isNavBarTransparent(Context c) {
            return getBoolean(c, "pref_navigation_bar_transparent", false);
        }

        public static boolean getLauncherStateEnabled(Context c) {
            return getBoolean(c, "pref_launcher_state", false);
        }

        public static void setLinkedOptionEnabled(Context c, boolean enabled) {
            setBoolean(c, "pref_linked_option", enabled);
        }

        public static void setScreenOptionEnabled(Context c, boolean enabled) {
            setBoolean(c, "pref_screen_option", enabled);
        }

        /** Whether the wallpaper scrolls with the home screen's pages. */
        public static boolean isScreenOptionEnabled(Context c) {
            return getBoolean(c, "pref_screen_option", true);
        }

        /** Whether a swipe past the last page goes to the first, and back past the first to the last. */
        public static boolean isScreenLoopEnabled(Context c) {
            return getBoolean(c, "pref_desktop_screen_loop", false);
        }

        public static void setDeviceAdminEnabled(Context c, Boolean enabled) {
            setBoolean(c, "pref_device_admin", enabled.booleanValue());
        }

        public static void setCloseRequested(Context c, boolean requested) {
            launcherPrefs(c).edit().putBoolean("CLOSE_REQUESTED", requested).commit();
        }

        public static boolean useParentAsPopupAnchor(Context c) {
            return getBoolean(c, "pref_popup_parent_anchor", false);
        }

        public static String getSearchStyle(Context c) {
            return getString(c, "pref_search_style", "enhanced_search_style");
        }

        public static int getRulerColor(Context c) {
            return getInt(c, "pref_ruler_color", 0xff1e88e5);
        }

        public static boolean isRulerHistoryEnabled(Context c) {
            return getBoolean(c, "pref_ruler_history", true);
        }

        public static int getEditModeType(Context c) {
            return getInt(c, "pref_edit_mode_type", 0);
        }

        // Dock

        /** The dock style, the drawer's transition: "SlideUp" gives the dock its own background. */
        public static String getHotseatStyle(Context c) {
            return getDrawerAnimation(c);
        }

        /** The dock gestures, records of item id, gesture, action id, package and class, ";"-joined. */
        public static String getDockGestures(Context c) {
            return getString(c, "pref_dock_gestures", "");
        }

        // Gestures: the action ids ("0" none)

        public static String getSwipeDownAction(Context c) {
            return getString(c, "pref_guesture_swipe_down", "1");
        }

        public static String getSwipeUpAction(Context c) {
            return getString(c, "pref_guesture_swipe_up", "0");
        }

        public static String getPinchInAction(Context c) {
            return getString(c, "pref_guesture_pinch_in", "0");
        }

        public static String getPinchOutAction(Context c) {
            return getString(c, "pref_guesture_pinch_out", "0");
        }

        public static String getDesktopDoubleTapAction(Context c) {
            return getString(c, "pref_guesture_desktop_double_tap", "0");
        }

        public static String getTwoFingersUpAction(Context c) {
            return getString(c, "pref_guesture_two_fingers_up", "0");
        }

        public static String getTwoFingersDownAction(Context c) {
            return getString(c, "pref_guesture_two_fingers_down", "0");
        }

        public static String getTwoFingersRotateCcwAction(Context c) {
            return getString(c, "pref_guesture_two_fingers_rotate_ccw", "0");
        }

        public static String getTwoFingersRotateCwAction(Context c) {
            return getString(c, "pref_guesture_two_fingers_rotate_cw", "0");
        }

        public static boolean isHomeButtonScreenOff(Context c) {
            return getBoolean(c, "pref_guesture_home_button_to_turn_off_screen", false);
        }

        public static boolean isDoubleTapScreenOff(Context c) {
            return getBoolean(c, "pref_guesture_desktop_double_tap_to_turn_off_screen", false);
        }

        public static boolean isHomeButtonScreenOffUnlocked(Context c) {
            return getBoolean(c, "pref_home_button_screen_off_unlocked", false);
        }

        /** Whether the home-button screen-off was unlocked through ProFeatureStore (an offered app's install). */
        public static boolean canUnlockHomeButtonScreenOff(Context c) {
            return ProFeatureStore.isUnlocked(c, "pref_guesture_home_button_to_turn_off_screen");
        }

        public static void unlockHomeButtonScreenOff(Context c) {
            setBoolean(c, "pref_home_button_screen_off_unlocked", true);
        }

        // Drawer

        public static String getDrawerStyle(Context c) {
            return getDrawerOrientation(c);
        }

        public static void setDrawerStyle(Context c, String style) {
            putString(c, "pref_drawer_slide_orientation", style);
        }

        public static String getDrawerColor(Context c) {
            return getDrawerBgColorStyle(c);
        }

        public static void setDrawerColor(Context c, String color) {
            setDrawerBgStyle(c, color);
        }

        /** The drawer's page transition: "Slide", "Cube", "Tablet" or "Zoom". */
        public static String getDrawerTransitionEffect(Context c) {
            return getString(c, "pref_drawer_transition_effect", "Slide");
        }

        public static String getDrawerAnimation(Context c) {
            return getString(c, "pref_drawer_transition_animation", "SlideUp");
        }

        public static void setDrawerAnimation(Context c, String animation) {
            putString(c, "pref_drawer_transition_animation", animation);
        }

        /** "Light", "Dark" or "Custom" (then {@link #getDrawerBgColor}). */
        public static String getDrawerBgColorStyle(Context c) {
            return getString(c, "pref_drawer_bg_color_style", "Light");
        }

        public static void setDrawerBgStyle(Context c, String style) {
            putString(c, "pref_drawer_bg_color_style", style);
        }

        /** The colour the drawer's background style names; for "Custom", the colour picked. */
        public static int getDrawerBgColor(Context c) {
            String style = getDrawerBgColorStyle(c);
            if ("Dark".equals(style)) {
                return 0xf0212121;
            } else if ("Transparent".equals(style)) {
                return 0x66000000;
            } else if ("Custom".equals(style)) {
                return getInt(c, "pref_drawer_bg_color", 0xf0ffffff);
            }
            return 0xf0ffffff;
        }

        public static void setDrawerBgColor(Context c, int color) {
            setInt(c, "pref_drawer_bg_color", color);
        }

        public static int getDrawerBgPickerColor(Context c) {
            return getDrawerBgColor(c);
        }

        public static float getDrawerIconScale(Context c) {
            return getFloat(c, "pref_drawer_icon_scale", 1.0f);
        }

        public static float getDrawerTextSize(Context c) {
            return getFloat(c, "pref_drawer_text_size", 1.0f);
        }

        /** The drawer's label colour: the one picked, else dark on a light background and white on the others. */
        public static int getDrawerIconLabelColor(Context c) {
            int bg = getDrawerBgColor(c);
            boolean light = Color.alpha(bg) > 0x80 && Color.red(bg) * 299 + Color.green(bg) * 587 + Color.blue(bg) * 114 > 128000;
            return getInt(c, "pref_drawer_icon_label_color", light ? 0xff212121 : 0xffffffff);
        }

        public static String getDrawerOrientation(Context c) {
            return getString(c, "pref_drawer_slide_orientation", "Horizontal");
        }

        public static int getDrawerSortMode(Context c) {
            // a list preference: the mode is stored as its string
            return Integer.parseInt(getString(c, "pref_apps_sort_new_second", "0"));
        }

        public static void setDrawerSortMode(Context c, int mode) {
            putString(c, "pref_apps_sort_new_second", String.valueOf(mode));
        }

        public static int getDrawerIndicatorMode(Context c) {
            return getInt(c, "pref_drawer_indicator_mode", 0);
        }

        public static boolean isDrawerIndicatorShown(Context c) {
            return getBoolean(c, "pref_drawer_enable_quick_A_Z_bar", true);
        }

        public static boolean isDrawerTabsHidden(Context c) {
            return getBoolean(c, "pref_drawer_hide_tabs", false);
        }

        public static boolean isDrawerTransitionEffectDisabled(Context c) {
            return getBoolean(c, "pref_drawer_transition_effect_disabled", false);
        }

        public static int getDrawerFolderStyle(Context c) {
            return getInt(c, "pref_drawer_folder_style", 0);
        }

        /** The colour of the colour wallpaper, picked in edit mode (read by getColorWallpaper). */
        public static void setIntPref(Context c, int value) {
            setInt(c, "pref_desktop_kk_color_wallpaper", value);
        }

        public static void markDrawerEditMenu(Context c) {
            setBoolean(c, "pref_drawer_edit_menu_shown", true);
        }

        /** Turns the drawer folders on once some are set up. */
        public static void updateDrawerFolderState(Context c) {
            setBoolean(c, "pref_drawer_folders", !getSelectedApps(c).isEmpty());
        }

        public static String getSelectedApps(Context c) {
            return getString(c, "pref_drawer_selected_apps", "");
        }

        public static void saveSelectedApps(Context c, String apps) {
            putString(c, "pref_drawer_selected_apps", apps);
        }

        // Hidden and private apps

        /** The hidden apps as package names, each followed by ";". */
        public static String getHiddenApps(Context c) {
            return getString(c, "pref_hide_apps", "");
        }

        public static void setHiddenApps(Context c, String apps) {
            putString(c, "pref_hide_apps", apps);
        }

        public static void setHideAppsShown(Context c, boolean shown) {
            setBoolean(c, "pref_hide_apps_shown", shown);
        }

        public static boolean isHideAppsLocked(Context c) {
            return getBoolean(c, "pref_hide_apps_lock", false);
        }

        public static String getHideAppsPattern(Context c) {
            return getString(c, "pref_hide_apps_pattern", "");
        }

        public static String getPrivateApps(Context c) {
            return getString(c, "pref_private_apps", "");
        }

        public static void setPrivateApps(Context c, String apps) {
            putString(c, "pref_private_apps", apps);
        }

        public static String getPrivateFolderApps(Context c) {
            return getPrivateApps(c);
        }

        public static boolean isPrivateFolderEnabled(Context c) {
            return getBoolean(c, "pref_private_folder", false);
        }

        public static boolean isPrivateModeEnabled(Context c) {
            return getBoolean(c, "pref_private_mode", false);
        }

        /** Components that the drawer does not show, as "pkg/cls;" tokens. */
        public static String getFilteredComponents(Context c) {
            return getString(c, "pref_filtered_components", "");
        }

        // Folders

        public static int getFolderStyle(Context c) {
            // a list preference: the style is stored as its string
            return Integer.parseInt(getString(c, "pref_folder_style", "0"));
        }

        public static int getFolderFillColor(Context c) {
            return getInt(c, "pref_folder_fill_color", 0xccffffff);
        }

        public static int getFolderTextColor(Context c) {
            return getInt(c, "pref_folder_text_color", 0xff333333);
        }

        public static int getPreviewStyle(Context c) {
            return Integer.parseInt(getString(c, "pref_folder_preview_style", "0"));
        }

        public static int getPreviewColor(Context c) {
            return getInt(c, "pref_folder_preview_color", 0xccffffff);
        }

        public static String getFolderAnimation(Context c) {
            return getString(c, "pref_folder_animation", "Circle");
        }

        /** Folder ids that show the cover preview, as ":id;" tokens. */
        public static String getExcludedIds(Context c) {
            return launcherPrefs(c).getString("EXCLUDED_FOLDER_IDS", "");
        }

        /** Ids of the folders that keep their items in title order. */
        public static java.util.Set<String> getSortedFolderIds(Context c) {
            return launcherPrefs(c).getStringSet("SORTED_FOLDER_IDS", new java.util.HashSet<String>());
        }

        public static void setSortedFolderIds(Context c, java.util.Set<String> ids) {
            launcherPrefs(c).edit().putStringSet("SORTED_FOLDER_IDS", new java.util.HashSet<String>(ids)).commit();
        }

        /** Ids of the game folders, ";"-joined. */
        public static long[] getGameFolderIds(Context c) {
            String[] ids = launcherPrefs(c).getString("GAME_FOLDER_IDS", "").split(";");
            int count = 0;
            long[] result = new long[ids.length];
            for (String id : ids) {
                if (id.length() > 0) {
                    result[count++] = Long.parseLong(id);
                }
            }
            return java.util.Arrays.copyOf(result, count);
        }

        public static void setGameFolderIds(Context c, long[] ids) {
            StringBuilder sb = new StringBuilder();
            for (long id : ids) {
                sb.append(id).append(';');
            }
            launcherPrefs(c).edit().putString("GAME_FOLDER_IDS", sb.toString()).commit();
        }

        public static long[] getGameFolderApps(Context c) {
            return getGameFolderIds(c);
        }

        // Theme

        public static String getThemePackageName(Context c) {
            return getString(c, "pref_theme_package_name", "com.welrovan.ol");
        }

        public static String getThemeName(Context c) {
            return getString(c, "pref_theme_name", "");
        }

        // Default apps of the dock icons, "pkg/cls;" lists

        public static String getPhoneComponent(Context c) {
            return getString(c, "pref_phone_component", "");
        }

        public static String getContactsComponent(Context c) {
            return getString(c, "pref_contacts_component", "");
        }

        public static String getSmsComponent(Context c) {
            return getString(c, "pref_sms_component", "");
        }

        public static String getBrowserComponent(Context c) {
            return getString(c, "pref_browser_component", "");
        }

        /** Remembers the last component the launcher started. */
        public static void saveComponent(Context c, ComponentName component) {
            putString(c, "pref_last_component", component.flattenToString());
        }

        // First run

        public static boolean isShowLoadingTerms(Context c) {
            return getBoolean(c, "pref_show_loading_terms", true);
        }

        public static void setShowLoadingTerms(Context c, boolean show) {
            setBoolean(c, "pref_show_loading_terms", show);
        }

        // Theme: set when the store applies a theme

        public static void setThemePackageName(Context c, String packageName) {
            putString(c, "pref_theme_package_name", packageName);
        }

        public static void setThemeName(Context c, String name) {
            putString(c, "pref_theme_name", name);
        }

        // Settings screens (LauncherSetting, DrawerPrefActivity, the locker and the sort screens)

        public static void setHideAppsPattern(Context c, String pattern) {
            putString(c, "pref_hide_apps_pattern", pattern);
        }

        public static int getDrawerRows(Context c) {
            return getInt(c, "pref_drawer_grid_rows", 0);
        }

        public static void setDrawerRows(Context c, int rows) {
            setInt(c, "pref_drawer_grid_rows", rows);
        }

        public static int getDrawerColumns(Context c) {
            return getInt(c, "pref_drawer_grid_columns", 0);
        }

        public static void setDrawerColumns(Context c, int columns) {
            setInt(c, "pref_drawer_grid_columns", columns);
        }

        public static int getDrawerRowsLandscape(Context c) {
            return getInt(c, "pref_drawer_landscape_grid_rows", 0);
        }

        public static void setDrawerRowsLandscape(Context c, int rows) {
            setInt(c, "pref_drawer_landscape_grid_rows", rows);
        }

        public static int getDrawerColumnsLandscape(Context c) {
            return getInt(c, "pref_drawer_landscape_grid_columns", 0);
        }

        public static void setDrawerColumnsLandscape(Context c, int columns) {
            setInt(c, "pref_drawer_landscape_grid_columns", columns);
        }

        public static void setDrawerIconScale(Context c, float scale) {
            setFloat(c, "pref_drawer_icon_scale", scale);
        }

        public static void setDrawerTextSize(Context c, float size) {
            setFloat(c, "pref_drawer_text_size", size);
        }

        /** The screen home goes to, from 0. */
        public static int getDefaultScreen(Context c) {
            return getInt(c, "pref_desktop_default_screen", 0);
        }

        public static void setDefaultScreen(Context c, int screen) {
            setInt(c, "pref_desktop_default_screen", screen);
        }

        /** The drawer's custom order (sort mode 3), as "pkg/cls;" tokens. */
        public static String getDrawerCustomOrder(Context c) {
            return getString(c, "pref_drawer_custom_order", "");
        }

        public static void setDrawerCustomOrder(Context c, String order) {
            putString(c, "pref_drawer_custom_order", order);
        }

        public static void setDesktopLocked(Context c, boolean locked) {
            setBoolean(c, "pref_desktop_lock", locked);
        }

        // Folders (folders area): the panel colour picked in a folder's menu

        public static void setFolderFillColor(Context c, int color) {
            setInt(c, "pref_folder_fill_color", color);
        }

        // Edit mode: the ids of the private and the most used folder (-1 when none was made)

        public static long getPrivateFolderId(Context c) {
            return launcherPrefs(c).getLong("PRIVATE_FOLDER_ID", -1);
        }

        public static void setPrivateFolderId(Context c, long id) {
            launcherPrefs(c).edit().putLong("PRIVATE_FOLDER_ID", id).commit();
        }

        public static long getMostUseFolderId(Context c) {
            return launcherPrefs(c).getLong("MOST_USE_FOLDER_ID", -1);
        }

        public static void setMostUseFolderId(Context c, long id) {
            launcherPrefs(c).edit().putLong("MOST_USE_FOLDER_ID", id).commit();
        }
    }
}
