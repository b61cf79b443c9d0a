/*
 * Handles a tap on the main weather view: it calls MainView.resetLayout, then hides the primary
 * row and the divider and shows the secondary row.
 */
package com.ol.kkwidget.weather;

import android.view.View;

final class MainViewTapListener
  implements View.OnClickListener
{
  final MainView mainView;

  MainViewTapListener(MainView mainView)
  {
    this.mainView = mainView;
  }

  @Override
  public final void onClick(View v)
  {
    // Resets the layout first, then swaps rows.
    MainView.resetLayout(this.mainView);
    this.mainView.primaryRow.setVisibility(View.GONE);
    this.mainView.dividerLine.setVisibility(View.GONE);
    this.mainView.secondaryRow.setVisibility(View.VISIBLE);
  }
}
