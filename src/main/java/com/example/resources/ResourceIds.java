/*
 * Holds two integer resource identifiers, assigned once in a static initializer.
 */
package com.example.resources;

public final class ResourceIds {
    public static final int resIdFirst;
    public static final int resIdSecond;

    static {
        resIdFirst = 2131296374;
        resIdSecond = 2131297081;
    }
}
