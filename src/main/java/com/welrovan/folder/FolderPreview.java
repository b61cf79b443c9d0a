/*
 * Base for the item drawings inside a FolderIcon: subclasses lay out, draw and animate item
 * drawables for the icon passed at construction. applyDrawable passes a drawable's intrinsic width
 * and the icon's measured width to onSizeChanged, so a subclass can refresh its layout from them
 * before drawing.
 */
package com.welrovan.folder;

import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class FolderPreview
{

	protected FolderIcon icon;

	protected FolderPreview(FolderIcon icon) {
		this.icon = icon;
	}

	public abstract int getBackgroundRes();

	public abstract void onSizeChanged(int iconWidth,int availableWidth);

	public abstract void draw(Canvas canvas);

	protected final void applyDrawable(Drawable drawable)
	{
        onSizeChanged(drawable.getIntrinsicWidth(),icon.getMeasuredWidth());
	}

	public abstract void addItem(Drawable drawable,int duration,AnimatorListenerAdapter listener);

	public abstract void animateItemDrop(DragLayer dl,DragView d,Rect r1,Rect r2,float f,int i,Runnable r);

	public abstract int getStyle();

}
