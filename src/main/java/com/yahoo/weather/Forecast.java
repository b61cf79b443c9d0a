/*
 * Holds one day's forecast for a WeatherInfo as strings and renders them as pipe-separated pairs.
 */
package com.yahoo.weather;

public final class Forecast {
	public String code;
	public String high;
	public String low;
	public String day;
	public String date;
	public String text;
	final WeatherInfo owner;

	public Forecast(WeatherInfo owner) {
		// The defaults show the not-available icon code 48 and a high of 2 and low of 1 until
		// parsed values replace them.
		this.code = "48";
		this.high = "2";
		this.low = "1";
		this.owner = owner;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("|date:").append(this.date);
		sb.append("|code:").append(this.code);
		sb.append("|text:").append(this.text);
		sb.append("|high:").append(this.high);
		sb.append("|low:").append(this.low);
		sb.append("|day:").append(this.day);
		return sb.toString();
	}
}
