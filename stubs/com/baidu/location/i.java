package com.baidu.location;

/**
 * Stand-in for the outside location SDK's options: a coordinate type, d the scan span in ms, c open
 * GPS, and two switches the stand-in does not use (m, j_3).
 */
public class i {
    public String a = "gcj02";
    public int d;
    public boolean c;
    public boolean m;
    public boolean j_3;
    k mode = k.Hight_Accuracy;

    public void a(k mode) {
        this.mode = mode;
    }
}
