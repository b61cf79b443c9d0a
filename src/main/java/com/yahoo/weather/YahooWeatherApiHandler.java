/*
 * Builds YQL query URLs and parses the JSON and XML answers into place and weather objects.
 * buildPlacesUrl turns a BDLocation into a flickr.places query whose JSON answer parsePlaceJson
 * reads. buildWeatherUrl asks for a forecast for a MyPlace's locality and country, in the unit
 * held by the shared static temperatureUnit, and parseWeatherXml reads the XML answer into a
 * WeatherInfo. For a text place search, buildGeoPlacesUrl builds the URL; parseXmlDocument and
 * extractPlaceSummaries then turn the XML into comma-joined summary strings, and
 * parseSearchResults splits these back into MyPlace objects.
 */
package com.yahoo.weather;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.Xml;

import com.baidu.location.BDLocation;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class YahooWeatherApiHandler {

	/**
	 * Inserted into the u='...' clause by buildWeatherUrl, so changing it affects every weather
	 * URL built afterwards.
	 */
	public static String temperatureUnit = "c";

	/**
	 * The values of d() and e() fill the lat and lon slots. The whole YQL statement is then
	 * URI-encoded and placed after q=, with JSON requested.
	 */
	public static String buildPlacesUrl(final BDLocation bdLocation) {

		String query = String
				.format("SELECT * FROM flickr.places "
						+ "WHERE lat=\"%1$s\" and lon=\"%2$s\" and api_key=\"%3$s\"",
						bdLocation.d(), bdLocation.e(),
						"YOUR_FLICKR_API_KEY");

		return String.format("https://query.yahooapis.com/v1/public/yql?q=%s&format=json",
				Uri.encode(query));

	}

	/**
	 * For locality Paris and country France, the searched text is "Paris, France". A null locality
	 * or country is formatted as the word null. The statement, unit included, is encoded and XML
	 * is requested.
	 */
	public static String buildWeatherUrl(final MyPlace place) {
		String name = String.format("%1$s, %2$s", place.getLocality(),
				place.getCountry());

		String query = String
				.format("select * from weather.forecast where woeid in (select woeid from geo.places(1) where text=\"%s\") and u='"
						+ temperatureUnit + "'", name);

		String url = String.format("https://query.yahooapis.com/v1/public/yql?q=%s&format=xml",
				Uri.encode(query));
		return url;
	}


	/**
	 * Encodes by hand, unlike the other builders. Runs of characters outside [A-Za-z0-9_ ] are
	 * removed, then spaces become %20; for example, "São Paulo!" becomes "So%20Paulo". XML is
	 * requested.
	 */
	public static String buildGeoPlacesUrl(String location) {
		// Strip accents and non alpha-num chars from the query term
		location = location.replaceAll("[^\\w ]+", "");
		location = location.replaceAll(" ", "%20");
		String baseUrl = "https://query.yahooapis.com/v1/public/yql?q=";
		String query = "select*from%20geo.places%20where%20text=%22" + location
				+ "%22&format=xml";
		return baseUrl + query;
	}

	/**
	 * Pairs the i-th woeid, locality1, admin1 and country elements by index, so each of the other
	 * three must appear at least as often as woeid. A summary reads WOEID:w,LOCALITY1:l,COUNTRY:c,
	 * or uses ADMIN:a when the locality text is empty. For example, woeid 123, empty locality,
	 * admin Ontario and country Canada give WOEID:123,ADMIN:Ontario,COUNTRY:Canada.
	 */
	private static ArrayList extractPlaceSummaries(Document doc) {
		ArrayList<String> placeSummaries = new ArrayList();
		NodeList woeids = doc.getElementsByTagName("woeid");
		NodeList localities = doc.getElementsByTagName("locality1");
		NodeList admins = doc.getElementsByTagName("admin1");
		NodeList countries = doc.getElementsByTagName("country");

		if (woeids.getLength() >= 0) {
			for (int i = 0; i < woeids.getLength(); i++) {
				String woeid = woeids.item(i).getTextContent();
				String locality = localities.item(i).getTextContent();
				String admin = admins.item(i).getTextContent();
				String country = countries.item(i).getTextContent();
				if (locality.equals("")) {
					placeSummaries.add("WOEID:" + woeid + "," + "ADMIN:"
							+ admin + "," + "COUNTRY:" + country);
				} else {
					placeSummaries.add("WOEID:" + woeid + "," + "LOCALITY1:"
							+ locality + "," + "COUNTRY:" + country);
				}
			}
		} else {
			placeSummaries.clear();
		}
		return placeSummaries;
	}


	/**
	 * Returns null after printing the stack trace when the builder cannot be made or the text
	 * fails to parse; parseSearchResults checks for that null. getBytes uses the platform default
	 * charset.
	 */
	private static Document parseXmlDocument(String rawXml) {
		Document doc = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Do not expand entity references from untrusted input
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
			// Resolve every external entity and DTD to empty content
			builder.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					// Because an empty InputSource is returned for every public and system id, the
					// parser reads that instead of fetching the referenced resource.
					return new InputSource(new StringReader(""));
				}
			});
			// The null resolver result never occurs, so parse works only from the bytes given plus
			// the empty sources above.
			doc = builder.parse(new ByteArrayInputStream(rawXml.getBytes()));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return doc;
	}

	/**
	 * Reads only the single object at query.results.places.place. woe_name becomes the locality,
	 * and the third comma-separated part of name, if present, becomes the country. For example,
	 * name "Berlin, Berlin, Germany" gives country " Germany", leading space kept. A missing key,
	 * or a place that is not an object, gives null after printing the trace.
	 */
	public static List parsePlaceJson(String result) {
		JSONObject jObject;
		List list = null;
		try {
			list = new ArrayList();
			jObject = new JSONObject(result);

			JSONObject jPlace = jObject.getJSONObject("query")
                    .getJSONObject("results").getJSONObject("places").getJSONObject("place");

			MyPlace place = new MyPlace();
			String name = jPlace.getString("name");
			String woeid = jPlace.getString("woeid");
			String woeName = jPlace.getString("woe_name");
			String[] arr = name.split(",");
			if (arr.length >= 3) {
				String country = arr[2];
				place.setCountry(country);
			}
			place.setWoeid(woeid);
			place.setLocality(woeName);
			list.add(place);

		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		} 

		return list;
	}

	/**
	 * Returns an empty list, never null, when the XML fails to parse.
	 */
	public static List parseSearchResults(String rawXml) {
		ArrayList<String> rawSummaries;
		List places = new ArrayList();
		MyPlace place;
		// Parse document and pull out the place summaries
		Document doc = parseXmlDocument(rawXml);
		if (doc == null) {
			return places;
		}
		rawSummaries = extractPlaceSummaries(doc);

		for (int i = 0; i < rawSummaries.size(); i++) {
			place = new MyPlace();
			String outstr = rawSummaries.get(i);
			
			try {
			
			// Each summary splits into three label:value parts; the second value is the locality,
			// or the admin1 text when locality1 was empty. A value containing a comma or colon is
			// cut at that character. An empty value such as WOEID: splits into one piece, so [1]
			// throws and the catch skips that summary.
			String[] arr = outstr.split(",");
			String woeid = arr[0].split(":")[1];
			String locality = arr[1].split(":")[1];
			String country = arr[2].split(":")[1];
			
			place.setWoeid(woeid);
			place.setLocality(locality);
			place.setCountry(country);
			
			
			places.add(place);
			
			} catch (Exception e) {
				// Malformed summaries are skipped
			}
		
		
		}

		return places;
	}

	/**
	 * Returns null for null or empty input. Otherwise it walks parser events to END_DOCUMENT and
	 * fills a new WeatherInfo from the attributes of units, wind, atmosphere, astronomy, condition
	 * and forecast start tags. Unknown tags and attributes are ignored, and parser errors
	 * propagate as the declared exceptions.
	 */
	public static WeatherInfo parseWeatherXml(String rawXml) throws IOException,
			XmlPullParserException {
		WeatherInfo weatherInfo = null;
		Forecast forecast;

		if (rawXml == null || rawXml.equals("")) {
			return null;
		}

		String tag;

		weatherInfo = new WeatherInfo();

		XmlPullParser parser = Xml.newPullParser();

		byte[] xmlbytes = rawXml.getBytes();
		ByteArrayInputStream xmlbis = new ByteArrayInputStream(xmlbytes);
		parser.setInput(xmlbis, "UTF-8");

		int eventType = parser.getEventType();
		int attcount = -1;
		String attname = null;
		String attvalue = null;

		// A do-while examines the first event before next() is called; the loop ends once next()
		// reports END_DOCUMENT.
		do {

			switch (eventType) {

			case XmlPullParser.START_TAG:
				tag = parser.getName();
				// unit
				if ("units".equals(tag)) {
					attcount = parser.getAttributeCount();
					for (int i = 0; i < attcount; i++) {
						attname = parser.getAttributeName(i);
						attvalue = parser.getAttributeValue(i);

						if ("speed".equals(attname)) {
							weatherInfo.getUnits().speed = attvalue;
						} else if ("pressure".equals(attname)) {
							weatherInfo.getUnits().pressure = attvalue;
						} else if ("distance".equals(attname)) {
							weatherInfo.getUnits().distance = attvalue;
						} else if ("temperature".equals(attname)) {
							weatherInfo.getUnits().temperature = attvalue;
						}

					}
					Log.e("units", weatherInfo.getUnits().toString());

				} else if ("wind".equals(tag)) {
					attcount = parser.getAttributeCount();
					for (int i = 0; i < attcount; i++) {
						attname = parser.getAttributeName(i);
						attvalue = parser.getAttributeValue(i);

						if ("speed".equals(attname)) {
							weatherInfo.getWind().speed = attvalue;
						} else if ("direction".equals(attname)) {
							weatherInfo.getWind().direction = attvalue;
						} else if ("chill".equals(attname)) {
							weatherInfo.getWind().chill = attvalue;
						}

					}
					Log.e("wind", weatherInfo.getWind().toString());
					
				} else if ("atmosphere".equals(tag)) {

					attcount = parser.getAttributeCount();
					for (int i = 0; i < attcount; i++) {
						attname = parser.getAttributeName(i);
						attvalue = parser.getAttributeValue(i);

						if ("pressure".equals(attname)) {
							weatherInfo.getAtmosphere().pressure = attvalue;
						} else if ("rising".equals(attname)) {
							weatherInfo.getAtmosphere().rising = attvalue;
						} else if ("visibility".equals(attname)) {
							weatherInfo.getAtmosphere().visibility = attvalue;
						} else if ("humidity".equals(attname)) {
							weatherInfo.getAtmosphere().humidity = attvalue;
						}

					}

					Log.e("atmosphere", weatherInfo.getAtmosphere().toString());

				} else if ("astronomy".equals(tag)) {

					attcount = parser.getAttributeCount();
					for (int i = 0; i < attcount; i++) {
						attname = parser.getAttributeName(i);
						attvalue = parser.getAttributeValue(i);

						if ("sunset".equals(attname)) {
							weatherInfo.getAstronomy().sunset = attvalue;
						} else if ("sunrise".equals(attname)) {
							weatherInfo.getAstronomy().sunrise = attvalue;
						}

					}

					Log.e("astronomy", weatherInfo.getAstronomy().toString());

				} else if ("condition".equals(tag)) {

					attcount = parser.getAttributeCount();
					for (int i = 0; i < attcount; i++) {
						attname = parser.getAttributeName(i);
						attvalue = parser.getAttributeValue(i);

						if ("date".equals(attname)) {
							weatherInfo.getCondition().date = attvalue;
						} else if ("temp".equals(attname)) {
							weatherInfo.getCondition().temperature = attvalue;
						} else if ("code".equals(attname)) {
							// An empty or missing code leaves the earlier code value in place
							// instead of blanking it.
							if (attvalue != null && !attvalue.equals("")) {
								weatherInfo.getCondition().code = attvalue;
							}
						} else if ("text".equals(attname)) {
							weatherInfo.getCondition().text = attvalue;
						}

					}

					Log.e("condition", weatherInfo.getCondition().toString());

				} else if ("forecast".equals(tag)) {
					// Each forecast tag gets a fresh Forecast, passed to addForecast in the order
					// the tags appear; five forecast elements give five calls.
					forecast = new Forecast(weatherInfo);
					attcount = parser.getAttributeCount();
					for (int i = 0; i < attcount; i++) {
						attname = parser.getAttributeName(i);
						attvalue = parser.getAttributeValue(i);

						if ("date".equals(attname)) {
							forecast.date = attvalue;
						} else if ("code".equals(attname)) {
							if (attvalue != null && !attvalue.equals("")) {
								forecast.code = attvalue;
							}
						} else if ("text".equals(attname)) {
							forecast.text = attvalue;
						} else if ("high".equals(attname)) {
							forecast.high = attvalue;
						} else if ("low".equals(attname)) {
							forecast.low = attvalue;
						} else if ("day".equals(attname)) {
							forecast.day = attvalue;
						}
					}

					Log.e("forecast", forecast.toString());
					weatherInfo.addForecast(forecast);
				}
				break;

			default:
				break;
			}

			eventType = parser.next();
		} while (eventType != XmlPullParser.END_DOCUMENT);
		return weatherInfo;
	}

	/**
	 * Holder filled by the parsers and by loadSavedPlace. Strings default to null and icon to 0,
	 * which loadSavedPlace treats as nothing saved.
	 */
	public static class MyPlace implements Parcelable {

		String woeid = null;
		String country = null;
		String locality = null;
		int icon = 0;
		String temperature = null;

		public final int getIcon() {
			return icon;
		}

		public final void setIcon(int icon) {
			this.icon = icon;
		}

		public final void setTemperature(String temperature) {
			this.temperature = temperature;
		}

		public final String getTemperature() {
			return temperature;
		}

		public final void setWoeid(String woeid) {
			this.woeid = woeid;
		}

		public final String getWoeid() {
			return woeid;
		}

		public final void setCountry(String country) {
			this.country = country;
		}

		public final String getCountry() {
			return country;
		}

		public final void setLocality(String locality) {
			this.locality = locality;
		}

		public final String getLocality() {
			return locality;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public String toString() {
			// Concatenates with no separators, so woeid 123, country CA, locality Toronto, icon 5
			// and temperature 20 give 123CAToronto520; null fields appear as null.
			return "" + this.woeid + this.country + this.locality + this.icon
					+ this.temperature;
		}

		@Override
		public void writeToParcel(Parcel parcel, int flag) {

			// The fields are written as woeid, country, locality, icon, temperature; the reading
			// side must use the same order.
			parcel.writeString(woeid);
			parcel.writeString(country);
			parcel.writeString(locality);
			parcel.writeInt(icon);
			parcel.writeString(temperature);

		}

		/**
		 * Creator used to rebuild a MyPlace from data written by writeToParcel.
		 */
		public static final Parcelable.Creator CREATOR = new PlaceParcelCreator();

	}

}
