package com.welrovan.folder;

import com.welrovan.ol.R;

/**
 * The styleable attribute lists that custom views read by index (res/values/attrs.xml).
 */
public final class StyleResources {
    /** 0 sourceImageViewId (reference), 1 stateHotwordOn (boolean). */
    public static final int[] holographicView = R.styleable.HolographicView;
    /** 0 text size, 1 line width, 2 circle radius (dimensions). */
    public static final int[] LineChartView = R.styleable.LineChartView;
    /** 0 text size (dimension). */
    public static final int[] clearAdCircle = R.styleable.ClearAdCircle;
    /** 0 show top border, 1 show bottom border (booleans). */
    public static final int[] cardPreferenceBorder = R.styleable.CardPreferenceBorder;
    /** 0 popup theme, 3 drop-down width, 4 entries. */
    public static final int[] SimpleSpinner = R.styleable.SimpleSpinner;

    private StyleResources() {
    }
}
