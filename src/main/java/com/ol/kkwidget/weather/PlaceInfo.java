package com.ol.kkwidget.weather;

/**
 * The <code>class</code> structure for place info from a Yahoo place search
 *
 */
public final class PlaceInfo {
   String name;
   String fullName;
   String country;
}
