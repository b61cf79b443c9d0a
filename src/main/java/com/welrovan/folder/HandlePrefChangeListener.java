/*
 * Filters shared-preference changes for the service. Only the fourteen listed keys reach
 * applyPrefChange: drag handle, handle size and position, animation, RAM bar and start-on-boot.
 * Every other key returns at once.
 */
package com.welrovan.folder;

import android.content.SharedPreferences;

final class HandlePrefChangeListener
        implements SharedPreferences.OnSharedPreferenceChangeListener
{
    final LauncherService service;

    HandlePrefChangeListener(final LauncherService pService) {
        this.service = pService;
    }

    public final void onSharedPreferenceChanged(final SharedPreferences pPrefs, final String pKey) {
        // A key the service must react to has to be listed here, or its changes never reach
        // applyPrefChange; a null key matches none and returns.
        if (!"adjust_handle".equals(pKey) && !"animate".equals(pKey) && !"auto_hide_handle".equals(pKey) && !"drag_handle_color".equals(pKey) && !"drag_handle_enable".equals(pKey) && !"drag_handle_location_new".equals(pKey) && !"drag_handle_opacity".equals(pKey) && !"pref_drag_handle_transparent".equals(pKey) && !"handle_height_land".equals(pKey) && !"handle_height_port".equals(pKey) && !"handle_pos_start_relative_land".equals(pKey) && !"handle_pos_start_relative_port".equals(pKey) && !"show_rambar".equals(pKey) && !"start_on_boot".equals(pKey)) {
            return;
        }
        service.applyPrefChange(this.service, pPrefs, pKey);
    }
}
