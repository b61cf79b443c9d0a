/*
 * Saves the clicked row's location value through LocationChooserDialog.saveLocation and then
 * closes the dialog.
 */
package com.ol.kkwidget.weather;

import android.view.View;
import android.widget.AdapterView;

final class LocationItemClickListener
  implements AdapterView.OnItemClickListener
{
  final LocationChooserDialog chooser;

  LocationItemClickListener(LocationChooserDialog chooser)
  {
    this.chooser = chooser;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    String value = this.chooser.adapter.getLocationValue(position);
    // Falls back to the activity's application context when newInstance supplied none; if neither
    // exists, nothing is saved but the dialog still closes.
    if ((this.chooser.context == null) && (this.chooser.getActivity() != null)) {
      this.chooser.context = this.chooser.getActivity().getApplicationContext();
    }
    if (this.chooser.context != null) {
      LocationChooserDialog.saveLocation(this.chooser.context, value);
    }
    this.chooser.dismiss();
  }
}
