/*
 * Holds the ordered WOEID list and locality name that findWoeidsNearby collects.
 */
package com.ol.kkwidget.weather;

import java.util.ArrayList;
import java.util.List;

public final class PlaceSearchResult {
   List<String> woeids = new ArrayList<String>();
   String locationName;
}
