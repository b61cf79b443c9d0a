/*
 * Groups one parsed weather report: units, wind, astronomy, atmosphere, the current condition and
 * a list of daily forecasts, each part created with this object as its owner. A static table
 * shared by all instances maps numeric condition codes 0 to 48 to drawable icons for display.
 * toString chains the parts' pipe-separated strings for logging.
 */
package com.yahoo.weather;

import com.welrovan.ol.R;

import java.util.ArrayList;
import java.util.List;

public final class WeatherInfo {
    /**
     * Built on the first call to getIconResources and then reused by every caller.
     */
    private static int[] iconResources;
    private Units units;
    private Wind wind;
    private Astronomy astronomy;
    private Atmosphere atmosphere;
    private Forecast forecast;
    private Condition condition;
    private List forecasts;

    /**
     * Fills every part up front, and nothing in this class sets a part back to null.
     */
    public WeatherInfo() {
        this.units = new Units(this);
        this.wind = new Wind(this);
        this.astronomy = new Astronomy(this);
        this.atmosphere = new Atmosphere(this);
        this.forecast = new Forecast(this);
        this.condition = new Condition(this);
        this.forecasts = new ArrayList();
    }

    /**
     * Lookup by condition code; for example, a code string "32" parsed to 32 gives the sunny icon,
     * and the default "48" gives not-available. All 49 slots from 0 to 48 are filled, several
     * codes share an icon (31 and 34 are both clear), and a code outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] getIconResources() {
        if (iconResources == null) {
            int[] value = new int[49];
            iconResources = value;
            value[15] = R.drawable.yahoo_weather_icon_blowing_snow;
            value[31] = R.drawable.yahoo_weather_icon_clear;
            value[34] = R.drawable.yahoo_weather_icon_clear;
            value[26] = R.drawable.yahoo_weather_icon_cloudy;
            value[25] = R.drawable.yahoo_weather_icon_cold;
            value[9] = R.drawable.yahoo_weather_icon_drizzle;
            value[20] = R.drawable.yahoo_weather_icon_foggy;
            value[19] = R.drawable.yahoo_weather_icon_foggy;
            value[17] = R.drawable.yahoo_weather_icon_hail;
            value[41] = R.drawable.yahoo_weather_icon_heavy_snow;
            value[43] = R.drawable.yahoo_weather_icon_heavy_snow;
            value[13] = R.drawable.yahoo_weather_icon_light_snow_showers;
            value[14] = R.drawable.yahoo_weather_icon_light_snow_showers;
            value[16] = R.drawable.yahoo_weather_icon_light_snow_showers;
            value[42] = R.drawable.yahoo_weather_icon_light_snow_showers;
            value[46] = R.drawable.yahoo_weather_icon_light_snow_showers;
            value[5] = R.drawable.yahoo_weather_icon_mixed_rain_and_snow;
            value[6] = R.drawable.yahoo_weather_icon_mixed_rain_and_snow;
            value[7] = R.drawable.yahoo_weather_icon_mixed_rain_and_snow;
            value[8] = R.drawable.yahoo_weather_icon_mixed_rain_and_snow;
            value[10] = R.drawable.yahoo_weather_icon_mixed_rain_and_snow;
            value[18] = R.drawable.yahoo_weather_icon_mixed_rain_and_snow;
            value[35] = R.drawable.yahoo_weather_icon_mixed_rain_and_snow;
            value[27] = R.drawable.yahoo_weather_icon_mostly_cloudy_night;
            value[29] = R.drawable.yahoo_weather_icon_mostly_cloudy_night;
            value[48] = R.drawable.yahoo_weather_icon_not_available;
            value[33] = R.drawable.yahoo_weather_icon_partly_cloudy_night;
            value[28] = R.drawable.yahoo_weather_icon_partly_cloudy;
            value[30] = R.drawable.yahoo_weather_icon_partly_cloudy;
            value[44] = R.drawable.yahoo_weather_icon_partly_cloudy;
            value[40] = R.drawable.yahoo_weather_icon_scattered_showers;
            value[37] = R.drawable.yahoo_weather_icon_scattered_thunderstorms;
            value[38] = R.drawable.yahoo_weather_icon_scattered_thunderstorms;
            value[39] = R.drawable.yahoo_weather_icon_scattered_thunderstorms;
            value[47] = R.drawable.yahoo_weather_icon_scattered_thunderstorms;
            value[11] = R.drawable.yahoo_weather_icon_showers;
            value[12] = R.drawable.yahoo_weather_icon_showers;
            value[21] = R.drawable.yahoo_weather_icon_smoky;
            value[22] = R.drawable.yahoo_weather_icon_smoky;
            value[32] = R.drawable.yahoo_weather_icon_sunny;
            value[36] = R.drawable.yahoo_weather_icon_sunny;
            value[0] = R.drawable.yahoo_weather_icon_thunderstorms;
            value[1] = R.drawable.yahoo_weather_icon_thunderstorms;
            value[3] = R.drawable.yahoo_weather_icon_thunderstorms;
            value[4] = R.drawable.yahoo_weather_icon_thunderstorms;
            value[45] = R.drawable.yahoo_weather_icon_thunderstorms;
            value[2] = R.drawable.yahoo_weather_icon_windy;
            value[23] = R.drawable.yahoo_weather_icon_windy;
            value[24] = R.drawable.yahoo_weather_icon_windy;
        }
        return iconResources;
    }

    /**
     * Appends, so the forecasts keep the order in which they are added.
     */
    public final void addForecast(Forecast value) {
        getForecasts().add(value);
    }

    public final Units getUnits() {
        // The constructor already set this field, so this and the other getters return the same
        // instance on every call.
        if (this.units == null) {
            this.units = new Units(this);
        }
        return this.units;
    }

    public final Wind getWind() {
        if (this.wind == null) {
            this.wind = new Wind(this);
        }
        return this.wind;
    }

    public final Astronomy getAstronomy() {
        if (this.astronomy == null) {
            this.astronomy = new Astronomy(this);
        }
        return this.astronomy;
    }

    public final Atmosphere getAtmosphere() {
        if (this.atmosphere == null) {
            this.atmosphere = new Atmosphere(this);
        }
        return this.atmosphere;
    }

    public final Condition getCondition() {
        if (this.condition == null) {
            this.condition = new Condition(this);
        }
        return this.condition;
    }

    /**
     * Returns the live list, so callers that add to it change this report.
     */
    public final List getForecasts() {
        if (this.forecasts == null) {
            this.forecasts = new ArrayList();
        }
        return this.forecasts;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Reads the fields directly. The single forecast field is left out; only the forecasts
        // list appears, printed by List.toString as bracketed, comma-separated Forecast strings.
        sb.append(this.units.toString());
        sb.append(this.wind.toString());
        sb.append(this.astronomy.toString());
        sb.append(this.atmosphere.toString());
        sb.append(this.condition.toString());
        sb.append(this.forecasts.toString());
        return sb.toString();
    }
}
