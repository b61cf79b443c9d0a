/*
 * Draws a two-line chart, one polyline for daily highs and one for lows, with each point marked by
 * a circle and labelled with its value and unit. setData finds the range across all values,
 * converts each value into pixel coordinates from the current content size and sets dataReady;
 * onDraw only reads those precomputed arrays. onSizeChanged stores the size minus padding and,
 * once data exists, reruns setData so the coordinates follow the new size. Text size, line width
 * and circle radius come from styled attributes read in the constructor.
 */
package com.yahoo.weather;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.welrovan.folder.StyleResources;

public class LineChartView extends View {

    /**
     * Column centres, one per point, filled by setData.
     */
    float[] xCoords;

    /**
     * Interleaved y positions: even indices hold highs and odd indices hold lows, so point i uses
     * 2i and 2i+1.
     */
    float[] yCoords;

    int maxValue;

    int minValue;

    int[] highValues;

    int[] lowValues;

    private float chartWidth;

    private float chartHeight;

    /**
     * Vertical space kept for labels, half above the top circles and half below the bottom ones.
     */
    private float offset;

    private int rowCount = 5;

    private int pointCount = 5;

    private Paint textPaint;

    private Paint linePaint;

    private Paint circlePaint;

    private int lineColor = Color.WHITE;

    private float lineWidth = 2.0f;

    private int textColor = Color.WHITE;

    private String unit = "°C";

    private float textSize = 23.0f;

    private int circleColor = Color.WHITE;

    private float circleRadius = 6.0f;

    private Path path;

    /**
     * Stays false until setData runs; until then onDraw draws nothing and onSizeChanged skips
     * recomputing.
     */
    private boolean dataReady = false;
    /**
     * Used only in the diagnostic messages built in onDraw.
     */
    String location = "";

    /**
     * Limits diagnostic reporting to the first problem this view meets.
     */
    boolean errorLogged = false;

    public LineChartView(Context context, AttributeSet attrs) {

        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                StyleResources.LineChartView,
                0, 0);

