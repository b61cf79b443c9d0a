package com.yahoo.weather;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface WeatherCallback {
}
