package com.welrovan.folder;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.welrovan.ol.R;

/**
 * A drop target for removing items: it shows for drags of the home screen's and the dock's items
 * (icons, widgets, folders) and takes their drop; the Workspace, their source, then removes the
 * item (Launcher.removeItem). The drawer's edit mode tells drops on it apart from other drops.
 */
public class DeleteDropTarget extends ButtonDropTarget {
    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeleteDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dragAlpha = getResources().getColor(R.color.edit_target_hover_tint);
    }

    /** A drag starts: the bar shows with this target for the Workspace's items; drawer drags keep the edit target. */
    @Override
    public void onDrop(DragSource source, Object info) {
        isActive = source instanceof Workspace;
        setVisibility(isActive ? View.VISIBLE : View.GONE);
        if (isActive) {
            ((View) getParent()).setVisibility(View.VISIBLE);
        }
    }

    /** The bar, with this target or the edit target, goes when the drag ends. */
    @Override
    public void onDragEnd() {
        ((View) getParent()).setVisibility(View.GONE);
        isActive = false;
    }

    /** While an item hovers, the icon turns red as the item does. */
    @Override
    public void onDragEnter(DragObject d) {
        super.onDragEnter(d);
        ((TransitionDrawable) getFirstDrawable()).startTransition(transitionDuration);
    }

    @Override
    public void onDragExit(DragObject d) {
        super.onDragExit(d);
        ((TransitionDrawable) getFirstDrawable()).resetTransition();
    }

    /** The dock's all-apps button, alone or in a folder, is not taken: it is the drawer's one way in that is always there. */
    @Override
    public boolean acceptsDrop(DragObject d) {
        if (d.dragInfo instanceof FolderInfo) {
            for (Object item : ((FolderInfo) d.dragInfo).contents) {
                if (Launcher.isAllAppsIntent(((AppItemTag) item).getIntent())) {
                    return false;
                }
            }
        }
        return !(d.dragInfo instanceof AppItemTag && Launcher.isAllAppsIntent(((AppItemTag) d.dragInfo).getIntent()));
    }
}
