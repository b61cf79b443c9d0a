package com.ol.launcher.info;

/**
 * Another launcher installed on the device: one row of the import list.
 */
public class LauncherInfo {
    private final String name;

    public LauncherInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
