/*
 * Drop target button that is shown only when the drag source is AppsCustomizePagedView, and that
 * opens the item editor for a dragged app instead of taking the drop. onDrop decides the
 * visibility of the target and its parent bar from the source. onDragEnter and onDragExit switch
 * between the normal and hover look using a cross-fading TransitionDrawable and the cached text
 * colors. onDragEnd clears the active flag.
 */
package com.welrovan.folder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.ol.R;

public class EditDropTarget extends ButtonDropTarget 
	{
    private ColorStateList editTextColor;
    private TransitionDrawable transitionBackground;

    public EditDropTarget(Context context, AttributeSet attrs) 
    	{
        this(context, attrs, 0);
    	}

    public EditDropTarget(Context context, AttributeSet attrs, int defStyle) 
    	{
        super(context, attrs, defStyle);
    	}
    
    @Override
    protected void onFinishInflate() 
    	{
        super.onFinishInflate();
        // Keeps the inflated text colors so exits and resets can restore them after the hover
        // tint.
        editTextColor = getTextColors();
        dragAlpha = getResources().getColor(R.color.edit_target_hover_tint);
        // The background is taken as a TransitionDrawable; cross fade makes the first layer fade
        // out while the second fades in, instead of drawing the second over it.
        transitionBackground = (TransitionDrawable) getFirstDrawable();
        if (transitionBackground != null) 
        	{
            transitionBackground.setCrossFadeEnabled(true);
        	}
        // In landscape, when the screen is not large, the label is cleared so only the drawable
        // shows.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !LauncherApp.getInstance().isScreenLarge()) 
        	{        	
        	setText("");
        	}
    	}  
    
    @Override
    public final void onDrop(DragSource source, Object info) 
    	{
        // Stays active only for drags from AppsCustomizePagedView. The parent bar is shown only
        // then and is hidden otherwise; the remove target after it (DeleteDropTarget) shows the
        // bar again for the home screen's drags, with this target hidden.
        isActive = source instanceof AppsCustomizePagedView;
        setVisibility(isActive?View.VISIBLE:View.GONE);
        if (transitionBackground != null) 
        	{
            transitionBackground.resetTransition();
        	}
        setTextColor(editTextColor);
        if (getParent() != null) 
        	{
            ((ViewGroup) getParent()).setVisibility(isActive?View.VISIBLE:View.GONE);
        	}
    	}
    
    @Override
    public final void onDragEnd() 
    	{
        super.onDragEnd();
        isActive = false;
    	}
    
    @Override
    public final void onDragEnter(DragObject d) 
    	{
        super.onDragEnter(d);
        if (transitionBackground != null) 
        	{
            transitionBackground.startTransition(transitionDuration);
        	}
        setTextColor(dragAlpha);
    	}
    
    @Override
    public final void onDragExit(DragObject d) 
    	{
        super.onDragExit(d);
        // A completed drag keeps the hover look; only an exit without a drop restores the
        // background and text color.
        if (!d.dragComplete)
        	{
        	if (transitionBackground != null) 
        		{
        		transitionBackground.resetTransition();
            	}
        	setTextColor(editTextColor);
        }
    	}
    
    @Override
    public final boolean acceptsDrop(DragObject d) 
    	{
    	// Dropping an app opens the editor for it; the drop is then marked unhandled and refused,
    	// so the dragged item is not placed on this target.
    	if(d.dragInfo instanceof AppInfoItem ||
    			d.dragInfo instanceof AppInfo){
    		launcher.openItemEditor(null, LauncherState.APPS_CUSTOMIZE).edit((AppItemTag) d.dragInfo);
    	}
    	
    	d.dropHandled=false;
    	return false;
    	}
}
