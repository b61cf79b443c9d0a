/*
 * Switches the temperature unit between Celsius and Fahrenheit on a tap, but only while the
 * network is available. It stores "F" or "C" under key_weather_sign, updates the button label,
 * sets the lower-case unit on WeatherApi, then starts a fetch bound to the main view. Without
 * network nothing changes and a long toast is shown.
 */
package com.ol.kkwidget.weather;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.welrovan.ol.R;
import com.welrovan.folder.BadgeRenderer;

final class TemperatureUnitClickListener
  implements View.OnClickListener
{
  final MainView mainView;

  TemperatureUnitClickListener(MainView mainView)
  {
    this.mainView = mainView;
  }

  @Override
  public final void onClick(View v)
  {
    if (BadgeRenderer.isNetworkAvailable(this.mainView.hostContext))
    {
      // Any label other than exactly "°C", including "°F", switches to Celsius.
      if (this.mainView.signButton.getText().equals("°C"))
      {
    	PreferenceManager.getDefaultSharedPreferences(this.mainView.getContext()).edit().putString("key_weather_sign", "F").commit();
        this.mainView.signButton.setText("°F");
        WeatherApi.setTemperatureUnit("F".toLowerCase());
      }
      else
      {
        PreferenceManager.getDefaultSharedPreferences(this.mainView.getContext()).edit().putString("key_weather_sign", "C").commit();
        this.mainView.signButton.setText("°C");
        WeatherApi.setTemperatureUnit("C".toLowerCase());
      }
      // The fetch starts only after both the preference and WeatherApi hold the new unit.
      new WeatherFetchTask(this.mainView.hostContext, this.mainView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] { null });
      return;
    }
    Toast.makeText(this.mainView.hostContext, this.mainView.getResources().getString(R.string.weather_netwwork_unable), Toast.LENGTH_LONG).show();
  }
}
