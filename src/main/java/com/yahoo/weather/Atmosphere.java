/*
 * Holds the pressure, rising, visibility and humidity strings of one WeatherInfo, kept as raw
 * text, and renders them as pipe-separated key:value pairs.
 */
package com.yahoo.weather;

public final class Atmosphere {
	public String pressure;
	public String rising;
	public String visibility;
	public String humidity;
	final WeatherInfo owner;

	public Atmosphere(WeatherInfo owner) {
		this.owner = owner;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("|pressure:").append(this.pressure);
		sb.append("|rising:").append(this.rising);
		sb.append("|visibility:").append(this.visibility);
		sb.append("|humidity:").append(this.humidity);
		return sb.toString();
	}
}
