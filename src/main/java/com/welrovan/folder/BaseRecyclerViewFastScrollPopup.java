/*
 * Positions, fades and paints a rounded popup that shows a short text beside the list's
 * fast-scroll bar. The caller passes a touch y to getPopupRect, which moves the popup and returns
 * the screen area that must be redrawn, and then calls draw, which paints at those bounds. setText
 * measures the string once per change, and both placement and painting use that measurement.
 * setPopupVisible fades the popup by animating the alpha property through setAlpha, and each
 * animation step invalidates the owning list. The popup is drawn only while alpha is above zero
 * and some text has been set.
 */
package com.welrovan.folder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.welrovan.ol.R;

public class BaseRecyclerViewFastScrollPopup {
  /**
   * Last placement in the list's coordinates. dirtyRect is reused, so every call to getPopupRect
   * returns the same Rect object.
   */
  private Rect bounds = new Rect();
  private Rect dirtyRect = new Rect();
  private Rect drawBounds = new Rect();
  private Drawable background;
  private int size;

  private Paint paint;
  private Rect textBounds = new Rect();
  private String text;
  private float alpha;
  private boolean visible;
  private Animator alphaAnimator;


  public BaseRecyclerViewFastScrollPopup(BaseRecyclerView recyclerView, Resources res) {
    this.resources = res;
    this.recyclerView = recyclerView;

    // size is both the fixed height and the minimum width of the popup.
    this.size = res.getDimensionPixelSize(R.dimen.container_fastscroll_popup_size);
    this.background = res.getDrawable(R.drawable.container_fastscroll_popup_bg);
    background.setBounds(0, 0, size, size);

    this.paint = new Paint();
    paint.setColor(0xffffffff);
    paint.setAntiAlias(true);
    paint.setTextSize(res.getDimensionPixelSize(R.dimen.container_fastscroll_popup_text_size));
  }

  /**
   * A popup that is fading out still counts as showing until its alpha reaches exactly 0.
   */
  private boolean isShowing() {
    return (alpha > 0f) && (text != null);
  }

  /**
   * Updates the position of the popup and returns the area covering its old and new bounds.
   */
  public final Rect getPopupRect(BaseRecyclerView recyclerView, int pos) {
    // The old bounds are copied first so the returned area also covers where the popup used to be.
    // When hidden, bounds become empty, and union ignores an empty rect, so only the old area is
    // returned.
    dirtyRect.set(bounds);
    if (isShowing()) {
      int padding = recyclerView.getScrollbarWidth();
      // Keeps the same side margins for wide text as for short text. With size 100 and text height
      // 30, halfGap is 35, so the width is max(100, textWidth + 70).
      int halfGap = (size - textBounds.height()) / 2;

      // Compute the width
      int width = size;
      int height = size;
      width = Math.max(width, textBounds.width() + 2 * halfGap);

      // Put the popup next to the scroll bar
      if (BadgeRenderer.isRtl(resources)) {
        bounds.left = recyclerView.getBackgroundPadding().left + recyclerView.getScrollbarWidth() * 2;
        bounds.right = bounds.left + width;
      } else {
        bounds.right = recyclerView.getWidth() - recyclerView.getBackgroundPadding().right
            - recyclerView.getScrollbarWidth() * 2;
        bounds.left = bounds.right - width;
      }

      // Places the popup above the finger and then clamps it inside the list. With size 100 and
      // pos 500, top is 350. With a list height of 1000 and a scrollbar width of 10, top stays
      // within 10 to 890.
      int offset = (int) (1.5f * size);
      bounds.top = pos - offset;
      bounds.top = Math.max(padding, Math.min(bounds.top,
          (recyclerView.getHeight() - padding - height)));
      bounds.bottom = bounds.top + height;
    } else {
      bounds.setEmpty();
    }
    dirtyRect.union(bounds);
    return dirtyRect;
  }

  /**
   * Draws the popup.
   */
  public final void draw(Canvas c) {
    if (isShowing()) {
      // Paints in local coordinates: after translating, the background is given bounds at the
      // origin with the popup's current size.
      int restoreCount = c.save(Canvas.MATRIX_SAVE_FLAG);
      c.translate(bounds.left, bounds.top);
      drawBounds.set(bounds);
      drawBounds.offsetTo(0, 0);
      background.setBounds(drawBounds);
      // Maps the 0 to 1 fade onto the 0 to 255 drawable and paint alpha.
      background.setAlpha((int) (alpha * 255));
      background.draw(c);
      paint.setAlpha((int) (alpha * 255));
      // The y value is the text baseline. With a height of 100 and a text height of 30, the
      // baseline is at 100 - 35 = 65.
      c.drawText(text,
          (bounds.width() - textBounds.width()) / 2,
          (bounds.height() - (bounds.height() - textBounds.height()) / 2),
          paint);
      c.restoreToCount(restoreCount);
    }
  }

  public final void setText(String text) {
    // text must not be null. Equal text skips remeasuring.
    if (!text.equals(this.text)) {
      this.text = text;
      // Update the text bounds
      this.paint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
      // Force the text to be centered
      this.textBounds.right = (int) ((float) this.textBounds.left +
          this.paint.measureText(this.text));
    }
  }

  public final void setPopupVisible(boolean visible) {
    if (this.visible != visible) {
      this.visible = visible;
      if (alphaAnimator != null) {
        alphaAnimator.cancel();
      }
      // ObjectAnimator looks up setAlpha/getAlpha by the "alpha" name and starts from the current
      // value, so renaming them breaks the fade. The earlier animator is cancelled first so two
      // fades cannot fight.
      alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", visible ? 1f : 0f);
      alphaAnimator.setDuration(visible ? 200 : 150);
      alphaAnimator.start();
    }
  }


  private Resources resources;
  private BaseRecyclerView recyclerView;

  /** The popup's fade, driven by setPopupVisible's animator; redraws the list around it. */
  public final void setAlpha(float alpha) {
    // Every animation frame invalidates the whole list, because the popup is painted by the list
    // rather than by a view of its own.
    this.alpha = alpha;
    recyclerView.invalidate();
  }

  public final float getAlpha() {
    return alpha;
  }
}
