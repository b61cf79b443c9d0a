/*
 * Posts MainView's refreshTask to the view's handler for every broadcast it gets, so the refresh
 * runs on that handler's thread and not inside onReceive.
 */
package com.ol.kkwidget.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScheduledUpdateReceiver extends BroadcastReceiver
{
	final MainView mainView;

	ScheduledUpdateReceiver(MainView mainView)
	{
		super();
		this.mainView = mainView;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		this.mainView.handler.post(this.mainView.refreshTask);
	}
}
