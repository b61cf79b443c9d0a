/*
 * Holds one fixed integer resource identifier as a public constant.
 */
package com.kk.liblauncher.swipesearch;

public final class SwipeSearchResIds {
    public static final int iconResId = 2130837837;
}
