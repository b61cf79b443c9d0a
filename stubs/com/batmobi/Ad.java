package com.batmobi;

/**
 * Stand-in for the batmobi ad SDK's native ad (outside code, replaced here): one ad as a caller or a
 * test made it, with the title, icon, target and package it was given. The stand-ins' native ads
 * of the other SDK are of this type too, so one ad slot can hold either.
 */
public class Ad {
    public final String title;
    public final String iconUrl;
    public final String clickUrl;
    public final String packageName;

    public Ad(String title, String iconUrl, String clickUrl, String packageName) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.clickUrl = clickUrl;
        this.packageName = packageName;
    }
}
