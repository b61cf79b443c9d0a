/*
 * Opens the location chooser when the widget's location area is clicked, adding a new dialog on
 * each click as an untagged fragment through the host Launcher's fragment manager.
 */
package com.ol.kkwidget.weather;

import android.view.View;

import com.welrovan.folder.Launcher;

final
class LocationClickListener implements View.OnClickListener
{
  final WeatherWidget widget;

  LocationClickListener(final WeatherWidget widget) {
    this.widget = widget;
  }

  @Override
  public final void onClick(final View view) {
    final LocationChooserDialog instance = LocationChooserDialog.newInstance(this.widget.context);
    // Any other context leaves the created dialog unshown.
    if (this.widget.context instanceof Launcher) {
      try{
        ((Launcher)this.widget.context).getFragmentManager().beginTransaction().add(instance, (String)null).commit();
      }catch(Exception e){
        e.printStackTrace();
      }
    }
  }
}
