package com.welrovan.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On "action_update_tools_view", puts the saved apps after the built-in tools again, as they now
 * stand in the "SharedPreTools" preferences.
 */
final class ToolsUpdateReceiver extends BroadcastReceiver {
    private final SidebarContainerView view;

    ToolsUpdateReceiver(SidebarContainerView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        while (view.toolList.size() > view.toolNames.length) {
            view.toolList.remove(view.toolList.size() - 1);
        }
        for (Object name : SidebarContainerView.loadSavedTools(context)) {
            BubbleTextView bubble = view.findAppBubble(view.getContext(), (String) name);
            if (bubble != null) {
                view.toolList.add(bubble);
            }
        }
        view.toolsAdapter.notifyDataSetChanged();
    }
}
