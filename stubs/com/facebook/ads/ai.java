package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook audience SDK's native ads manager (outside code, replaced here;
 * obfuscated name kept). It holds no ads of its own: a load finds only the ads a caller or a test
 * added, and fails when there are none.
 */
public class ai {
    private final int count;
    private final List<x> ads = new ArrayList<x>();
    private al listener;
    private int next;

    public ai(Context context, String placementId, int count) {
        this.count = count;
    }

    /** Puts an ad into this manager. */
    public void add(x ad) {
        ads.add(ad);
    }

    public void a(al listener) {
        this.listener = listener;
    }

    /** Loads: the listener hears at once whether any ads are held. */
    public void a(ab cache) {
        if (listener == null) {
            return;
        }
        if (ads.isEmpty()) {
            listener.a(new g("No fill"));
        } else {
            listener.a();
        }
    }

    /** The number of ads held, at most the count asked for. */
    public int a() {
        return Math.min(count, ads.size());
    }

    /** The next ad, going round the held ones; null when none are held. */
    public x b() {
        if (ads.isEmpty()) {
            return null;
        }
        x ad = ads.get(next % a());
        next++;
        return ad;
    }
}
