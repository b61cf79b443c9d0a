package com.yahoo.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chart of highs and lows places its points for the size it gets, whatever the values. */
@RunWith(RobolectricTestRunner.class)
public class LineChartViewTest {
    @Test
    public void pointsFollowTheSizeGivenAfterTheDataAndEqualValuesStayFinite() {
        LineChartView chart = new LineChartView(RuntimeEnvironment.getApplication(), null);
        chart.setData(new int[] {20, 22, 24, 22, 20}, new int[] {10, 12, 14, 12, 10});
        chart.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 500, 300);
        assertEquals(450f, chart.xCoords[4], 0.01f);
        assertTrue(chart.yCoords[1] > chart.yCoords[0]);
        assertTrue(chart.yCoords[4] < chart.yCoords[0]);

        chart.setData(new int[] {7, 7, 7, 7, 7}, new int[] {7, 7, 7, 7, 7});
        assertFalse(Float.isNaN(chart.yCoords[0]));
    }
}
