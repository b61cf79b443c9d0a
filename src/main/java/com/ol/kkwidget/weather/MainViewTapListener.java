package com.ol.kkwidget.weather;

import android.view.View;

final class MainViewTapListener
  implements View.OnClickListener
{
  final MainView mainView;

  MainViewTapListener(MainView paramMainView)
  {
    this.mainView = paramMainView;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Resets the layout first, then swaps rows: 8 is GONE, 0 is VISIBLE.
    MainView.resetLayout(this.mainView);
    this.mainView.primaryRow.setVisibility(8);
    this.mainView.dividerLine.setVisibility(8);
    this.mainView.secondaryRow.setVisibility(0);
  }
}
