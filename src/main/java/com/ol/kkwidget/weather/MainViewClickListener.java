/*
 * On click, calls MainView.handleClick for its view, then hides secondaryRow and shows primaryRow
 * and dividerLine once handleClick returns.
 */
package com.ol.kkwidget.weather;

import android.view.View;

final class MainViewClickListener implements View.OnClickListener {

   final MainView view;

   MainViewClickListener(final MainView view) {
      this.view = view;
   }

   @Override
   public final void onClick(final View mainView) {
      MainView.handleClick(this.view);

      view.secondaryRow.setVisibility(View.GONE);
      view.primaryRow.setVisibility(View.VISIBLE);
      view.dividerLine.setVisibility(View.VISIBLE);
   }

}
