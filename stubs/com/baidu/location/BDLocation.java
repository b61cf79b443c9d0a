package com.baidu.location;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the outside location SDK's fix (com.baidu.location.BDLocation), made by the client
 * stand-in {@link e} from an android.location.Location: c() time, j() result code (61 GPS fix,
 * 161 network fix, 62 no fix), d() latitude, e() longitude, h() accuracy radius, g() speed,
 * k() satellites, f() altitude, l() bearing, o() address (none here), r() operator (none here).
 */
public class BDLocation {
    private final int code;
    private final Location location;

    BDLocation(int code, Location location) {
        this.code = code;
        this.location = location == null ? new Location("none") : location;
    }

    public String c() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime()));
    }

    public int j() {
        return code;
    }

    public double d() {
        return location.getLatitude();
    }

    public double e() {
        return location.getLongitude();
    }

    public float h() {
        return location.getAccuracy();
    }

    public float g() {
        return location.getSpeed();
    }

    public int k() {
        return location.getExtras() == null ? 0 : location.getExtras().getInt("satellites");
    }

    public double f() {
        return location.getAltitude();
    }

    public float l() {
        return location.getBearing();
    }

    public String o() {
        return null;
    }

    public int r() {
        return 0;
    }
}