        try {
            // Indices 0, 1 and 2 point into the styleable array; the defaults match the field
            // initialisers, in pixels.
            textSize = a.getDimension(0, 23);
            lineWidth = a.getDimension(1, 2);
            circleRadius = a.getDimension(2, 6);
        } finally {
            a.recycle();
        }

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTPro-Th.otf"));

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);

        path = new Path();
    }

    public final void setUnit(String unit) {

        this.unit = unit;
    }

    /**
     * Both arrays need at least five entries, because the loops read indices 0 to 4 whatever their
     * length.
     */
    public final void setData(int[] highValues, int[] lowValues) {

        pointCount = 5;
        this.highValues = highValues;
        this.lowValues = lowValues;

        int tempMax = highValues[0];
        int tempMin = lowValues[0];

        for (int i = 0; i < 5; i++) {
            int tempHigh = highValues[i];
            if (tempHigh > tempMax) {
                tempMax = tempHigh;
            }
        }

        for (int i = 0; i < 5; i++) {
            int tempLow = lowValues[i];
            if (tempLow < tempMin) {
                tempMin = tempLow;
            }
        }

        // Counts whole degrees from the lowest low to the highest high, inclusive. Highs up to 30
        // and lows down to 18 give 13 rows, which is 12 gaps. If all values are equal, rowCount is
        // 1 and they share one row at the top.
        rowCount = tempMax - tempMin + 1;

        maxValue = tempMax;
        minValue = tempMin;

        xCoords = new float[pointCount];

        // Coordinates are fixed at this point from the current size; onSizeChanged computes them
        // again for the new size. Each point is centred in its column: width 500 gives x = 50,
        // 150, ..., 450.
        float dist = chartWidth / pointCount;

        for (int i = 0; i < xCoords.length; i++) {
            xCoords[i] = dist * i + (dist / 2.0f);
        }

        // Text size 23 and radius 6 give (23 + 12) * 2 = 70 pixels, 35 above the highest point and
        // 35 below the lowest.
        offset = (textSize + circleRadius * 2.0f) * 2.0f;

        // Pixels per degree over the remaining height; max(1, ...) keeps a one-row range from
        // dividing by zero. Height 370 with 13 rows gives (370 - 70) / 12 = 25.
        float distY = (chartHeight - offset) / Math.max(1, rowCount - 1);

        yCoords = new float[xCoords.length * 2];

        for (int i = 0; i < yCoords.length; i++) {
            if (i % 2 == 0) {
                // Warmer values sit higher: with a maximum of 30, a high of 30 lands at y 35 and a
                // high of 26 at 4 * 25 + 35 = 135.
                yCoords[i] = (tempMax - highValues[i / 2]) * distY + offset / 2.0f;
            } else {
                yCoords[i] = (tempMax - lowValues[i / 2]) * distY + offset / 2.0f;
            }
        }

        dataReady = true;

        // New data can change what is drawn, so both layout and redraw are requested.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (!dataReady) {
            return;
        }

        float lastXHigh = 0.0f;
        float lastYHigh = 0.0f;
        float lastXLow = 0.0f;
        float lastYLow = 0.0f;

        for (int i = 0; i < xCoords.length; i++) {
            int hightIndex = i * 2;
            int lowIndex = i * 2 + 1;
            try {
                // When yCoords is shorter than the x array needs, the point is skipped and the
                // problem is reported once.
                if (hightIndex < yCoords.length && lowIndex < yCoords.length) {
                    canvas.drawCircle(xCoords[i], yCoords[hightIndex], circleRadius, circlePaint);
                    if (i != 0) {
                        canvas.drawLine(lastXHigh, lastYHigh, xCoords[i], yCoords[hightIndex], linePaint);
                    }
                    lastXHigh = xCoords[i];
                    lastYHigh = yCoords[hightIndex];
                    String text = highValues[i] + unit;
                    // The high label is centred on the column by its measured width, with its
                    // baseline 2.5 radii above the point.
                    canvas.drawText(text,
                            xCoords[i] - textPaint.measureText(text) / 2.0f,
                            yCoords[hightIndex] - circleRadius / 2.0f - circleRadius * 2.0f,
                            textPaint);

                    canvas.drawCircle(xCoords[i], yCoords[lowIndex], circleRadius, circlePaint);
                    if (i != 0) {
                        canvas.drawLine(lastXLow, lastYLow, xCoords[i], yCoords[lowIndex], linePaint);
                    }
                    lastXLow = xCoords[i];
                    lastYLow = yCoords[lowIndex];

                    String lowText = lowValues[i] + unit;
                    // The low label's baseline sits one text height plus a circle diameter below
                    // the point, so the text clears the circle.
                    canvas.drawText(lowText,
                            xCoords[i] - textPaint.measureText(lowText) / 2.0f,
                            yCoords[lowIndex] + textSize + circleRadius * 2.0f,
                            textPaint);
                } else if (!errorLogged) {
                    String errLog = "coordinatesY.length = " + yCoords.length + "hightIndex = " + hightIndex + "lowIndex = " + lowIndex + "location = " + location;
                    com.b.a.b.a(getContext(), errLog);
                    errorLogged = true;
                }
            } catch (Exception e) {
                if (!errorLogged) {
                    String errLog = "coordinatesY.length = " + yCoords.length + " hightIndex = " + hightIndex + " lowIndex = " + lowIndex + " location = " + location + " Emsg = " + e.getMessage();
                    com.b.a.b.a(getContext(), errLog);
                    errorLogged = true;
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {

        int xpad = (getPaddingLeft() + getPaddingRight());
        int ypad = (getPaddingTop() + getPaddingBottom());
        chartWidth = xNew - xpad;
        chartHeight = yNew - ypad;
        // Before the first setData there is nothing to recompute; setData will use these sizes
        // when it runs.
        if (dataReady) {
            setData(highValues, lowValues);
        }
    }
}
