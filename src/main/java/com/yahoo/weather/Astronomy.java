/*
 * Holds the sunset and sunrise strings of one WeatherInfo and renders them as pipe-separated
 * key:value pairs for logging.
 */
package com.yahoo.weather;

public final class Astronomy {
	public String sunset;
	public String sunrise;
	final WeatherInfo owner;

	public Astronomy(WeatherInfo owner) {
		this.owner = owner;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("|sunset:").append(this.sunset);
		sb.append("|sunrise:").append(this.sunrise);
		return sb.toString();
	}
}
