/*
 * Rebuilds a place from a parcel and makes typed place arrays, serving as its Parcelable creator.
 */
package com.yahoo.weather;

import android.os.Parcel;
import android.os.Parcelable;

final class PlaceParcelCreator implements Parcelable.Creator{
	@Override
	public final Object createFromParcel(Parcel p) {
		YahooWeatherApiHandler.MyPlace mp = new YahooWeatherApiHandler.MyPlace();
		// Parcel reads are positional, so this sequence must match the order in which the fields
		// were written.
		mp.woeid = p.readString();
			mp.country = p.readString();
			mp.locality = p.readString();
			mp.icon = p.readInt();
			mp.temperature = p.readString();
		return mp;
	}
	@Override
	public final Object[] newArray(int size) {
		return new YahooWeatherApiHandler.MyPlace[size];
	}

}
