/*
 * On a tap, starts an activity for the action HttpRequester.getLaunchAction returns. Any failure,
 * such as no matching activity, is swallowed, so the tap simply does nothing.
 */
package com.ol.kkwidget.weather;

import android.content.Intent;
import android.view.View;

final class OpenSettingsClickListener
  implements View.OnClickListener
{
  final MainView mainView;

  OpenSettingsClickListener(MainView mainView)
  {
    this.mainView = mainView;
  }

  @Override
  public final void onClick(View v)
  {
    try
    {
      this.mainView.hostContext.startActivity(new Intent(HttpRequester.getLaunchAction(this.mainView.hostContext)));
      return;
    }
    catch (Exception e)
    {
    }
  }
}
