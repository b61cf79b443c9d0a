package com.yahoo.weather;

/**
 * Receives the place found for a location fix, once per place lookup result, while still
 * reachable.
 */
public interface PlaceSelectListener {
    /**
     * This method will be invoked when the place selection is finished.
     * @param place a place having the Woeid and location info.
     */
    void onPlaceSelected(YahooWeatherApiHandler.MyPlace place);
}
