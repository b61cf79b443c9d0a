package com.welrovan.folder;

import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Base for the folder preview styles drawn inside a FolderIcon.
 */
public abstract class FolderPreview
{

	protected FolderIcon icon;

	protected FolderPreview(FolderIcon p1) {
		this.icon = p1;
	}

	public abstract int getBackgroundRes();

	public abstract void onSizeChanged(int p1,int p2);

	public abstract void draw(Canvas p1);

	protected final void applyDrawable(Drawable p1)
	{
        // The drawable's intrinsic width and the icon's measured width become the two size
        // arguments.
        onSizeChanged(p1.getIntrinsicWidth(),icon.getMeasuredWidth());
	}

	public abstract void addItem(Drawable p1,int p2,AnimatorListenerAdapter p3);

	public abstract void animateItemDrop(DragLayer dl,DragView d,Rect r1,Rect r2,float f,int i,Runnable r);

	public abstract int getStyle();

}
