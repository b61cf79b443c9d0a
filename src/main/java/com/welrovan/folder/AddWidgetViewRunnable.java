/*
 * Turns a widget id that has just been bound into a host view. It only acts when the paged view's
 * pending state is 1, which WidgetBindRunnable sets after a successful bind, so it must run after
 * that step. It then moves the state to 2 and adds the hidden view to the drag layer, sized to the
 * widget's span.
 */
package com.welrovan.folder;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.view.View;

final class AddWidgetViewRunnable implements Runnable {
	final EditModePagedView pagedView;
	final AppWidgetProviderInfo providerInfo;
	final LauncherWidgetInfo widgetInfo;

    AddWidgetViewRunnable(EditModePagedView editModePagedView, AppWidgetProviderInfo providerInfo, LauncherWidgetInfo info) {
        this.pagedView = editModePagedView;
        this.providerInfo = providerInfo;
        this.widgetInfo = info;
    }

    public final void run() {
        // Any other state means the bind did not succeed or the view already exists, so the
        // runnable does nothing.
        if (this.pagedView.pendingWidgetState == 1) {
            AppWidgetHostView hostView = this.pagedView.launcher.getAppWidgetHost().createView(this.pagedView.getContext(), this.pagedView.pendingWidgetId, this.providerInfo);
            this.widgetInfo.boundWidget = hostView;
            this.pagedView.pendingWidgetState = 2;
            // The view takes part in layout without being drawn.
            hostView.setVisibility(View.INVISIBLE);
            // Asks the workspace for the pixel width and height that the widget's spanX by spanY
            // cells take up.
            int[] cellSize = this.pagedView.launcher.workspace.estimateItemSize(this.widgetInfo.spanX, this.widgetInfo.spanY, false);
            DragLayer.LayoutParams lp = new DragLayer.LayoutParams(cellSize[0], cellSize[1]);
            lp.y = 0;
            lp.x = 0;
            // With a custom position of x = 0 and y = 0, the view sits at the drag layer's
            // top-left corner rather than being placed by the layer.
            lp.customPosition = true;
            hostView.setLayoutParams(lp);
            this.pagedView.launcher.getDragLayer().addView(hostView);
        }
    }
}
