/*
 * Links a location client to a place lookup and hands the first place found to a listener. The
 * constructor creates the client from the application context, wraps itself in a LocationReceiver
 * and registers it. startLocating then applies an option object and calls a(). The receiver's
 * search task reports back through onResult or onError, and both call b() on the client. The
 * listener is held only weakly. loadSavedPlace is a standalone helper that reads a cached place
 * from shared preferences.
 */
package com.yahoo.weather;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.c_2;
import com.ol.kkwidget.weather.ResultCallback;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public final class WeatherLocator implements ResultCallback {

  /**
   * Weak holder for the PlaceSelectListener; it is null until setListener is called.
   */
  private WeakReference listener;
  public com.baidu.location.e locationClient;
  public c_2 locationListener;
  
  public WeatherLocator(final Context context){
	  locationClient = new com.baidu.location.e(context.getApplicationContext());
	  locationListener = new LocationReceiver(this,context);
	  locationClient.a(locationListener);
  }

  /**
   * Returns null unless a woeid string and a nonzero icon are both stored. For example, a stored
   * woeid with icon 0 gives null. The other fields may still come back null.
   */
  public static YahooWeatherApiHandler.MyPlace loadSavedPlace(final SharedPreferences sharedPreferences) {
    YahooWeatherApiHandler.MyPlace location = null;

    if (sharedPreferences.getString("woeid", null) != null
            && sharedPreferences.getInt("icon", 0) != 0) {
      location = new YahooWeatherApiHandler.MyPlace();

      
    location.setLocality(sharedPreferences.getString("locality", null));
    location.setWoeid(sharedPreferences.getString("woeid", null));
    location.setCountry(sharedPreferences.getString("country", null));
    location.setIcon(sharedPreferences.getInt("icon", 0));
    location.setTemperature(sharedPreferences.getString("temperature",null));
    }
    return location;
  }

    public final void clearListener() {
        if (listener != null) {
            listener.clear();
        }
    }

    public final void setListener(final PlaceSelectListener listener) {
        this.listener = new WeakReference(listener);
    }

    @Override
    public final void onResult(final String result) {
    	
        // With no listener, or a collected one, parsing is skipped, but b() below still runs.
        if (listener != null && listener.get() != null) {
        	
        	 final List places = YahooWeatherApiHandler.parsePlaceJson(result);
             // parsePlaceJson yields a single-place list when the query.results.places.place path
             // is present.
             final YahooWeatherApiHandler.MyPlace firstPlace = (YahooWeatherApiHandler.MyPlace)places.get(0);
             ((PlaceSelectListener) listener.get()).onPlaceSelected(firstPlace);
        }
        
        locationClient.b();
        
    }

    /** The place lookup failed: the client is stopped as after a lookup that answered. */
    @Override
    public final void onError(final IOException error) {
        error.printStackTrace();
        locationClient.b();
    }
    
    /**
     * Does nothing when locationClient is null. Otherwise it fills the option, registers it with
     * the client, and only then calls a().
     */
    public final void startLocating() {
    	if(locationClient != null){
    		com.baidu.location.i option = new com.baidu.location.i();
    		option.a(com.baidu.location.k.Hight_Accuracy);
          
          String coorType = "bd09ll".toLowerCase();
          
          // Only supported coordinate types are applied
          if(coorType.equals("gcj02") || coorType.equals("bd09") || coorType.equals("bd09ll")){
        	  option.a = coorType;
          }
          
          option.d = 1000;
          
          option.c = true;
         
          option.m = false;
          
          option.j_3 = false;
          
          locationClient.a(option);
    		locationClient.a();
    		
    	}
        
    }
}
