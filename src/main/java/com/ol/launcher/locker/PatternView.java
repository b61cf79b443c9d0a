package com.ol.launcher.locker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of dots joined by dragging a finger across them. The dots are numbered 0 to 8, row
 * by row; a finished pattern is handed on as those numbers in the order they were joined.
 */
public class PatternView extends View {
    /** Told when the finger lifts after joining at least one dot. */
    public interface OnPatternListener {
        void onPatternDetected(String pattern);
    }

    private final List<Integer> cells = new ArrayList<Integer>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private boolean wrong;
    private float lastX, lastY;

    public PatternView(Context context) {
        this(context, null);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /** Shows the pattern drawn so far as wrong (red) until it is cleared. */
    public void setWrong(boolean wrong) {
        this.wrong = wrong;
        invalidate();
    }

    public void clearPattern() {
        cells.clear();
        wrong = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = MeasureSpec.getSize(widthMeasureSpec);
        }
        setMeasuredDimension(size, size);
    }

    /** The dot under the point, or -1 when the point is not near one. */
    int cellAt(float x, float y) {
        float cell = getWidth() / 3f;
        int column = (int) (x / cell);
        int row = (int) (y / cell);
        if (column < 0 || column > 2 || row < 0 || row > 2) {
            return -1;
        }
        float dx = x - (column + 0.5f) * cell;
        float dy = y - (row + 0.5f) * cell;
        return dx * dx + dy * dy <= (cell * 0.35f) * (cell * 0.35f) ? row * 3 + column : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                // fall through
            case MotionEvent.ACTION_MOVE:
                lastX = event.getX();
                lastY = event.getY();
                int cell = cellAt(lastX, lastY);
                if (cell >= 0 && !cells.contains(cell)) {
                    cells.add(cell);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!cells.isEmpty() && listener != null) {
                    listener.onPatternDetected(patternToString(cells));
                }
                return true;
            default:
                return true;
        }
    }

    static String patternToString(List<Integer> cells) {
        StringBuilder builder = new StringBuilder();
        for (int cell : cells) {
            builder.append(cell);
        }
        return builder.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 3f;
        int color = wrong ? 0xFFE53935 : 0xFF1E88E5;
        linePaint.setColor(color);
        for (int i = 1; i < cells.size(); i++) {
            int a = cells.get(i - 1);
            int b = cells.get(i);
            canvas.drawLine((a % 3 + 0.5f) * cell, (a / 3 + 0.5f) * cell, (b % 3 + 0.5f) * cell,
                    (b / 3 + 0.5f) * cell, linePaint);
        }
        for (int i = 0; i < 9; i++) {
            dotPaint.setColor(cells.contains(i) ? color : 0xFF9E9E9E);
            canvas.drawCircle((i % 3 + 0.5f) * cell, (i / 3 + 0.5f) * cell, cell * 0.12f, dotPaint);
        }
    }
}
