/*
 * Follows screen on and off broadcasts. On screen on it posts refreshTask and registers MainView's
 * time receiver, but only while the view's window is visible. On screen off it unregisters that
 * receiver. Other actions are ignored.
 */
package com.ol.kkwidget.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScreenStateReceiver
  extends BroadcastReceiver
{
  final MainView mainView;

  ScreenStateReceiver(MainView mainView)
  {
    super();
    this.mainView = mainView;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if (action.equals("android.intent.action.SCREEN_ON"))
    {
      // On screen-on, refresh and time updates resume only while the widget window is visible.
      if (this.mainView.getWindowVisibility() == View.VISIBLE)
      {
        // Skips the post if either is null, while the time receiver is still registered.
        if ((this.mainView.handler != null) && (this.mainView.refreshTask != null)) {
          this.mainView.handler.post(this.mainView.refreshTask);
        }
        this.mainView.registerTimeReceiver();
      }
    }
    else if (action.equals("android.intent.action.SCREEN_OFF")) {
      // Unregisters whatever the window visibility, so the time receiver is off whenever the
      // screen is off.
      this.mainView.unregisterTimeReceiver();
    }
  }
}
