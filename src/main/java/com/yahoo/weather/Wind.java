/*
 * Holds the wind speed, direction and chill of one WeatherInfo as text and renders them as
 * pipe-separated key:value pairs.
 */
package com.yahoo.weather;

public final class Wind {
	public String speed;
	public String direction;
	public String chill;
	final WeatherInfo owner;

	public Wind(WeatherInfo owner) {
		this.owner = owner;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("|speed:").append(this.speed);
		sb.append("|direction:").append(this.direction);
		sb.append("|chill:").append(this.chill);
		return sb.toString();
	}
}
