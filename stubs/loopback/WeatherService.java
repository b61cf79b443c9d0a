package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces the weather and place services that the weather widgets call (where.yahooapis.com and
 * query.yahooapis.com). It answers from the table of places in stubs/loopback/places.tsv: a search
 * by name prefix, the nearest place to a position, and a ten-day forecast computed from the place,
 * the date there and the unit asked (u='c' for Celsius, anything else Fahrenheit).
 */
final class WeatherService implements HttpHandler {
    static final String TABLE = "stubs/loopback/places.tsv";
    private static final Pattern PLACES = Pattern.compile("/v1/places\\.q\\('([^']*)'\\)(?:;count=(\\d+))?");
    private static final Pattern TEXT = Pattern.compile("text=\"([^\"]*)\"");
    private static final Pattern UNIT = Pattern.compile("u='([^']*)'");
    private static final Pattern LAT = Pattern.compile("lat=\"([^\"]*)\"");
    private static final Pattern LON = Pattern.compile("lon=\"([^\"]*)\"");
    /** Condition codes of the forecast and their texts; the last three are wet, snow below freezing. */
    private static final int[] CODES = {32, 34, 30, 28, 26, 24, 20, 39, 11, 4};
    private static final String[] TEXTS = {"Sunny", "Fair", "Partly Cloudy", "Mostly Cloudy", "Cloudy",
            "Windy", "Foggy", "Scattered Showers", "Showers", "Thunderstorms"};

    /** One row of the table. */
    static final class Place {
        final String name;
        final String region;
        final String country;
        final String woeid;
        final double lat;
        final double lon;

        Place(String[] row) {
            name = row[0];
            region = row[1];
            country = row[2];
            woeid = row[3];
            lat = Double.parseDouble(row[4]);
            lon = Double.parseDouble(row[5]);
        }
    }

    private final List<Place> places = new ArrayList<>();

