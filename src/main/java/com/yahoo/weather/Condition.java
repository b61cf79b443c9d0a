/*
 * Holds one WeatherInfo's current condition as strings and renders them as pipe-separated pairs.
 */
package com.yahoo.weather;

public final class Condition {
	public String code;
	public String temperature;
	public String text;
	public String date;
	final WeatherInfo owner;

	public Condition(WeatherInfo owner) {
		// Code 48, the not-available icon in WeatherInfo.getIconResources, stays until parsing
		// sets a real code.
		this.code = "48";
		this.owner = owner;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("|date:").append(this.date);
		sb.append("|temp:").append(this.temperature);
		sb.append("|code:").append(this.code);
		sb.append("|text:").append(this.text);
		return sb.toString();
	}
}
