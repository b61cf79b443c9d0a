/*
 * Declares an empty final class with no members.
 */
package com.yahoo.weather;

public final class WeatherHelper {
}
