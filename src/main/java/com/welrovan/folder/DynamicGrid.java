package com.welrovan.folder;

import android.content.Context;

/**
 * Holds the DeviceProfile of this device and makes it anew when the settings change it.
 */
public class DynamicGrid {
    private final Context context;
    private DeviceProfile profile;

    public DynamicGrid(Context context) {
        this.context = context;
        profile = new DeviceProfile(context);
    }

    public DeviceProfile getDeviceProfile() {
        return profile;
    }

    /** Works the profile out again, after a grid, icon or label setting changed. */
    public DeviceProfile reload() {
        profile = new DeviceProfile(context);
        return profile;
    }
}
