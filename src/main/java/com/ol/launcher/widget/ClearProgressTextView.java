/*
 * Text view that paints a black sans-serif "N%" label over its normal text, and repaints it on
 * each setProgress call.
 */
package com.ol.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClearProgressTextView extends TextView {
    private TextPaint paint = new TextPaint();
    /**
     * Taken from the text size the superclass constructor applied from XML, so later setTextSize
     * calls do not change the label size.
     */
    private int progressTextSize = (int) getTextSize();
    private int progress;

    public ClearProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the percentage drawn over the text and redraws it. */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mWidth = this.getWidth() / 2;
        int mHeight = this.getHeight() / 2;

        paint.setColor(Color.BLACK);
        paint.setTextSize(progressTextSize);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.SANS_SERIF);
        // The label is centered horizontally, with its baseline at three quarters of the height
        // plus half the label size: width 200, height 100, size 20 and label width 40 put it at x
        // 80, y 85. The value is not clamped, so any int is printed.
        int mTextWdith = (int) paint.measureText(progress + "%");
        canvas.drawText(progress + "%", mWidth - mTextWdith / 2, mHeight * 1.5f + progressTextSize * 0.5f, paint);
    }
}
