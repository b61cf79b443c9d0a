/*
 * Holds the unit strings of one WeatherInfo, for speed, pressure, distance and temperature, and
 * renders them as pipe-separated key:value pairs for logging.
 */
package com.yahoo.weather;

public final class Units {
	public String speed;
	public String pressure;
	public String distance;
	public String temperature;
	final WeatherInfo owner;

	public Units(WeatherInfo owner) {
		this.owner = owner;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("|speed:").append(this.speed);
		sb.append("|pressure:").append(this.pressure);
		sb.append("|distance:").append(this.distance);
		sb.append("|temperature:").append(this.temperature);
		return sb.toString();
	}
}
