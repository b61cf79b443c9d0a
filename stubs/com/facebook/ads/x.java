package com.facebook.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook audience SDK's native ad (outside code, replaced here; obfuscated name
 * kept): an ad as a caller or a test made it. A tap on a registered view opens its target.
 */
public class x extends com.batmobi.Ad {
    private final List<View> registered = new ArrayList<View>();
    private h listener;

    public x(String title, String iconUrl, String clickUrl, String packageName) {
        super(title, iconUrl, clickUrl, packageName);
    }

    /** The ad's icon. */
    public Image c() {
        return new Image(iconUrl);
    }

    /** The ad's title. */
    public String e() {
        return title;
    }

    /** Registers the views whose taps open the ad. */
    public void a(View view, List<View> clickable) {
        for (View v : clickable) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View tapped) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    tapped.getContext().startActivity(intent);
                }
            });
            registered.add(v);
        }
    }

    /** Unregisters the views registered before. */
    public void l() {
        for (View v : registered) {
            v.setOnClickListener(null);
        }
        registered.clear();
    }

    public void a(h listener) {
        this.listener = listener;
    }

    /** An ad image: its URL. */
    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String a() {
            return url;
        }
    }
}
