/*
 * Writes the current time and date into MainView's text views, and does nothing until both views
 * exist.
 */
package com.ol.kkwidget.weather;

final class UpdateViewsRunnable
  implements Runnable
{
  final MainView mainView;

  UpdateViewsRunnable(MainView mainView)
  {
    this.mainView = mainView;
  }

  @Override
  public final void run()
  {
    if ((this.mainView.dateText != null) && (this.mainView.timeText != null))
    {
      this.mainView.timeText.setText(MainView.formatTime(this.mainView.hostContext));
      this.mainView.dateText.setText(this.mainView.formatDate());
    }
  }
}
