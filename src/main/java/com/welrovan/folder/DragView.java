package com.welrovan.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.view.View;

/**
 * The picture of a dragged item that follows the finger in the DragLayer. registrationX/Y is the
 * point of the picture under the finger.
 */
public class DragView extends View {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int registrationX;
    private final int registrationY;
    private final Rect dragRegion;
    private boolean hasDrawn;

    public DragView(Context context, Bitmap bitmap, int registrationX, int registrationY, float scale) {
        super(context);
        this.bitmap = bitmap;
        this.registrationX = registrationX;
        this.registrationY = registrationY;
        dragRegion = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        setScaleX(scale);
        setScaleY(scale);
    }

    /** Tints the picture with the colour (0 clears the tint), as targets do on hover. */
    public void setColor(int color) {
        paint.setColorFilter(color == 0 ? null : new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        invalidate();
    }

    public boolean hasDrawn() {
        return hasDrawn;
    }

    public Rect getDragRegion() {
        return dragRegion;
    }

    public int getRegistrationX() {
        return registrationX;
    }

    public int getRegistrationY() {
        return registrationY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        hasDrawn = true;
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    /** Adds the picture to the drag layer with the registration point at the touch. */
    public void show(DragLayer layer, int touchX, int touchY) {
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        lp.customPosition = true;
        layer.addView(this, lp);
        measure(0, 0);
        move(touchX, touchY);
    }

    /** Keeps the registration point under the touch. */
    public void move(int touchX, int touchY) {
        setTranslationX(touchX - registrationX);
        setTranslationY(touchY - registrationY);
    }

    public void remove() {
        if (getParent() != null) {
            ((DragLayer) getParent()).removeView(this);
        }
    }
}
