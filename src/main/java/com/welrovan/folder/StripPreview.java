/*
 * Draws up to three folder items side by side: the first full size in the middle, the second to
 * its left and the third to its right, both smaller and darkened. onSizeChanged turns the icon
 * width and cell height into the sizes, offsets and spread that layoutItem uses, and draw reuses
 * one scratch PreviewItem for every item. addItem instead animates floatingItem into the centre
 * slot through PositionUpdateListener, and StripAnimatorListener's isAnimating flag makes draw
 * show only that item until the animation ends.
 */
package com.welrovan.folder;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.welrovan.ol.R;

import java.util.ArrayList;

final class StripPreview
extends FolderPreview
{

	/**
	 * Turns on anti-aliasing and bitmap filtering for every item drawn.
	 */
	private static final DrawFilter sPaintFilter=new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	Rect savedBounds=new Rect();
	boolean isAnimating=false;
	private PreviewItem tempItem=new PreviewItem(0f, 0f, 0f, 0);
	PreviewItem floatingItem=new PreviewItem(0f, 0f, 0f, 0);
	/**
	 * Starts at -1 so the first onSizeChanged call always computes the layout.
	 */
	private int cellHeight=-1;
	/**
	 * Icon scale factor from FolderIcon.getScaleFactor; sizes here are scaled by 0.76 of it.
	 */
	private float sizeRatio=1.0f;
	private int offsetX;
	private int offsetY;
	/**
	 * Drawn side of the centre item; side items use a fraction of it.
	 */
	private int scaledSize;
	private int iconSize;
	/**
	 * Side of the inner area items are centred in: the metrics icon size minus both paddings,
	 * scaled.
	 */
	private int innerSize;
	private float spread;
	private float scaleFactor;

	StripPreview(FolderIcon icon)
	{
		super(icon);
	}

	StripPreview(FolderIcon fi, byte b)
	{
		this(fi);
	}

	private PreviewItem layoutItem(int pos, PreviewItem item)
	{
		float x;
		float y;
		float realOffs;
		float scale;
		float centerX;
		float smallSize;
		float diff;
		float finalOffs;
		int alpha;
		// slot 0 is the centre, slot 1 the left and slot 2 the right neighbour
		if (pos == 0)
		{
			pos = 1;
		}
		else if (pos <= 1)
		{
			pos--;
		}
		else if (pos >= 3)
		{
			pos = 1;
		}
		// realOffs is -1/3, 0 or 1/3 for left, centre and right; side items get scale 1 - 0.35 /
		// 3, about 0.883, and alpha (int)(80 / 3) = 26, while the centre keeps 1 and 0.
		realOffs = (pos - 1) * 1.0f / 3.0f;
		scale = 1.0f - 0.35f * Math.abs(realOffs);
		centerX = innerSize / 2;
		finalOffs = Math.abs(realOffs) * spread;
		smallSize = scale * scaledSize;
		diff = scaledSize * (1.0f - scale);
		y = (innerSize - smallSize) / 2.0f + icon.getPaddingTop() - CellMetrics.iconPadding * (0.5f - 0.96f * sizeRatio);
		if (realOffs < 0)
		{
			// Left and right x mirror each other: with scaledSize 60 and spread 14.4 a side item
			// is 53 wide, the left one spanning centerX - 41.8 to centerX + 11.2 and the right one
			// centerX - 11.2 to centerX + 41.8.
			x = centerX - (finalOffs + scaledSize / 2 + diff);
		}
		else if (realOffs > 0)
		{
			x = centerX + (finalOffs + scaledSize / 2 + diff) - smallSize;
		}
		else
		{
			x = centerX - scaledSize / 2;
		}
		// Multiplying by scaleFactor lets drawItem, which sizes drawables to iconSize, reach a
		// drawn width of about smallSize.
		scale *= scaleFactor;
		alpha = (int)(Math.abs(realOffs) * 80);
		if (item == null)
		{
			item = new PreviewItem(x, y, scale, alpha);
		}
		else
		{
			item.transX = x;
			item.transY = y;
			item.scale = scale;
			item.alpha = alpha;
		}
		return item;
	}

	private void drawItem(Canvas canvas, PreviewItem item)
	{
		canvas.save();
		// offsetX centres the inner area in the cell width and offsetY drops it by the scaled
		// padding.
		canvas.translate(item.transX + offsetX, item.transY + offsetY);
		canvas.scale(item.scale, item.scale);
		Drawable drawable = item.drawable;
		canvas.setDrawFilter(sPaintFilter);
		if (drawable != null)
		{
			savedBounds.set(drawable.getBounds());
			drawable.setBounds(0, 0, iconSize, iconSize);
			drawable.setFilterBitmap(true);
			// A black SRC_ATOP tint with the item's alpha darkens side items; alpha 0 leaves the
			// centre item untouched.
			drawable.setColorFilter(Color.argb(item.alpha, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
			drawable.draw(canvas);
			drawable.clearColorFilter();
			drawable.setFilterBitmap(false);
			// Bounds and bitmap filtering are put back because the drawable may be shared with the
			// folder's item view.
			drawable.setBounds(savedBounds);
		}
		canvas.restore();
	}

	public final int getBackgroundRes()
	{
		return R.drawable.portal_ring_inner_holo;
	}

	@Override
	public final void onSizeChanged(int w, int h)
	{
		sizeRatio = FolderIcon.getScaleFactor(icon.getContext(), icon.getInfo());
		float s = 0.76f * sizeRatio;
		int newIconSize = (int)(w * s);
		// Only a change in computed icon size or cell height relays out; with w 192 and ratio 1, s
		// is 0.76 and iconSize is 145.
		if (iconSize != newIconSize || cellHeight != h)
		{
			iconSize = newIconSize;
			cellHeight = h;
			int metricsSize = CellMetrics.iconSize;
			int padding = CellMetrics.iconPadding;
			// Items are drawn at 0.8 of innerSize, so scaledSize comes out close to that and
			// scaleFactor maps iconSize onto it.
			int dotSize = (int)(0.8f * (innerSize = (int)((metricsSize - padding * 2) * s)));
			scaleFactor = dotSize * 1.0f / iconSize;
			scaledSize = (int)(scaleFactor * iconSize);
			spread = scaledSize * 0.24f;
			offsetX = (this.cellHeight - innerSize) / 2;
			offsetY = (int)(s * padding);
		}
	}

	@Override
	public final void draw(Canvas canvas)
	{
		// Nothing is drawn while the folder is open, or when it is empty and no add animation
		// runs.
		if (!icon.getInfo().opened)
		{
			Folder folder = icon.folder;
			if (folder != null && (folder.getItemCount() != 0 || isAnimating))
			{
				ArrayList itemViews = folder.getItemViews();
				if (isAnimating)
				{
					// Sizes are refreshed from whichever drawable leads, the floating one or the
					// first item's.
					applyDrawable(floatingItem.drawable);
				}
				else
				{
					Drawable drawable = ((TextView)itemViews.get(0)).getCompoundDrawables()[1];
					applyDrawable(drawable);
				}
				if (isAnimating)
				{
					drawItem(canvas, floatingItem);
				}
				else
				{
					// With three items middle is 1: the first loop draws item 1 on the left and
					// the second loop item 2 on the right. With two, middle is 0, so only the
					// second loop runs and item 1 goes left; one item skips both loops.
					int size = Math.min(itemViews.size(), 3);
					int middle = (size - 1) / 2;
					for (int i = 1; i < middle + 1; i++)
					{
						Drawable drawable = ((TextView)itemViews.get(i)).getCompoundDrawables()[1];
						tempItem = layoutItem(i, tempItem);
						tempItem.drawable = drawable;
						drawItem(canvas, tempItem);
					}
				for (int i = size -1; i >= middle + 1; --i)
				{
					Drawable drawable = ((TextView)itemViews.get(i)).getCompoundDrawables()[1];
					tempItem = layoutItem(i, tempItem);
					tempItem.drawable = drawable;
					drawItem(canvas, tempItem);
				}
				// the first item is drawn last so it lies on top
				if (size > 0)
				{
					Drawable drawable = ((TextView)itemViews.get(0)).getCompoundDrawables()[1];
					tempItem = layoutItem(0, tempItem);
					tempItem.drawable = drawable;
					drawItem(canvas, tempItem);
				}
				}
			}
		}
	}

	@Override
	public final void addItem(final Drawable drawable, final int duration, final AnimatorListenerAdapter endHandler)
	{
		applyDrawable(drawable);
		PreviewItem item = layoutItem(0, null);
		// startX and startY centre the drawable's intrinsic size in the inner area, lowered by
		// half the top padding; the floating item moves from there to the centre slot while its
		// scale runs from 1 to that slot's.
		float startX = (innerSize - drawable.getIntrinsicWidth()) / 2;
		float startY = (innerSize - drawable.getIntrinsicHeight()) / 2 + icon.getPaddingTop() / 2;
		floatingItem.drawable = drawable;
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[] { 0, 1});
		valueAnimator.addUpdateListener(new PositionUpdateListener(this, startX, item, startY));
		valueAnimator.addListener(new StripAnimatorListener(this, endHandler));
		valueAnimator.setDuration(duration);
		valueAnimator.start();
	}

	@Override
	public final void animateItemDrop(DragLayer dl, DragView d, Rect start, Rect end, float scaleRel, int index, Runnable oncomplete)
	{
		float scale;
		float centerX;
		float centerY;
		float finalScale;
		int dragLoc[] = new int[2];
		tempItem = layoutItem(index, tempItem);
		tempItem.transX = tempItem.transX + offsetX;
		tempItem.transY = tempItem.transY + offsetY;
		// An item's side on screen is scale * iconSize, since drawItem sizes drawables to
		// iconSize; the centre is then scaled by scaleRel and end is shifted so the drag view is
		// centred there.
		centerX = tempItem.transX + tempItem.scale * iconSize / 2.0f;
		centerY = tempItem.transY + tempItem.scale * iconSize / 2.0f;
		dragLoc[0] = Math.round(centerX);
		dragLoc[1] = Math.round(centerY);
		scale = tempItem.scale;
		dragLoc[0] = Math.round(dragLoc[0] * scaleRel);
		dragLoc[1] = Math.round(dragLoc[1] * scaleRel);
		end.offset(dragLoc[0] - d.getMeasuredWidth() / 2, dragLoc[1] - d.getMeasuredHeight() / 2);
		finalScale = scale * scaleRel;
		// Slots below 3 pass 0.5 and others 0, with a duration of 400.
		dl.animateView(d, start, end, (index < 3) ? 0.5f : 0.0f, finalScale, finalScale, 400, new DecelerateInterpolator(2), new AccelerateInterpolator(2), oncomplete, 0, null);
	}

	public final int getStyle()
	{
		return 1;
	}
}
