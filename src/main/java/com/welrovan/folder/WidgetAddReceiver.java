/*
 * Receives broadcasts saying a custom widget view is ready, and places the paged view's pending
 * widget on the workspace. Four actions are handled: frame, free-style, clock and search widgets.
 * The frame, free-style and search actions require the broadcast's widget id to equal the
 * provider's current max item id; the clock action has no id check. After a placement attempt the
 * pending widget is cleared, so a repeated broadcast does nothing.
 */
package com.welrovan.folder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ol.async.StatsReporter;
import com.ol.kkwidget.freestyle.util.FreeStyleWidgetUtil;
import com.ol.kkwidget.rahmen.FrameWidgetUtil;
import com.ol.kkwidget.search.SearchWidgetUtil;

final class WidgetAddReceiver extends BroadcastReceiver {
   final EditModePagedView pagedView;

   WidgetAddReceiver(EditModePagedView pagedView) {
      super();
      this.pagedView = pagedView;
   }

   public final void onReceive(Context context, Intent intent) {
       int[] freeRectForWidget;
       boolean isDropWidget;
       int appWidgetId;

       // A null intent is ignored.
       if (intent != null) {
           String action = intent.getAction();
           boolean placed;
           if (TextUtils.equals(action, FrameWidgetUtil.ACTION_CREATE)) {
               appWidgetId = intent.getIntExtra(FrameWidgetUtil.EXTRA_WIDGET_ID, FrameWidgetUtil.INVALID_WIDGET_ID);
               isDropWidget = intent.getBooleanExtra(FrameWidgetUtil.EXTRA_IS_DROP, false);
               // The broadcast acts only if its id equals the provider's newest item id and a
               // widget is pending; otherwise the pending widget stays set. For example, with a
               // max id of 42, an extra of 42 places the widget and 41 is ignored.
               if (appWidgetId == (int) LauncherApp.getLauncherProvider().getMaxItemId() && this.pagedView.pendingWidget != null) {
                   // When the drop flag is set, the workspace's target cell is passed as the
                   // position; otherwise null is passed.
                   freeRectForWidget = isDropWidget ? this.pagedView.launcher.workspace.targetCell : null;
                   placed = EditModePagedView.placeSystemWidget(this.pagedView, this.pagedView.pendingWidget.customWidget, this.pagedView.pendingWidget, freeRectForWidget);
                   // The frame-specific added hook runs only when placement succeeded.
                   if (placed) {
                       FrameWidgetUtil.onFrameWidgetAdded(this.pagedView.launcher, appWidgetId);
                   }

                   // The pending widget is cleared and the stats event is sent whether or not
                   // placement succeeded.
                   this.pagedView.pendingWidget = null;
                   StatsReporter.reportEventWithParam(this.pagedView.launcher, "Widget", "Add frame widget");
               }
           } else if ("com.ol.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE".equals(action)) {
               // The free-style branch reads the plain "appWidgetId" extra, with -1 as the
               // default.
               appWidgetId = intent.getIntExtra("appWidgetId", -1);
               isDropWidget = intent.getBooleanExtra(FreeStyleWidgetUtil.EXTRA_IS_DROP, false);
               if (appWidgetId == (int) LauncherApp.getLauncherProvider().getMaxItemId() && this.pagedView.pendingWidget != null) {
                   freeRectForWidget = isDropWidget ? this.pagedView.launcher.workspace.targetCell : null;
                   EditModePagedView.placeSystemWidget(this.pagedView, this.pagedView.pendingWidget.customWidget, this.pagedView.pendingWidget, freeRectForWidget);
                   this.pagedView.pendingWidget = null;
                   StatsReporter.reportEventWithParam(this.pagedView.launcher, "Widget", "Add free style widget");
               }
           } else if (TextUtils.equals("action_clock_view_update", action)) {
               // The clock branch has no id check: any such broadcast places the pending widget if
               // one exists.
               isDropWidget = intent.getBooleanExtra("extra_is_drop_widget", false);
               if (this.pagedView.pendingWidget != null) {
                   freeRectForWidget = isDropWidget ? this.pagedView.launcher.workspace.targetCell : null;
                   EditModePagedView.placeSystemWidget(this.pagedView, this.pagedView.pendingWidget.customWidget, this.pagedView.pendingWidget, freeRectForWidget);
                   this.pagedView.pendingWidget = null;
                   StatsReporter.reportEventWithParam(this.pagedView.launcher, "Widget", "Add kk clock widget");
               }
           } else if (TextUtils.equals("action_create_search_widget_view", action)) {
               appWidgetId = intent.getIntExtra("appWidgetId", -1);
               isDropWidget = intent.getBooleanExtra(SearchWidgetUtil.EXTRA_IS_DROP, false);
               // The search branch checks the id before the pending widget, and it sends no stats
               // event.
               if (appWidgetId == (int) LauncherApp.getLauncherProvider().getMaxItemId()) {
                   freeRectForWidget = isDropWidget ? this.pagedView.launcher.workspace.targetCell : null;
                   if (this.pagedView.pendingWidget != null) {
                       EditModePagedView.placeSystemWidget(this.pagedView, this.pagedView.pendingWidget.customWidget, this.pagedView.pendingWidget, freeRectForWidget);
                       this.pagedView.pendingWidget = null;
                   }
               }
           }
       }
   }

}
