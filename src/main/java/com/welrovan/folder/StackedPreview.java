/*
 * Draws a folder's first items as a cluster of scaled icons set around the centre of the icon
 * preview, with a slot index of four or more centred. onSizeChanged derives the preview size,
 * scale and radius from the preview helper and relays out the items list. draw refreshes that list
 * from the folder's item views unless an animation is running, then paints the items between the
 * helper's background and foreground. addItem starts an ItemInfo animator whose
 * StackAnimatorListener holds animating true, so draw does not rebuild the list mid-animation.
 */
package com.welrovan.folder;

import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import java.util.ArrayList;

public final class StackedPreview
extends FolderPreview
{

	/**
	 * Set and cleared by StackAnimatorListener; while true, draw skips updateItems and an empty
	 * folder shows at most its first item.
	 */
	public boolean animating;
	/**
	 * Side of the preview area, taken from the preview helper's previewSize.
	 */
	private float iconSize;
	/**
	 * Ratio of iconSize to a drawable's intrinsic width; scaleFor multiplies its per-count factors
	 * by it.
	 */
	private float scale;
	/**
	 * Drawable intrinsic width, so previewSize * scaleFor(n) is an item's drawn side.
	 */
	private float previewSize;
	private boolean isRtl;
	/**
	 * Half of iconSize * maxSpread; computePosition puts item centres half of this, times a count
	 * factor, away from the centre.
	 */
	private float radius;
	private int width;
	private int height;
	/**
	 * Drawable fed to applyDrawable on each draw: the first item's drawable, or the device
	 * profile's default icon when there is none.
	 */
	private Drawable placeholder;
	/**
	 * Scratch rect used to restore a drawable's own bounds after drawing it.
	 */
	private Rect bounds=new Rect();
	final float maxSpread=1.33F;
	final float stepScale=0.15F;
	final float firstScale=0.58F;
	final float lastScale=0.48F;
	/**
	 * Output buffer of computePosition: left, then top.
	 */
	private float[] tmpPos=new float[2];
	private int topPadding=-1;
	/**
	 * One PreviewItem per shown item, at most four, in folder order; index 0 is drawn last and so
	 * lies on top.
	 */
	private ArrayList items=new ArrayList();
	Paint paint=new Paint();
	/**
	 * Reused by animateItemDrop for the slot a dropped item lands in.
	 */
	protected PreviewItem dragTarget=new PreviewItem(0.0F,0.0F,0.0F,255);
	private PreviewItem hiddenItem=new PreviewItem(0.0F,0.0F,0.0F,0);

    StackedPreview(FolderIcon icon) {
		super(icon);
	}

	StackedPreview(FolderIcon fi,byte p2) {
		this(fi);
	}

	/**
	 * Factor 0.58 for up to two items, 0.53 for three and 0.48 for more, times scale; with scale
	 * 0.5, three items give 0.265.
	 */
	private float scaleFor(int n)
	{
		float scale;
		if (n <= 2)
		{
			scale = firstScale;
		}
		else
		{
			scale = n == 3 ? 0.53F : lastScale;
		}
		return scale * this.scale;
	}

	/**
	 * Positions slot n using the folder's current item count and resets alpha to 0; a null item is
	 * created, otherwise item is updated in place and returned.
	 */
	private PreviewItem layoutItem(int n,PreviewItem item)
	{float left;
		float top;
		final int itemCount;
		float scaleFor;
		itemCount = this.icon.folder.getItemCount();
		scaleFor = this.scaleFor(itemCount);
		if (n < 4)
		{
			this.computePosition(n, itemCount, tmpPos);
			left = tmpPos[0];
			top = tmpPos[1];
		}
		else
		{
			// items beyond the fourth are stacked in the centre
			final float centredPos=iconSize / 2.0f - previewSize * scaleFor / 2.0f;
			// With iconSize 96, previewSize 192, scale 0.5 and five items, the drawn side is 192 *
			// 0.24 = 46.08, so left and top are both 48 - 23.04 = 24.96.
			top=centredPos;
			left=centredPos;
		}
		if (item == null)
		{
			item = new PreviewItem(left, top, scaleFor, 0);
		}
		item.setTransform(left, top, scaleFor);
		item.alpha = 0;
		return item;
	}

	// places the item on a circle around the icon centre, depending on how many items are shown
	private void computePosition(int part,int count,float[] pos)
	{
		int i;
		float scale;
		double angle;
		double angle2;
		double offset;
		float half;
		int j;
		// Counts are clamped to 2..4, so a single item uses the two-item layout and five or more
		// use the four-item layout.
		i = Math.max(Math.min(count, 4), 2);
		offset = 0.0;
		angle = 0.0;
		j=0;
		// For two items in left-to-right layout, slot 0 sits at angle pi, left of centre, and slot
		// 1 a half turn later, right of centre, both vertically centred.
		if (i == 2)
		{
			angle2 = Math.PI;
			if (!isRtl)
			{
				j = 1;
			}
		}
		else if (i == 3)
		{
			offset = 0.5235987755982988;
			angle2 = Math.PI;
			j = -1;
		}
		else if (i == 4)
		{
			offset = 0.7853981633974483;
			angle2 = Math.PI;
			j = -1;
		}
		else
		{
			j = 0;
			angle2=0.0;
		}
		angle = angle2 + offset * j;
		// The spread grows with count: the radius times 1, 1.075 or 1.15 for two, three or four
		// items.
		scale = radius * (1.0F + stepScale * (i - 2) / 2.0F);
		angle += part * (6.283185307179586 / i) * j;
		half = previewSize * scaleFor(i) / 2.0f;
		// Offsets are half the spread times cos and minus sin of the angle, since canvas y grows
		// downward; half the drawn side is subtracted to turn a centre into a top-left corner.
		pos[0] = iconSize / 2.0f + (float)(scale * Math.cos(angle) / 2.0) - half;
		pos[1] = iconSize / 2.0f + (float)(-scale * Math.sin(angle) / 2.0) - half;
		// For four items, slots 2 and 3 get x mirrored about the centre, as cos(angle + pi) equals
		// -cos(angle).
		if (i == 4 && (part == 2 || part == 3))
		{
			pos[0] = (float)(Math.cos(angle + Math.PI) * scale / 2.0) + iconSize / 2.0f - half;
		}
	}

	public final int getBackgroundRes()
	{
        return 0;
	}

	/**
	 * Part -1 centres the drawable at full scale. itemCount sets scale and spacing.
	 */
	public final PreviewItem layoutItemAt(int part, int itemCount, PreviewItem out) {
		// Part -1 reads out.drawable, so out must then be non-null and hold a drawable.
		if (part == -1) {
			out.setTransform(
					(iconSize - out.drawable.getIntrinsicWidth()) / 2.0f,
					(iconSize - out.drawable.getIntrinsicHeight()) / 2.0f,
					1.0f);
		} else {
			// Other parts follow layoutItem but take the count from the caller; animateItemDrop
			// passes index + 1 to lay out the folder as it will be after the drop.
			float scale = scaleFor(itemCount);
			float left;
			float top;

			if (part < 4) {
				computePosition(part, itemCount, tmpPos);
				left = tmpPos[0];
				top = tmpPos[1];
			} else {
				left = iconSize / 2.0f - previewSize * scale / 2.0f;
				top = left;
			}

			if (out == null) {
				out = new PreviewItem(left, top, scale, 0);
			} else {
				out.setTransform(left, top, scale);
				out.alpha = 0;
			}
		}
		return out;
	}

	@Override
	public final void onSizeChanged(int w, int h)
	{
		// w is a drawable's intrinsic width and h the icon's measured width, as passed by
		// applyDrawable; work is done only when either changes, so calling this on every draw is
		// cheap.
		if (width != w || height != h)
		{
			DeviceProfile dev = LauncherApp.getInstance().getDynamicGrid()
				.getDeviceProfile();
			width = w;
			height = h;
			topPadding = icon.getPaddingTop();
			// The helper computes its layout for this height and padding before its previewSize is
			// read.
			icon.previewHelper.computeLayout(
				icon.getResources()
				.getDisplayMetrics(), dev, icon, height, icon.getPaddingTop());
			int s = icon.previewHelper.previewSize;
			iconSize = s;
			// With previewSize 96 and width 192, radius is 96 * 1.33 / 2 = 63.84 and scale is 0.5.
			radius = s * maxSpread / 2.0f;
			previewSize = width;
			isRtl = BadgeRenderer.isRtl(icon.getResources());
			scale = s / (width * 1.0f);
			updateItems(false);
		}
	}

	@Override
	public final void draw(Canvas canvas)
	{
		// Refreshing sizes from the placeholder first keeps the layout in step with the icon's
		// measured width.
		if (placeholder != null)
		{
			applyDrawable(placeholder);
		}
		if (!icon.previewHelper.isBackgroundHidden())
		{
			icon.previewHelper.drawBackground(canvas, paint);
		}
        if (icon.folder != null) {
            int ind;
            // The items are brought up to date before they are counted.
            if (!animating)
            {
                updateItems(false);
            }
            canvas.save();
            icon.previewHelper.clipCanvas(canvas);
            // Item positions are relative to the helper's content area, so the canvas is clipped
            // and moved there.
            canvas.translate(icon.previewHelper.getContentOffsetX(), icon.previewHelper.getContentOffsetY());
			if ((icon.folder.getItemCount() != 0) || (!animating)) {
	            // Drawing runs from the last item down to index 0, so the first item ends on top.
	            ind = items.size() - 1;
            }
            else
            {
            	// An empty folder shows only the item being added, if there is one.
            	ind = Math.min(0, items.size() - 1);
            }

	        for (; ind >= 0; ind--)
			{
				PreviewItem item = (PreviewItem)items.get(ind);
				if (!item.visible)
				{
					canvas.save();
					canvas.translate(item.transX, item.transY);
					canvas.scale(item.scale, item.scale);
					Drawable drawable = item.drawable;
					if (drawable != null)
					{
						bounds.set(drawable.getBounds());
						// The drawable is drawn into a width-square box and shrunk by the canvas
						// scale; its bounds are restored afterwards because it may be shared with
						// the folder's item view.
						drawable.setBounds(0, 0, width, width);
						if (drawable instanceof FastBitmapDrawable)
						{
							FastBitmapDrawable fb = (FastBitmapDrawable)drawable;
							// Brightness is set from the item's alpha for this draw only and then
							// restored.
							int brightness = fb.getBrightness();
							fb.setBrightness(item.alpha);
							drawable.draw(canvas);
							fb.setBrightness(brightness);
						}
						else
						{
							// Other drawables get a white SRC_ATOP tint of strength alpha; alpha
							// 0, which layoutItem sets, leaves them untinted.
							drawable.setColorFilter(Color.argb((int)(255.0f * item.alpha), 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
							drawable.draw(canvas);
							drawable.clearColorFilter();
						}
						drawable.setBounds(bounds);
					}
					canvas.restore();
				}
			}
			canvas.restore();
			// The foreground is drawn after restore, outside the clip and content offset.
			if (!icon.previewHelper.isBackgroundHidden())
			{
				icon.previewHelper.drawForeground(canvas, paint);
			}
		}
	}

	public final void addItem(Drawable drawable, int duration, AnimatorListenerAdapter endHandler)
	{
		int targetIndex;
		int startTop;
		int nextTop;
		int dy;
		// With items present, the existing item 0 is reused as the target; otherwise a new one is
		// added, and the two cases pass different starting values to ItemInfo.
		if (items.size() > 0)
		{
			targetIndex = 0;
			dy = 2;
			startTop = -1;
			nextTop = -1;
		}
		else
		{
			targetIndex = -1;
			dy = -1;
			startTop = 0;
			nextTop = 2;
		}
		PreviewItem target = layoutItem(0, items.size() > 0 ? (PreviewItem)items.get(0) : null);
		if (!items.contains(target))
		{
			items.add(target);
		}
		target.drawable = drawable;
		// StackAnimatorListener keeps animating true until the end, so draw does not rebuild the
		// list during the animation.
		target.info = new ItemInfo(icon, target, targetIndex, dy, startTop, nextTop, duration, new StackAnimatorListener(this, endHandler));
		target.info.animator.start();
	}

	@Override
	public final void animateItemDrop(DragLayer dl, DragView d, Rect start, Rect end, float scaleRel, int index, Runnable oncomplete)
	{
		float centerX;
		float centerY;
		float scale;
		float finalScale;
		int[] touchPos = new int[2];
		dragTarget = layoutItemAt(index, index + 1, dragTarget);
		dragTarget.transX += icon.previewHelper.getDropOffsetX();
		dragTarget.transY += icon.previewHelper.getDropOffsetY();
		// A drawn side is scale * width; with transX 10, scale 0.25 and width 192, centerX is 10 +
		// 24 = 34, and scaleRel 1.5 later makes it 51.
		centerX = dragTarget.transX + dragTarget.scale * width / 2.0f;
		centerY = dragTarget.transY + dragTarget.scale * width / 2.0f;
		touchPos[0] = Math.round(centerX);
		touchPos[1] = Math.round(centerY);
		scale = dragTarget.scale;
		touchPos[0] = Math.round(touchPos[0] * scaleRel);
		touchPos[1] = Math.round(touchPos[1] * scaleRel);
		// Shifts end so the drag view's centre lands on that point.
		end.offset(touchPos[0] - d.getMeasuredWidth() / 2, touchPos[1] - d.getMeasuredHeight() / 2);
		finalScale = scale * scaleRel;
		// Passes 0.5 for the first four slots and 0 for centred ones, a duration of 400 and the
		// slot's scale times scaleRel as final scale.
		dl.animateView(d, start, end, index < 4 ? 0.5f : 0f, finalScale, finalScale, 400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f), oncomplete, 0, null);
	}

	public final void updateItems(boolean ignore)
	{
		ArrayList itemList = icon.folder.getItemViews();
		int ind = 0;
		// The list is trimmed or padded to the first four item views, reusing existing
		// PreviewItems so their ItemInfo animators stay attached.
		int newCount=Math.min(itemList.size(), 4);
		int oldCount=items.size();
		while(newCount<items.size())
		{
			items.remove(items.size() - 1);
		}
		while(newCount>items.size())
		{
			items.add(new PreviewItem(0, 0, 0, 0));
		}
		for (; ind < items.size(); ind++)
		{
			PreviewItem item = (PreviewItem)items.get(ind);
			// Index 1 of getCompoundDrawables is the top drawable; each item view is cast to
			// TextView.
			Drawable drawable = ((TextView)itemList.get(ind)).getCompoundDrawables()[1];
			item.drawable = drawable;
			// With ignore true only the drawables are refreshed; positions and the placeholder
			// stay as they are.
			if (!ignore)
			{
				layoutItem(ind, item);
				if (placeholder == null)
				{
					placeholder = drawable;
				}
			}
			ItemInfo info = new ItemInfo(icon, item, ind, oldCount, ind, newCount, 400, null);
			// An ItemInfo animator is started only for items that have none yet.
			if (item.info == null)
			{
				item.info = info;
				item.info.animator.start();
			}
		}
		try
		{
			// Without any item drawable, the device profile's default icon becomes the placeholder
			// and the icon is redrawn to use it.
			if (placeholder == null)
			{
				LauncherApp app = LauncherApp.getInstance();
				if (app != null && app.getDynamicGrid() != null)
				{
					DeviceProfile prof = app.getDynamicGrid().getDeviceProfile();
					placeholder = new FastBitmapDrawable(prof.defaultIcon, prof.defaultIconSize);
					icon.invalidate();
				}
			}
		}
		catch (Exception ex)
		{
			// the placeholder is optional
		}
	}

	@Override
	public final int getStyle()
	{
		return 6;
	}
}