    WeatherService() {
        try {
            for (String line : Files.readAllLines(Paths.get(TABLE), StandardCharsets.UTF_8)) {
                if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    places.add(new Place(line.split("\t")));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Matcher where = PLACES.matcher(LoopbackServer.path(exchange));
        String q = LoopbackServer.query(exchange, "q");
        Matcher text = TEXT.matcher(q == null ? "" : q);
        if (where.matches()) {
            double[] position = position(where.group(1));
            List<Place> found = position != null
                    ? Collections.singletonList(nearest(position[0], position[1]))
                    : search(where.group(1), where.group(2) == null ? 10 : Integer.parseInt(where.group(2)));
            sendXml(exchange, "<places xmlns=\"http://where.yahooapis.com/v1/schema.rng\">" + placesXml(found) + "</places>");
        } else if (q != null && q.contains("weather.forecast") && text.find()) {
            Matcher unit = UNIT.matcher(q);
            Place place = byName(text.group(1));
            sendXml(exchange, place == null
                    ? "<query xmlns:yahoo=\"http://www.yahooapis.com/v1/base.rng\" yahoo:count=\"0\"><results/></query>"
                    : forecast(place, unit.find() && unit.group(1).equalsIgnoreCase("c"), System.currentTimeMillis()));
        } else if (q != null && q.contains("flickr.places") && position(value(LAT, q) + "," + value(LON, q)) != null) {
            double[] position = position(value(LAT, q) + "," + value(LON, q));
            Place p = nearest(position[0], position[1]);
            LoopbackServer.send(exchange, 200, "application/json; charset=utf-8",
                    "{\"query\":{\"count\":1,\"results\":{\"places\":{\"place\":{\"name\":\"" + p.name + ", " + p.region
                    + ", " + p.country + "\",\"woeid\":\"" + p.woeid + "\",\"woe_name\":\"" + p.name
                    + "\",\"latitude\":\"" + p.lat + "\",\"longitude\":\"" + p.lon + "\",\"place_type\":\"locality\"}}}}}");
        } else if (q != null && q.contains("geo.places") && text.find()) {
            List<Place> found = search(text.group(1) + "*", 10);
            sendXml(exchange, "<query xmlns:yahoo=\"http://www.yahooapis.com/v1/base.rng\" yahoo:count=\""
                    + found.size() + "\"><results>" + placesXml(found) + "</results></query>");
        } else {
            LoopbackServer.send(exchange, 400, "text/plain", "query syntax error: " + exchange.getRequestURI());
        }
    }

    private static String value(Pattern pattern, String q) {
        Matcher m = pattern.matcher(q);
        return m.find() ? m.group(1) : "";
    }

    /** "lat,lon" as two numbers, or null when the text is a name. */
    static double[] position(String text) {
        String[] parts = text.split(",");
        try {
            return parts.length == 2 ? new double[] {Double.parseDouble(parts[0]), Double.parseDouble(parts[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Places whose name starts with the text before a trailing '*', or equals the text; at most count. */
    List<Place> search(String text, int count) {
        String key = text.trim().toLowerCase(Locale.ROOT);
        boolean prefix = key.endsWith("*");
        key = prefix ? key.substring(0, key.length() - 1) : key;
        List<Place> found = new ArrayList<>();
        for (Place p : places) {
            String name = p.name.toLowerCase(Locale.ROOT);
            if (found.size() < count && (prefix ? name.startsWith(key) : name.equals(key))) {
                found.add(p);
            }
        }
        return found;
    }

    /** The place with the smallest great-circle distance to the position. */
    Place nearest(double lat, double lon) {
        Place best = null;
        double bestAngle = Double.MAX_VALUE;
        for (Place p : places) {
            double dLat = Math.toRadians(p.lat - lat);
            double dLon = Math.toRadians(p.lon - lon);
            double a = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(p.lat)) * Math.pow(Math.sin(dLon / 2), 2);
            if (a < bestAngle) {
                bestAngle = a;
                best = p;
            }
        }
        return best;
    }

    /** "Name" or "Name, Region or Country": the place of that name, preferring one in that region or country. */
    Place byName(String text) {
        String[] parts = text.split(",");
        Place found = null;
        for (Place p : places) {
            if (p.name.equalsIgnoreCase(parts[0].trim())) {
                for (int i = 1; i < parts.length; i++) {
                    if (p.region.equalsIgnoreCase(parts[i].trim()) || p.country.equalsIgnoreCase(parts[i].trim())) {
                        return p;
                    }
                }
                found = found == null ? p : found;
            }
        }
        return found;
    }

    private static String placesXml(List<Place> found) {
        StringBuilder xml = new StringBuilder();
        for (Place p : found) {
            xml.append("<place><woeid>").append(p.woeid).append("</woeid><name>").append(escape(p.name))
                    .append("</name><country type=\"Country\">").append(escape(p.country))
                    .append("</country><admin1 type=\"State\">").append(escape(p.region))
                    .append("</admin1><locality1 type=\"Town\" woeid=\"").append(p.woeid).append("\">")
                    .append(escape(p.name)).append("</locality1></place>");
        }
        return xml.toString();
    }

    /**
     * Ten days from today at the place (local clock: UTC plus the longitude's hour). Each day's mean
     * follows the latitude and the season, moved by up to 3 degrees by the place and the day; highs
     * are 5 above, lows 4 below; the current temperature follows the hour between them.
     */
    static String forecast(Place p, boolean celsius, long now) {
        int offset = (int) Math.round(p.lon / 15);
        TimeZone zone = new SimpleTimeZone(offset * 3600000, "local");
        Calendar day = Calendar.getInstance(zone, Locale.US);
        day.setTimeInMillis(now);
        double hour = day.get(Calendar.HOUR_OF_DAY) + day.get(Calendar.MINUTE) / 60.0;
        int h = hash(p.woeid, (now + offset * 3600000L) / 86400000L);
        boolean fog = CODES[h % CODES.length] == 20;
        double kmh = 3 + h % 30;
        StringBuilder xml = new StringBuilder("<query xmlns:yahoo=\"http://www.yahooapis.com/v1/base.rng\""
                + " xmlns:yweather=\"http://xml.weather.yahoo.com/ns/rss/1.0\" yahoo:count=\"1\"><results><channel>");
        xml.append("<yweather:units").append(attr("distance", celsius ? "km" : "mi"))
                .append(attr("pressure", celsius ? "mb" : "in")).append(attr("speed", celsius ? "km/h" : "mph"))
                .append(attr("temperature", celsius ? "C" : "F")).append("/>");
        xml.append("<yweather:location").append(attr("city", p.name)).append(attr("country", p.country))
                .append(attr("region", p.region)).append("/>");
        String[] days = new String[10];
        double[] mean = new double[10];
        for (int i = 0; i < days.length; i++) {
            int doy = day.get(Calendar.DAY_OF_YEAR);
            int dayHash = hash(p.woeid, (day.getTimeInMillis() + offset * 3600000L) / 86400000L);
            mean[i] = 27 - 0.4 * Math.abs(p.lat) + 0.3 * Math.abs(p.lat) * Math.signum(p.lat + 1e-9)
                    * Math.cos(2 * Math.PI * (doy - 200) / 365.0) + dayHash % 7 - 3;
            int code = dayHash % CODES.length;
            boolean snow = code >= 7 && mean[i] < 1;
            days[i] = attr("code", String.valueOf(snow ? 16 : CODES[code])) + attr("date", format("dd MMM yyyy", zone, day))
                    + attr("day", format("EEE", zone, day)) + attr("high", temp(mean[i] + 5, celsius))
                    + attr("low", temp(mean[i] - 4, celsius)) + attr("text", snow ? "Snow" : TEXTS[code]);
            if (i == 0) {
                double current = mean[0] - 4 + 9 * (1 - Math.cos(2 * Math.PI * (hour - 4) / 24)) / 2;
                xml.append("<yweather:wind").append(attr("chill", temp(current, celsius)))
                        .append(attr("direction", String.valueOf((h >>> 5) % 360)))
                        .append(attr("speed", String.valueOf(Math.round(celsius ? kmh : kmh * 0.621)))).append("/>");
                xml.append("<yweather:atmosphere").append(attr("humidity", String.valueOf(fog ? 96 : 35 + (h >>> 9) % 55)))
                        .append(attr("pressure", celsius ? String.valueOf(995 + (h >>> 13) % 35)
                                : String.format(Locale.US, "%.2f", (995 + (h >>> 13) % 35) * 0.02953)))
                        .append(attr("rising", "0"))
                        .append(attr("visibility", celsius ? (fog ? "1.6" : "16.1") : (fog ? "1.0" : "10.0"))).append("/>");
                double decl = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (doy + 10) / 365.0));
                double cosH = -Math.tan(Math.toRadians(p.lat)) * Math.tan(decl);
                double halfDay = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH)))) / 15;
                double noon = 12 + offset - p.lon / 15;
                xml.append("<yweather:astronomy").append(attr("sunrise", clock(noon - halfDay)))
                        .append(attr("sunset", clock(noon + halfDay))).append("/>");
                xml.append("<item><yweather:condition").append(attr("code", String.valueOf(snow ? 16 : CODES[code])))
                        .append(attr("date", format("EEE, dd MMM yyyy hh:mm a", zone, day)))
                        .append(attr("temp", temp(current, celsius))).append(attr("text", snow ? "Snow" : TEXTS[code])).append("/>");
            }
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        for (String d : days) {
            xml.append("<yweather:forecast").append(d).append("/>");
        }
        return xml.append("</item></channel></results></query>").toString();
    }

    /** Degrees Celsius, in the unit asked, as a whole number. */
    static String temp(double celsius, boolean inCelsius) {
        return String.valueOf(Math.round(inCelsius ? celsius : celsius * 9 / 5 + 32));
    }

    /** Hours after local midnight as "6:48 am". */
    private static String clock(double hours) {
        int minutes = (int) ((Math.round(hours * 60) % 1440 + 1440) % 1440);
        int h = minutes / 60;
        return String.format(Locale.US, "%d:%02d %s", h % 12 == 0 ? 12 : h % 12, minutes % 60, h < 12 ? "am" : "pm");
    }

    private static String format(String pattern, TimeZone zone, Calendar day) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(zone);
        return format.format(day.getTime());
    }

    /** A non-negative number that mixes the place and the day. */
    private static int hash(String woeid, long epochDay) {
        long x = Long.parseLong(woeid) * 1000003L + epochDay;
        x = (x ^ (x >>> 33)) * 0xff51afd7ed558ccdL;
        x = (x ^ (x >>> 33)) * 0xc4ceb9fe1a85ec53L;
        return (int) ((x ^ (x >>> 33)) & 0x7fffffff);
    }

    private static String attr(String name, String value) {
        return " " + name + "=\"" + escape(value) + "\"";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static void sendXml(HttpExchange exchange, String xml) throws IOException {
        LoopbackServer.send(exchange, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml);
    }
}
