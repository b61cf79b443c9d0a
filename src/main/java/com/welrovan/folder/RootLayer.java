package com.welrovan.folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.welrovan.ol.R;

/**
 * The root of the Launcher's window. Launching an app grows a circle from the tapped icon over
 * everything (setCircleCenter, setCircleRadius); radius 0 clears it.
 */
public class RootLayer extends FrameLayout {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleX;
    private int circleY;
    private int circleRadius;

    public RootLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(context.getResources().getColor(R.color.launch_reveal));
        setWillNotDraw(false);
    }

    public void setCircleCenter(int x, int y) {
        circleX = x;
        circleY = y;
    }

    public void setCircleRadius(int radius) {
        circleRadius = radius;
        invalidate();
    }

    public int getCircleRadius() {
        return circleRadius;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (circleRadius > 0) {
            canvas.drawCircle(circleX, circleY, circleRadius, circlePaint);
        }
    }
}
