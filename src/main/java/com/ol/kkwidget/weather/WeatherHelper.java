/*
 * Declares a public final class with no members, holding no state or behaviour.
 */
package com.ol.kkwidget.weather;

public final class WeatherHelper
{
}
