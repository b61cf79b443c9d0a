/*
 * Allocates a new widget id on the launcher's host, stores it as the paged view's pending id, and
 * tries to bind the widget's provider to it, passing the options bundle when one is present. A
 * successful bind sets the pending state to 1, which AddWidgetViewRunnable waits for before
 * creating the host view.
 */
package com.welrovan.folder;

import android.appwidget.AppWidgetManager;
import android.os.Build;
import android.os.Bundle;

final class WidgetBindRunnable implements Runnable {
   final EditModePagedView pagedView;
   final Bundle options;
   final LauncherWidgetInfo widgetInfo;

   WidgetBindRunnable(EditModePagedView pagedView, Bundle options, LauncherWidgetInfo info) {
      this.pagedView = pagedView;
      this.options = options;
      this.widgetInfo = info;
   }

   public final void run() {
      this.pagedView.pendingWidgetId = this.pagedView.launcher.getAppWidgetHost().allocateAppWidgetId();
      // bindAppWidgetIdIfAllowed needs API 16. Below that, the id is still allocated but no bind
      // is tried and the state is left unchanged.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
         if (this.options == null) {
            // The bind returns false when the launcher lacks permission to bind; the state then
            // keeps its previous value.
            if (AppWidgetManager.getInstance(this.pagedView.launcher).bindAppWidgetIdIfAllowed(this.pagedView.pendingWidgetId, this.widgetInfo.componentName))
               this.pagedView.pendingWidgetState = 1;
         } else if (AppWidgetManager.getInstance(this.pagedView.launcher).bindAppWidgetIdIfAllowed(this.pagedView.pendingWidgetId, this.widgetInfo.componentName, this.options))
            this.pagedView.pendingWidgetState = 1;
   }
}
