/*
 * Presents the launcher's edit-mode panel as a paged view whose pages show one of four item lists,
 * chosen by contentType: folder templates, apps, widgets or wallpapers. The first onMeasure in
 * which both the app and the widget lists are non-empty sizes the content area and creates the
 * preview generator. After that, rebuildPages creates one page per count from updatePageCounts,
 * and loadPageContent fills each page when the pager asks for it. Widget previews are produced by
 * CallbackTask jobs on a thread pool, ranked by distance from the current page, and written back
 * to their page in onSyncWidgetPageItems. A click adds the item to the workspace screen that is
 * pending or current, or opens a picker or settings screen, while a long press starts a copy drag
 * through DragController that onDropCompleted finishes.
 */
package com.welrovan.folder;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;
import com.welrovan.ol.R;
import com.ol.ad.ProFeatureStore;
import com.ol.async.StatsReporter;
import com.ol.kkwidget.clock.ClockSettingActivity;
import com.ol.kkwidget.freestyle.FreeStyleSelectStyleActivity;
import com.ol.kkwidget.rahmen.RahmenConstants;
import com.ol.kkwidget.rahmen.SelectRahmenActivity;
import com.ol.kkwidget.search.SelectSearchStyleActivity;
import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.drawer.DrawerUpdater;
import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.ol.launcher.util.IntentUtils;
import com.ol.launcher.util.Slog;
import com.ol.wallpaper.TransparentWpaperService;
import com.ol.wallpaper.WallpaperItem;
import com.ol.wallpaper.WallpaperItems;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The view acts as the click and key listener of every item it inflates, as the drag source for
 * icon and widget drags, and as the short-press listener that prepares an app widget before it is
 * dragged. Nearly every method dereferences launcher, so registerReceiver has to run before pages
 * are loaded or clicked.
 */
public class EditModePagedView extends PagedViewWithDraggableItems implements View.OnClickListener, View.OnKeyListener, DragSource, ShortPressListener, PressedCallback {

    /**
     * onClick reads the same two preference keys as string literals, not through these fields.
     */
    private final String gameBoostIntroKey;
    private final String superFolderIntroKey;
    private final LayoutInflater inflater;
    private final PackageManager packageManager;
    PagedViewCellLayout cellLayout;
    /**
     * Chooses which item list the pages are built from. rebuildPages, loadPageContent, onMeasure
     * and getPageCountLabel all branch on it, and the last two throw for a value outside the four
     * known types.
     */
    int contentType;
    private Canvas canvas;
    private PagedViewIcon pressedIcon;
    /**
     * Page counts per content type, recomputed by updatePageCounts from list sizes and grid sizes.
     * rebuildPages creates exactly this many pages for the active type.
     */
    private int folderPageCount;
    private int appPageCount;
    private int widgetPageCount;
    private int wallpaperPageCount;
    /**
     * An item index, not a page index; onMeasure divides it by the items per page to pick the
     * first page to load. -1 means no preference, and it is reset to -1 whenever the page views
     * are detached.
     */
    private int pendingPage;
    /**
     * Preview tasks still running. Each task's kind holds the page it loads and its state holds
     * the thread priority it applies, and both the scroll and load paths rewrite that priority
     * while the task runs.
     */
    ArrayList imageLoadTasks;
    ArrayList folderItems;
    ArrayList appItems;
    ArrayList widgetItems;
    ArrayList wallpaperItems;
    protected DefaultIcons iconProvider;
    /**
     * Posted by startWidgetConfigure and removed again by cancelPendingWidget if the widget is
     * abandoned before they run.
     */
    private Runnable bindRunnable;
    private Runnable configureRunnable;
    /**
     * -1 means nothing is pending. cancelPendingWidget treats 0 as "runnables posted", 1 as "id
     * allocated, view not yet made" and 2 as "id allocated and a bound view added to the drag
     * layer", and releases each state accordingly.
     */
    int pendingWidgetState;
    int pendingWidgetId;
    LauncherWidgetInfo pendingWidgetInfo;
    /**
     * True from the start of a widget drag until onDropCompleted, so that onDragEndCleanup
     * releases a prepared widget only when no drag took it over.
     */
    private boolean dragStarted;
    /**
     * While deferLoads is true, finished preview data is queued here instead of being applied;
     * cancelLoadTasks empties both queues.
     */
    ArrayList deferredLoadTasks;
    ArrayList pendingLoadTasks;
    /**
     * Gap in pixels between wallpaper cells; the wallpaper grid has wallpaperColumns by
     * wallpaperRows cells per page.
     */
    private int cellGap;
    private int wallpaperColumns;
    private int wallpaperRows;
    private int contentWidth;
    private int contentHeight;
    /**
     * Both widget gaps are set from the device profile's edge margin in the constructor, so the
     * widget grid spacing follows the screen's margin.
     */
    private int widgetVerticalGap;
    private int widgetHorizontalGap;
    private int widgetColumns;
    private int widgetRows;
    private Rect widgetPaddingRect;
    LayoutHelper tempLayout;
    SpanCache spanCache;
    ItemCache cellCache;
    ItemCache itemCache;
    SpanLimit widgetSpanMin;
    SpanLimit widgetSpanMax;
    SpanCache mappingCache;
    Launcher launcher;
    boolean deferLoads;
    private DragController dragController;
    /**
     * Renders widget previews (getPreview, generateWidgetPreview). It is created lazily during the
     * first setup pass of onMeasure, so preview code must not run before that pass.
     */
    ShortcutRemover iconCache;
    /**
     * The custom widget entry whose style or settings screen was opened from onClick, kept so it
     * outlives the click.
     */
    PendingAddCustomWidgetInfo pendingWidget;
    private BroadcastReceiver widgetReceiver;

    /**
     * Only builds the fixed item lists and default state; no page is created until onMeasure has
     * run its setup pass and pages are rebuilt.
     */
    public EditModePagedView(Context context, AttributeSet attr) {
        super(context, attr);
        contentType = ContentType.FOLDERS;
        pendingPage = -1;
        configureRunnable = null;
        bindRunnable = null;
        pendingWidgetState = -1;
        pendingWidgetId = -1;
        pendingWidgetInfo = null;
        dragStarted = false;
        deferredLoadTasks = new ArrayList();
        pendingLoadTasks = new ArrayList();
        widgetPaddingRect = new Rect();
        tempLayout = new LayoutHelper();
        spanCache = new SpanCache();
        cellCache = new ItemCache();
        itemCache = new ItemCache();
        widgetSpanMin = new SpanLimit();
        widgetSpanMax = new SpanLimit();
        mappingCache = new SpanCache();
        widgetReceiver = new WidgetAddReceiver(this);
        gameBoostIntroKey = "KEY_EVER_INTRO_GAMEBOOST_FOLDER";
        superFolderIntroKey = "KEY_EVER_INTRO_SUPER_FOLDER";
        inflater = LayoutInflater.from(context);
        packageManager = context.getPackageManager();
        iconProvider = LauncherApp.getInstance().getDefaultIcons();
        canvas = new Canvas();
        imageLoadTasks = new ArrayList<>();
        folderItems = new ArrayList<>();
        appItems = new ArrayList<>();
        // Six folder templates in display order. Each folderType value is the key onClick branches
        // on to decide what the entry creates.
        AppInfoItem i = new AppInfoItem();
        i.title = getResources().getString(R.string.pref_folder_title);
        i.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_folder_preview);
        i.folderType = 256;
        folderItems.add(i);
        i = new AppInfoItem();
        i.title = getResources().getString(R.string.tool_box_widget_title);
        i.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_tool_box_preview);
        i.folderType = 261;
        folderItems.add(i);
        i = new AppInfoItem();
        i.title = getResources().getString(R.string.editmode_mostuse_folder_title);
        i.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_most_use_folder_preview);
        i.folderType = 259;
        folderItems.add(i);
        i = new AppInfoItem();
        i.title = getResources().getString(R.string.editmode_gameboost_folder_title);
        i.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_game_boost_folder_preview);
        i.folderType = 260;
        folderItems.add(i);
        i = new AppInfoItem();
        i.title = getResources().getString(R.string.editmode_super_folder_title);
        i.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_super_folder_preview);
        i.folderType = 257;
        folderItems.add(i);
        i = new AppInfoItem();
        i.title = getResources().getString(R.string.editmode_private_folder_title);
        i.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_private_folder_preview);
        i.folderType = 258;
        folderItems.add(i);
        // The widget tab starts with the factory defaults, then six launcher widgets with fixed
        // default spans; their minimum spans come from the WidgetFactory size for their kind
        // (frame, switch or digital clock).
        widgetItems = new ArrayList<>(WidgetFactory.createDefaultWidgets(true));
        AppInfo ai = new AppInfo(8087, 5);
        ai.spanX = 4;
        ai.spanY = 3;
        ai.minSpanX = WidgetFactory.frameSize.x;
        ai.minSpanY = WidgetFactory.frameSize.y;
        widgetItems.add(ai);
        ai = new AppInfo(8089, 5);
        ai.spanX = 4;
        ai.spanY = 1;
        ai.minSpanX = WidgetFactory.switchSize.x;
        ai.minSpanY = WidgetFactory.switchSize.y;
        widgetItems.add(ai);
        ai = new AppInfo(8091, 5);
        ai.spanX = 4;
        ai.spanY = 4;
        ai.minSpanX = WidgetFactory.frameSize.x;
        ai.minSpanY = WidgetFactory.frameSize.y;
        widgetItems.add(ai);
        ai = new AppInfo(8090, 5);
        ai.spanX = 2;
        ai.spanY = 2;
        ai.minSpanX = WidgetFactory.frameSize.x;
        ai.minSpanY = WidgetFactory.frameSize.y;
        widgetItems.add(ai);
        ai = new AppInfo(8092, 5);
        ai.spanX = 1;
        ai.spanY = 1;
        ai.minSpanX = WidgetFactory.frameSize.x;
        ai.minSpanY = WidgetFactory.frameSize.y;
        widgetItems.add(ai);
        ai = new AppInfo(8093, 5);
        ai.spanX = 4;
        ai.spanY = 1;
        ai.minSpanX = WidgetFactory.digitalClockSize.x;
        ai.minSpanY = WidgetFactory.digitalClockSize.y;
        widgetItems.add(ai);
        // Each insert goes to index 0, so adding -1002, -1001, -1000 in that order leaves -1000,
        // -1001, -1002 as the first three entries. loadPageContent makes exactly these three
        // entries click-only.
        widgetItems.add(0, WidgetFactory.createWidgetInfo(-1002));
        widgetItems.add(0, WidgetFactory.createWidgetInfo(-1001));
        widgetItems.add(0, WidgetFactory.createWidgetInfo(-1000));
        // A copy, so the panel's list can be indexed and paged without touching the list
        // WallpaperItems hands out.
        wallpaperItems = new ArrayList<>(WallpaperItems.getWallpaperItems());
        cellGap = 5;
        wallpaperColumns = 3;
        wallpaperRows = 1;
        widgetColumns = 2;
        widgetRows = 2;
        // Used only as a measuring helper; onMeasure sets its padding and measures it against the
        // content size.
        cellLayout = new PagedViewCellLayout(getContext());
        fadeInAdjacentPages = false;
        // Edit-mode types 2, 3 and 4 leave the panel on the folder tab; any other stored type
        // calls Launcher.checkEditModeState instead.
        int type = AppSettings.getEditModeType(context);
        if (type != 2 && type != 4 && type != 3) {
            Launcher.checkEditModeState();
        } else {
            contentType = ContentType.FOLDERS;
        }
        widgetVerticalGap = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile().edgeMarginPx;
        widgetHorizontalGap = widgetVerticalGap;
        // The view is made visible to accessibility on API 16 and later unless it was explicitly
        // set otherwise in the layout.
        if (Build.VERSION.SDK_INT >= 16) {
            if (getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
                setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
    }

    /**
     * A short press can prepare a widget without a drag following; in that case the prepared id,
     * runnables and views are released in full here.
     */
    @Override
    public final void onDragEndCleanup() {
        if (!dragStarted) {
            cancelPendingWidget(false);
        }
    }

    /**
     * Only one icon shows a pressed state at a time; the previous one is reset before the new one
     * is recorded.
     */
    @Override
    public final void setActiveIcon(PagedViewIcon icon) {
        if (pressedIcon != null) {
            pressedIcon.resetDrawableState();
        }
        pressedIcon = icon;
    }

    /**
     * Stores the launcher and drag controller that the rest of the class depends on. The same
     * receiver object is registered once for each of the four widget-creation actions.
     */
    public final void registerReceiver(Launcher launcher, DragController dragController) {
        this.launcher = launcher;
        this.dragController = dragController;
        this.launcher.registerReceiver(widgetReceiver, new IntentFilter(RahmenConstants.ACTION_RAHMEN_WIDGET_CREATE));
        this.launcher.registerReceiver(widgetReceiver, new IntentFilter("com.ol.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE"));
        this.launcher.registerReceiver(widgetReceiver, new IntentFilter("action_clock_view_update"));
        this.launcher.registerReceiver(widgetReceiver, new IntentFilter("action_create_search_widget_view"));
    }

    /**
     * Unregistering the receiver object removes it for all four filters at once. Android throws
     * IllegalArgumentException for a receiver that is not registered, and any exception here is
     * ignored.
     */
    public final void unregisterWidgetReceiver() {
        try {
            launcher.unregisterReceiver(widgetReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * A null list is ignored. Otherwise the list contents are replaced in place and the page
     * counts and pages are refreshed.
     */
    public final void setApps(ArrayList list) {
        if (list != null) {
            if (appItems != null) {
                appItems.clear();
                appItems.addAll(list);
            } else {
                appItems = new ArrayList<>(list);
            }
            refreshPages();
        }
    }

    public final int getContentWidth() {
        return contentWidth;
    }

    /**
     * The vertical padding is twice the device's edge margin; the horizontal padding equals it.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        setPadding(grid.edgeMarginPx, grid.edgeMarginPx * 2, grid.edgeMarginPx, grid.edgeMarginPx * 2);
    }

    @Override
    public final boolean allowsDrop() {
        return false;
    }

    @Override
    public final void onScrollFinished() {
    }

    /**
     * Fling-to-delete drops are ignored entirely. For any other drop, spring-loaded mode is left,
     * a failed drop onto the workspace reports lack of space, and the pending widget state is
     * reset.
     */
    @Override
    public final void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        if (!isFlingToDelete) {
            boolean outOfSpace;
            // The spring-loaded mode is left at once, except when the workspace or a delete target
            // took the item. The delayed exit below runs for every drop that is not a fling.
            if (!success || target != launcher.workspace && !(target instanceof DeleteDropTarget)) {
                launcher.exitSpringLoadedDragMode();
            }
            launcher.exitSpringLoadedDragModeDelayed(false, false);
            if (!success) {
                // Only a failed drop on a workspace screen can be out of space. The dropped item's
                // span is clamped first, and the message is shown when the current screen has no
                // free area of that span.
                if (target instanceof Workspace) {
                    int currentPage = launcher.getCurrentWorkspaceScreen();
                    Workspace workspace = (Workspace) target;
                    CellLayout cellLayout = (CellLayout) workspace.getChildAt(currentPage);
                    AppItemTag tag = (AppItemTag) d.dragInfo;
                    if (cellLayout != null) {
                        CellLayout.clampItemSpan(tag);
                        outOfSpace = !cellLayout.findCellForSpan(null, tag.spanX, tag.spanY);
                    } else {
                        outOfSpace = false;
                    }
                } else {
                    outOfSpace = false;
                }
                if (outOfSpace) {
                    launcher.showOutOfSpaceMessage(false);
                }
                // On a failed drop, the drag view is cleaned up at once instead of after its
                // animation.
                d.deferDragViewCleanupPostAnimation = false;
            }
            // A successful drop only resets the pending state. A failed one also releases the
            // widget id and views.
            cancelPendingWidget(success);
            dragStarted = false;
        }
    }

    @Override
    public final void loadPageContent(int page, boolean immediate) {
        if (contentType == ContentType.FOLDERS) {
            populatePage(page, folderItems);
        } else if (contentType == ContentType.WIDGETS) {
            PagedViewWidget widget;
            ImageView appWidgetPreview;
            GridLayout.LayoutParams lp;
            Object info;
            LauncherWidgetInfo launcherInfo;
            int minScaleX;
            int widgetCountX = this.widgetColumns;
            int widgetCountY = this.widgetRows;
            ArrayList<Object> items = new ArrayList<>();
            // Width of one widget cell: content width minus the page padding and the gaps between
            // columns, split evenly. For example, a content width of 1000, no padding, a gap of 10
            // and 2 columns give (1000 - 10) / 2 = 495.
            int cellWidth = (this.contentWidth - pageLayoutPaddingLeft - pageLayoutPaddingRight - (widgetColumns - 1) * widgetHorizontalGap) / widgetColumns;
            int cellHeight = getResources().getDimensionPixelSize(R.dimen.edit_mode_widget_padding);
            // The 1.5 factor subtracts the page's own top padding plus the half padding
            // rebuildPages puts at its bottom. For example, content height 800, padding 40, gap 10
            // and 2 rows give (800 - 60 - 10) / 2 = 365, assuming no page layout padding.
            int cellHeight2 = ((int) (this.contentHeight - cellHeight * 1.5f) - pageLayoutPaddingTop - pageLayoutPaddingBottom - (widgetRows - 1) * widgetVerticalGap) / widgetRows;
            int offset;
            // The slice for a page covers widgetColumns times widgetRows items, cut off at the
            // list end. With 4 per page, page 1 takes indexes 4 to 7; with 6 items it takes only 4
            // and 5.
            for (offset = page * (widgetCountX * widgetCountY); offset < Math.min((page * (widgetCountX * widgetCountY)) + (widgetCountX * widgetCountY), widgetItems.size()); ++offset) {
                items.add(widgetItems.get(offset));
            }
            View pageView = getPageView(page);
            if (pageView instanceof PagedViewGridLayout) {
                PagedViewGridLayout widgetGrid = (PagedViewGridLayout) pageView;
                widgetGrid.setColumnCount(widgetGrid.getCellCountX());
                for (offset = 0; offset < items.size(); ++offset) {
                    info = items.get(offset);
                    widget = (PagedViewWidget) inflater.inflate(R.layout.editmode_customize_widget, widgetGrid, false);
                    appWidgetPreview = (ImageView) widget.findViewById(R.id.widget_preview);
                    appWidgetPreview.setBackgroundResource(R.drawable.screenpanel_for_widget_custom);
                    // Three kinds of entry share the grid: system app widgets (LauncherWidgetInfo,
                    // prepared on short press), shortcut activities (PendingAddShortcutInfo) and
                    // the launcher's own widgets (PendingAddCustomWidgetInfo). Anything else still
                    // gets a view, but with no tag.
                    if (info instanceof AppWidgetProviderInfo) {
                        AppWidgetProviderInfo providerInfo = (AppWidgetProviderInfo) info;
                        launcherInfo = new LauncherWidgetInfo(providerInfo);
                        // Default and minimum spans come from the launcher's sizing for this
                        // provider, and the drag code reads them from the tag.
                        int[] spans = Launcher.getSpanForWidget(launcher, providerInfo);
                        launcherInfo.spanX = spans[0];
                        launcherInfo.spanY = spans[1];
                        int[] minSpan = Launcher.getMinSpanForWidget(launcher, providerInfo);
                        launcherInfo.minSpanX = minSpan[0];
                        launcherInfo.minSpanY = minSpan[1];
                        widget.applyFromAppWidgetProviderInfo(providerInfo, spans, iconCache);
                        widget.setTag(launcherInfo);
                        widget.shortPressListener = this;
                        minScaleX = 0;
                    } else if (info instanceof ResolveInfo) {
                        ResolveInfo resolveInfo = (ResolveInfo) info;
                        PendingAddShortcutInfo appShortcutInfo = new PendingAddShortcutInfo(resolveInfo.activityInfo);
                        appShortcutInfo.itemType = 1;
                        appShortcutInfo.componentName = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                        widget.applyFromResolveInfo(packageManager, resolveInfo, iconCache);
                        widget.setTag(appShortcutInfo);
                        minScaleX = 0;
                    } else if (info instanceof AppInfo) {
                        AppInfo ai = (AppInfo) info;
                        PendingAddCustomWidgetInfo systemWidgetInfo = new PendingAddCustomWidgetInfo(ai);
                        systemWidgetInfo.itemType = 5;
                        systemWidgetInfo.spanX = ai.spanX;
                        systemWidgetInfo.spanY = ai.spanY;
                        systemWidgetInfo.minSpanX = ai.minSpanX;
                        systemWidgetInfo.minSpanY = ai.minSpanY;
                        widget.applyFromCustomWidget(ai, iconCache);
                        widget.setTag(systemWidgetInfo);
                        // the system widget, system action and shortcut entries only react to clicks
                        minScaleX = (ai.type == -1000 || ai.type == -1001 || ai.type == -1002) ? 1 : 0;
                        if (minScaleX == 0) {
                            widget.shortPressListener = this;
                        }
                    } else {
                        minScaleX = 0;
                    }
                    widget.setOnClickListener(this);
                    if (minScaleX == 0) {
                        widget.setOnLongClickListener(this);
                        widget.setOnTouchListener(this);
                    }
                    widget.setOnKeyListener(this);
                    // Grid position of the item. With 2 columns this puts offset 0 in column 1,
                    // row 0; offset 1 in column 0, row 0; offset 2 in column 1, row 1.
                    int cellX = (offset + 1) % widgetColumns;
                    int cellXSpan = offset / widgetCountX;
                    lp = new GridLayout.LayoutParams(GridLayout.spec(cellXSpan, GridLayout.TOP), GridLayout.spec(cellX, GridLayout.TOP));
                    lp.width = cellWidth;
                    lp.height = cellHeight2;
                    // 17 is Gravity.CENTER, so the preview sits centred in its fixed-size cell.
                    lp.setGravity(17);
                    // Column 0 gets a left margin of 1.1 gaps and other columns get a right margin
                    // of one gap; rows after the first get a top margin.
                    if (cellX > 0) {
                        lp.rightMargin = this.widgetHorizontalGap;
                    } else {
                        lp.leftMargin = (int) (widgetHorizontalGap * 1.1f);
                    }
                    if (cellXSpan > 0) {
                        lp.topMargin = this.widgetVerticalGap;
                    }
                    widgetGrid.addView(widget, lp);
                }
                // The cell size, page number, immediate flag and item slice are handed to
                // PlaceItemRunnable, which the grid holds as its layout listener.
                widgetGrid.setOnLayoutListener(new PlaceItemRunnable(this, cellWidth, cellHeight2, widgetGrid, immediate, page, items));
            }
        } else if (contentType == ContentType.APPLICATIONS) {
            populatePage(page, appItems);
        } else {
            bindWallpaperPage(page);
        }
        // The page indicator is hidden while it has fewer than two children, so a single page
        // shows no dots.
        if (getPageIndicator() != null) {
            if (getPageIndicator().getChildCount() < 2) {
                getPageIndicator().setVisibility(View.GONE);
            } else {
                getPageIndicator().setVisibility(View.VISIBLE);
            }
        }
    }

    // Cancels tasks of pages that went out of range and starts loading the previews of the given page.
    static void prepareLoadWidgetPreviewsTask(EditModePagedView view, int page, ArrayList items, int maxPreviewWidth, int maxPreviewHeight) {
        // Tasks whose page lies in the window from getPreviousPageBound to getVisiblePageEnd of
        // the current page are kept with a refreshed priority; the rest are cancelled and dropped.
        // cancel(false) does not interrupt a running job, but the background loop checks
        // isCancelled before each item.
        Iterator iterator = view.imageLoadTasks.iterator();
        while (iterator.hasNext()) {
            CallbackTask task = (CallbackTask) iterator.next();
            int taskPage = task.kind;
            if (taskPage >= view.getPreviousPageBound(view.currentPage) && taskPage <= view.getVisiblePageEnd(view.currentPage)) {
                task.state = view.getThreadPriority(taskPage);
                continue;
            }
            task.cancel(false);
            iterator.remove();
        }
        // The load priority is turned into a delay of 200 ms per step and passed to
        // DelayedDropListener. For example, priority 2 gives 400 ms and priority 0 gives none.
        int sleepMs = Math.max(0, view.getLoadPriority(page) * 200);
        PageLoadData data = new PageLoadData(page, items, maxPreviewWidth, maxPreviewHeight, new DelayedDropListener(view, sleepMs), new DropFinishedListener(view), view.iconCache);
        CallbackTask task = new CallbackTask(page, TaskType.LOAD_WIDGET_PREVIEW_DATA);
        task.state = view.getThreadPriority(page);
        // THREAD_POOL_EXECUTOR lets several pages load previews at once; each job sets its own
        // thread priority from task.state.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new PageLoadData[]{data});
        view.imageLoadTasks.add(task);
    }

    /**
     * Applies finished previews on the UI side. While loads are deferred, the data is queued in
     * deferredLoadTasks instead, and it is not cleaned up at that point.
     */
    static void onSyncWidgetPageItems(EditModePagedView view, PageLoadData data) {
        if (view.deferLoads) {
            view.deferredLoadTasks.add(data);
        } else {
            try {
                View pageView = view.getPageView(data.page);
                if (pageView instanceof PagedViewGridLayout) {
                    PagedViewGridLayout layout = (PagedViewGridLayout) pageView;
                    int count = data.items.size();
                    Resources res = view.launcher.getResources();
                    for (int i = 0; i < count; i++) {
                        // Child i is matched to item i because loadPageContent adds exactly one
                        // view per item, in slice order. A missing child is skipped, and the
                        // matching bitmap is then not applied.
                        PagedViewWidget widget = (PagedViewWidget) layout.getChildAt(i);
                        if (widget != null) {
                            Bitmap preview = (Bitmap) data.generatedImages.get(i);
                            widget.applyPreview(new FastBitmapDrawable(preview), false);
                            widget.setLabelColor(res.getColor(android.R.color.white));
                        }
                    }
                    // After new previews are set, hardware layers are rebuilt for the visible
                    // pages, and every other running task is re-ranked, since the page centre may
                    // have moved while this one loaded.
                    view.updateHardwareLayers();
                    for (CallbackTask task : (ArrayList<CallbackTask>) view.imageLoadTasks) {
                        task.state = view.getThreadPriority(task.kind);
                    }
                }
            } finally {
                // data.cleanup(false) runs even if applying the previews throws, so a failed page
                // still releases its load data.
                data.cleanup(false);
            }
        }
    }

    /**
     * Runs on the pool thread. Each item's preview is appended to generatedImages in item order,
     * which is the order onSyncWidgetPageItems reads them back in.
     */
    static void loadWidgetPreviewsInBackground(EditModePagedView view, CallbackTask task, PageLoadData data) {
        if (task != null) {
            android.os.Process.setThreadPriority(task.state);
        }
        ArrayList items = data.items;
        ArrayList images = data.generatedImages;
        int count = items.size();
        for (int i = 0; i < count; i++) {
            if (task != null) {
                if (task.isCancelled()) {
                    return;
                }
                // The priority is reapplied before each item, so a re-ranking from
                // onScrollPageChanged or getThreadPriority takes effect while the job is still
                // running.
                android.os.Process.setThreadPriority(task.state);
            }
            images.add(view.iconCache.getPreview(items.get(i)));
        }
    }

    /**
     * Static access to addSystemWidget for callers that hold this view only as a parameter.
     */
    static boolean placeSystemWidget(EditModePagedView view, AppInfo system, Object info, int[] coordinate) {
        return view.addSystemWidget(system, info, coordinate);
    }

    /**
     * Gives hardware layers to the visible pages plus one neighbour and removes them from every
     * other page. Layers are cleared in a first pass and created in a second, so outgoing layers
     * are released before new ones are built.
     */
    final void updateHardwareLayers() {
        if (Build.VERSION.SDK_INT >= 16) {
            int pageCount = getChildCount();
            getVisiblePages(tempVisiblePagesRange);
            int localStart = tempVisiblePagesRange[0];
            int localEnd = tempVisiblePagesRange[1];
            int i = -1;
            // If only one page is visible, the range grows by one page: towards the next page, or
            // towards the previous one at the last page. For example, [2,2] of 5 pages becomes
            // [2,3] and [4,4] becomes [3,4]. With several pages visible, the page after the first
            // is the extra one.
            if (localStart == localEnd) {
                if (localEnd < pageCount - 1) {
                    i = localEnd + 1;
                    localEnd = i;
                } else if (localStart > 0) {
                    i = localStart - 1;
                    localStart = i;
                }
            } else {
                i = localStart + 1;
            }

            View pageLayout;
            // A page keeps its layer when it lies in the range and is either the extra page or one
            // the pager would draw.
            for (int i2 = 0; i2 < pageCount; ++i2) {
                pageLayout = getPageView(i2);
                if (localStart > i2 || i2 > localEnd || (i2 != i && !shouldDrawChild(pageLayout))) {
                    pageLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }

            for (int i3 = 0; i3 < pageCount; ++i3) {
                pageLayout = getPageView(i3);
                if (localStart <= i3 && i3 <= localEnd && (i3 == i || shouldDrawChild(pageLayout))) {
                    if (pageLayout.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                        pageLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }
                }
            }
        }
    }

    /**
     * A load priority of 0 maps to thread priority 1, and any higher priority maps to 19, the
     * lowest on Android's scale (larger numbers mean lower priority).
     */
    final int getThreadPriority(int priority) {
        priority = getLoadPriority(priority);
        return priority > 0 ? priority > 1 ? 19 : 19 : 1;
    }

    /**
     * Distance of a page from the page being scrolled to (nextPage, or currentPage when no scroll
     * is under way), reduced by the distance of the task checked last in imageLoadTasks and never
     * below 0. For example, centre 2, page 5 and a last task at page 3 give 3 - 1 = 2; with no
     * tasks the result is 0.
     */
    final int getLoadPriority(int priority) {
        int threadPriorityCenter = currentPage;
        if (nextPage >= 0) {
            threadPriorityCenter = nextPage;
        }
        Iterator iterator = imageLoadTasks.iterator();
        int threadPriorityCenterDist = Integer.MAX_VALUE;
        // Each pass overwrites the distance, so the value kept is that of the last task in the
        // list.
        while (iterator.hasNext()) {
            threadPriorityCenterDist = Math.abs(((CallbackTask) iterator.next()).kind - threadPriorityCenter);
        }
        int priorityDist = Math.abs(priority - threadPriorityCenter);
        return priorityDist - Math.min(priorityDist, threadPriorityCenterDist);
    }

    @Override
    protected final void screenScrolled(int screenCenter) {
    }

    /**
     * Child views are hidden while the page measures and then shown again, so the page is measured
     * on its grid size alone against the content bounds.
     */
    private void measurePage(PageCellLayout page) {
        page.setGridSize(cellCountX, cellCountY);
        setChildrenVisibility(page, View.GONE);
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST);
        page.setMinimumWidth(contentWidth);
        page.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        setChildrenVisibility(page, View.VISIBLE);
    }

    private PageCellLayout createPage() {
        return new PageCellLayout(launcher, this, null);
    }

    /**
     * Only checks that a span fits on the workspace screen that is pending or current; the found
     * cell is discarded. It returns false when that screen has no id or layout, and it shows the
     * out-of-space message, in its hotseat form when the layout is the hotseat, if the span does
     * not fit.
     */
    private boolean tryPlaceOnWorkspace(int cellX, int cellY, int spanX, int spanY) {
        int[] arr = new int[]{cellX, cellY};
        Workspace workspace = launcher.workspace;
        int page = workspace.getPendingPage();
        // A pending page of -1 means none, so the current screen is used.
        long container = workspace.getIdForScreen((CellLayout) workspace.getChildAt(page == -1 ? workspace.getCurrentScreen() : page));
        if (container < 0) {
            return false;
        }
        CellLayout layout = launcher.getCellLayout(-100, container);
        if (layout == null) {
            return false;
        }
        if (!layout.findCellForSpan(arr, spanX, spanY)) {
            launcher.showOutOfSpaceMessage(launcher.isHotseatLayout(layout));
            return false;
        }
        return true;
    }

    /**
     * Adds a launcher widget to the pending or current screen. It returns false when that screen
     * has no id; otherwise it returns what Launcher.addCustomWidget returns, after reporting a
     * statistics event for the known widget types.
     */
    private boolean addSystemWidget(AppInfo system, Object info, int[] coordinate) {
        int[] spanXY = new int[]{system.spanX, system.spanY};
        Workspace workspace = launcher.workspace;
        int page = workspace.getPendingPage();
        long container = workspace.getIdForScreen((CellLayout) workspace.getChildAt(page == -1 ? workspace.getCurrentScreen() : page));
        if (container < 0) {
            return false;
        }
        // Without a coordinate, {-1, -1} is passed and the cell is left for addCustomWidget to
        // choose.
        if (coordinate == null) {
            coordinate = new int[]{-1, -1};
        }
        boolean finish = launcher.addCustomWidget((PendingAddCustomWidgetInfo) info, -100, container, coordinate, spanXY);
        String value = null;
        // Types with no case here add the widget but report no event.
        switch (system.type) {
            case 8080:
                value = "KKCleaner";
                break;
            case 8081:
                value = "KKSearch";
                break;
            case 8083:
                value = "KKWeather";
                break;
            case 8087:
                value = "KKFrame";
                break;
            case 8089:
                value = "KKSwitch";
                break;
            case 8090:
                value = "KKAnalogClock";
                break;
            case 8091:
                value = "KKFreeStyle";
                break;
            case 8092:
                value = "KKBoost";
                break;
            case 8093:
                value = "KKDigitalClock";
                break;
        }
        if (value != null) {
            StatsReporter.reportEventWithParam(launcher, "EditModePageView", "Widget_" + value);
        }
        return finish;
    }

    /**
     * Enables drawing caches on every page between the two indexes, in either order and clamped to
     * the existing pages. For example, (-1, 1) with 3 pages covers pages 0 and 1.
     */
    private void enableChildrenCache(int fromPage, int toPage) {
        int low = Math.min(fromPage, toPage);
        int high = Math.max(fromPage, toPage);
        int count = getChildCount();
        int start = Math.max(low, 0);
        int end = Math.min(high, count - 1);
        for (; start <= end; start++) {
            View child = getPageView(start);
            if (child instanceof CellLayout) {
                CellLayout layout = (CellLayout) child;
                layout.setChildrenDrawnWithCacheEnabled(true);
                layout.setChildrenDrawingCacheEnabled(true);
            } else if (child instanceof PagedViewGridLayout) {
                PagedViewGridLayout grid = (PagedViewGridLayout) child;
                grid.setChildrenDrawnWithCacheEnabled(true);
                grid.setChildrenDrawingCacheEnabled(true);
            }
        }
    }

    /**
     * With cancel false, whatever the pending state holds is released: the posted runnables for
     * state 0, the allocated id and configure runnable for state 1, the id and the bound view in
     * the drag layer for state 2. With cancel true, only the fields below are reset, which is the
     * path for a successful drop.
     */
    private void cancelPendingWidget(boolean cancel) {
        if (!cancel) {
            LauncherWidgetInfo info = pendingWidgetInfo;
            pendingWidgetInfo = null;
            if (pendingWidgetState == 0) {
                removeCallbacks(bindRunnable);
                removeCallbacks(configureRunnable);
            } else if (pendingWidgetState == 1) {
                if (pendingWidgetId != -1) {
                    launcher.getAppWidgetHost().deleteAppWidgetId(pendingWidgetId);
                }
                removeCallbacks(configureRunnable);
            } else if (pendingWidgetState == 2) {
                if (pendingWidgetId != -1) {
                    launcher.getAppWidgetHost().deleteAppWidgetId(pendingWidgetId);
                }
                // In state 2 the saved info is expected to hold the bound view; the drag layer
                // must drop it, or it would stay on screen.
                AppWidgetHostView widget = info.boundWidget;
                launcher.getDragLayer().removeView(widget);
            }
        }
        // These resets run in both modes, so after any call nothing is pending and no widget keeps
        // the short-press target.
        pendingWidgetState = -1;
        pendingWidgetId = -1;
        pendingWidgetInfo = null;
        PagedViewWidget.resetShortPressTarget();
    }

    /**
     * Prepares a system app widget on short press, so a drag can start at once. Any earlier
     * pending widget is released first, and the tag is copied so the prepared state does not touch
     * the tag shared by the grid view.
     */
    @Override
    public final void startWidgetConfigure(View widget) {
        if (pendingWidgetInfo != null) {
            cancelPendingWidget(false);
        }
        PendingAddItemInfo info = (PendingAddItemInfo) widget.getTag();
        if (info instanceof LauncherWidgetInfo) {
            LauncherWidgetInfo widgetInfo = new LauncherWidgetInfo((LauncherWidgetInfo) widget.getTag());
            pendingWidgetInfo = widgetInfo;
            AppWidgetProviderInfo provider = widgetInfo.info;
            int minWidth;
            int minHeight;
            int maxWidth;
            int maxHeight;
            Bundle options;
            // On API 17 and later, size options for the widget are built in dp: the span's size
            // range minus the provider's default padding. Before API 17 no options are passed.
            if (Build.VERSION.SDK_INT >= 17) {
                WidgetResizeHelper.getWidgetSizeRanges(launcher, widgetInfo.spanX, widgetInfo.spanY, widgetPaddingRect);
                Rect paddingRect = AppWidgetHostView.getDefaultPaddingForWidget(launcher, widgetInfo.componentName, null);
                int hSpaceOffset = paddingRect.left + paddingRect.right;
                int vSpaceOffset = paddingRect.top + paddingRect.bottom;
                float density = getResources().getDisplayMetrics().density;
                // The padding is in pixels and is converted to dp by dividing by density. For
                // example, 8 + 8 px at density 2 removes 8 dp from each bound.
                int xPaddingOffset = (int) (hSpaceOffset / density);
                int yPaddingOffset = (int) (vSpaceOffset / density);
                options = new Bundle();
                minWidth = widgetPaddingRect.left - xPaddingOffset;
                minHeight = widgetPaddingRect.top - yPaddingOffset;
                maxWidth = widgetPaddingRect.right - xPaddingOffset;
                maxHeight = widgetPaddingRect.bottom - yPaddingOffset;
                options.putInt("appWidgetMinWidth", minWidth);
                options.putInt("appWidgetMinHeight", minHeight);
                options.putInt("appWidgetMaxWidth", maxWidth);
                options.putInt("appWidgetMaxHeight", maxHeight);
            } else {
                options = null;
            }
            // A widget with a configure activity only keeps the options on its info and returns;
            // no runnables are posted and the state stays -1.
            if (provider.configure != null) {
                widgetInfo.bindOptions = options;
                return;
            }
            // Both runnables are posted in order on the view's handler, so binding runs before the
            // view is added; cancelPendingWidget removes both while the state is 0.
            pendingWidgetState = 0;
            bindRunnable = new WidgetBindRunnable(this, options, widgetInfo);
            post(bindRunnable);
            configureRunnable = new AddWidgetViewRunnable(this, provider, widgetInfo);
            post(configureRunnable);
        }
    }

    /**
     * Running preview jobs are cancelled when the view leaves the window, and their pages are
     * marked for reload.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelLoadTasks();
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        super.onPageViewAdded(child);
    }

    /**
     * Each cancelled task's page is marked dirty and emptied, so the pager reloads it later
     * instead of showing a half-filled grid. Queued and deferred load data is dropped too.
     */
    private void cancelLoadTasks() {
        Iterator iterator = imageLoadTasks.iterator();
        while (iterator.hasNext()) {
            CallbackTask imageLoadTask = (CallbackTask) iterator.next();
            imageLoadTask.cancel(false);
            iterator.remove();
            dirtyPageContent.set(imageLoadTask.kind, true);
            View v = getPageView(imageLoadTask.kind);
            if (v instanceof PagedViewGridLayout) {
                ((PagedViewGridLayout) v).removeAllViewsOnPage();
            }
        }
        deferredLoadTasks.clear();
        pendingLoadTasks.clear();
    }

    /**
     * While a page moves, or when asked to ignore that check, the neighbour-based layer update is
     * used. Otherwise every page's layers are turned off on API 16 and later and turned on below
     * it.
     */
    private void updateLayerTypes(boolean ignoreScrollingHint) {
        boolean hintScrolling;
        if (ignoreScrollingHint || isPageMoving()) {
            hintScrolling = true;
        } else {
            hintScrolling = false;
        }
        if (hintScrolling) {
            updateHardwareLayers();
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CellLayout) {
                CellLayout cellLayout = (CellLayout) child;
                if (Build.VERSION.SDK_INT >= 16) {
                    cellLayout.enableHardwareLayers(false);
                } else {
                    cellLayout.enableHardwareLayers(true);
                }
            } else if (child instanceof PagedViewGridLayout) {
                PagedViewGridLayout widgetPage = (PagedViewGridLayout) child;
                if (Build.VERSION.SDK_INT >= 16) {
                    widgetPage.setLayerType(View.LAYER_TYPE_NONE, null);
                } else {
                    widgetPage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
        }
    }

    @Override
    protected final void onAttachPageViews() {
        super.onAttachPageViews();
        // With hardware acceleration, the attach path goes through the layer update. Without
        // acceleration, drawing caches are enabled for the pages between current and next, or for
        // the neighbours of the current page.
        if (isHardwareAccelerated()) {
            updateLayerTypes(true);
        } else if (nextPage != -1) {
            enableChildrenCache(currentPage, nextPage);
        } else {
            enableChildrenCache(currentPage - 1, currentPage + 1);
        }
    }

    /**
     * Reverses what onAttachPageViews enabled: layers through updateLayerTypes with hardware
     * acceleration, drawing caches otherwise.
     */
    @Override
    protected final void onDetachPageViews() {
        super.onDetachPageViews();
        if (isHardwareAccelerated()) {
            updateLayerTypes(false);
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof CellLayout) {
                    CellLayout cellLayout = (CellLayout) child;
                    cellLayout.setChildrenDrawnWithCacheEnabled(false);
                    if (!isHardwareAccelerated()) {
                        cellLayout.setChildrenDrawingCacheEnabled(false);
                    }
                } else if (child instanceof PagedViewGridLayout) {
                    PagedViewGridLayout widgetPage = (PagedViewGridLayout) child;
                    widgetPage.setChildrenDrawnWithCacheEnabled(false);
                    if (!isHardwareAccelerated()) {
                        widgetPage.setChildrenDrawingCacheEnabled(false);
                    }
                }
            }
        }
        // All pages are drawn on the next frame, and the pending item index is dropped, so a later
        // measure pass starts from page 0.
        forceDrawAllChildrenNextFrame = true;
        pendingPage = -1;
    }

    /**
     * Icons are dragged by the workspace's shared drag. Widgets need a drag bitmap built here, and
     * the drag is refused when the preview has not loaded yet or an app widget was not prepared by
     * startWidgetConfigure.
     */
    @Override
    protected final boolean beginDragItem(View view) {
        if (!super.beginDragItem(view)) {
            return false;
        }
        if (view instanceof PagedViewIcon) {
            launcher.workspace.onDragStartedWithItem(view);
            launcher.workspace.beginDragShared(view, this);
        } else if (view instanceof PagedViewWidget) {
            Bitmap b;
            float scale = 1.0f;
            // Set before the checks so onDragEndCleanup does not release the widget prepared for
            // this drag; it is cleared again when the drag is refused for lack of a preview.
            dragStarted = true;
            ImageView image = (ImageView) view.findViewById(R.id.widget_preview);
            PendingAddItemInfo target = (PendingAddItemInfo) view.getTag();
            Point registrationOffset = null;
            if (image.getDrawable() == null) {
                dragStarted = false;
                return false;
            }
            // The drag uses the prepared copy, not the grid view's tag, so the spans and bind
            // state set up by the short press travel with the drag.
            if (target instanceof LauncherWidgetInfo) {
                if (pendingWidgetInfo == null) {
                    return false;
                }
                LauncherWidgetInfo createWidgetInfo = pendingWidgetInfo;
                int spanX = createWidgetInfo.spanX;
                int spanY = createWidgetInfo.spanY;
                int[] size2 = launcher.workspace.estimateItemSize(spanX, spanY, true);
                FastBitmapDrawable preview = (FastBitmapDrawable) image.getDrawable();
                // The preview may grow to 1.25 times its size on screen but not beyond the
                // estimated workspace size. For example, a 200 px preview and an estimate of 220
                // px give a 220 px limit.
                int maxWidth = Math.min((int) (preview.getIntrinsicWidth() * 1.25f), size2[0]);
                int maxHeight = Math.min((int) (preview.getIntrinsicHeight() * 1.25f), size2[1]);
                int[] size = new int[1];
                Slog.debug("apply_widget", "apply_widget_00");
                b = iconCache.generateWidgetPreview(createWidgetInfo.componentName, createWidgetInfo.previewImage, createWidgetInfo.icon, spanX, spanY, maxWidth, null, size);
                int i = Math.min(size[0], this.iconCache.maxWidthForWidgetPreview(spanX));
                // scale maps the rendered bitmap to the width it will have on the workspace. When
                // that width is smaller than the preview on screen, the registration offset
                // centres it; for example, a 200 px preview and a width of 160 give an offset of
                // 20.
                scale = ((float) i) / b.getWidth();
                if (i < preview.getIntrinsicWidth()) {
                    registrationOffset = new Point((preview.getIntrinsicWidth() - i) / 2, 0);
                } else {
                    registrationOffset = null;
                }
                target = createWidgetInfo;
            } else if (target instanceof PendingAddCustomWidgetInfo) {
                PendingAddCustomWidgetInfo customInfo = (PendingAddCustomWidgetInfo) view.getTag();
                int spanX = target.spanX;
                int spanY = target.spanY;
                int[] size2 = launcher.workspace.estimateItemSize(spanX, spanY, true);
                FastBitmapDrawable preview = (FastBitmapDrawable) image.getDrawable();
                int maxWidth = Math.min((int) (preview.getIntrinsicWidth() * 1.25f), size2[0]);
                int maxHeight = Math.min((int) (preview.getIntrinsicHeight() * 1.25f), size2[1]);
                int[] size = new int[1];
                Slog.debug("apply_widget", "apply_widget_00");
                // Launcher widgets render their preview from the launcher's own component with the
                // preview resource of their widget kind; a null bitmap refuses the drag.
                b = iconCache.generateWidgetPreview(new ComponentName(launcher, Launcher.class), WidgetFactory.getPreviewResId(customInfo.customWidget), R.mipmap.ic_launcher_home, spanX, spanY, maxWidth, null, size);
                if (b == null) {
                    return false;
                }
                int i = Math.min(size[0], this.iconCache.maxWidthForWidgetPreview(spanX));
                scale = ((float) i) / b.getWidth();
                if (i < preview.getIntrinsicWidth()) {
                    registrationOffset = new Point((preview.getIntrinsicWidth() - i) / 2, 0);
                }
            } else {
                // Shortcuts are dragged as their full-resolution icon, drawn into a fresh bitmap
                // of the icon's size, and their span is forced to 1 by 1.
                PendingAddShortcutInfo info = (PendingAddShortcutInfo) view.getTag();
                Drawable preview = iconProvider.getFullResIcon(info.shortcutActivityInfo);
                b = Bitmap.createBitmap(preview.getIntrinsicWidth(), preview.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                canvas.setBitmap(b);
                canvas.save();
                ShortcutRemover.renderDrawableToBitmap(preview, b, 0, 0, preview.getIntrinsicWidth(), preview.getIntrinsicHeight());
                canvas.restore();
                canvas.setBitmap(null);
                target.spanY = 1;
                target.spanX = 1;
                registrationOffset = null;
            }
            // Alpha clipping is used for everything except an app widget whose preview image is 0.
            boolean clipAlpha = !(target instanceof LauncherWidgetInfo) || ((LauncherWidgetInfo) target).previewImage != 0;
            // A same-size copy of the bitmap goes to the workspace's drag-start step and the
            // original to startDrag; both are recycled once startDrag has returned.
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(b, b.getWidth(), b.getHeight(), false);
            launcher.showEditModePanel(false);
            launcher.workspace.onDragStartedWithItemInfo(target, createScaledBitmap, clipAlpha);
            dragController.startDrag(image, b, this, target, DragController.DRAG_ACTION_COPY, registrationOffset, scale);
            createScaledBitmap.recycle();
            b.recycle();
        }
        return true;
    }

    /**
     * Fills a wallpaper page with wallpaperColumns by wallpaperRows fixed-size cells. Each item is
     * tagged with its WallpaperItem, which is the value onClick switches on.
     */
    private void bindWallpaperPage(int page) {
        int numItemsPerPage = this.wallpaperColumns * this.wallpaperRows;
        ArrayList<Object> items = new ArrayList<>();
        // Cell width and height are the content size minus padding and gaps, split evenly. For
        // example, width 900, no padding, gap 5 and 3 columns give (900 - 10) / 3 = 296.
        int cellWidth3 = (this.contentWidth - pageLayoutPaddingLeft - pageLayoutPaddingRight - (this.wallpaperColumns - 1) * this.cellGap) / this.wallpaperColumns;
        int cellWidth2 = (this.contentHeight - pageLayoutPaddingTop - pageLayoutPaddingBottom - (this.wallpaperRows - 1) * this.cellGap) / this.wallpaperRows;
        int offset = page * numItemsPerPage;
        for (int i = offset; i < Math.min(offset + numItemsPerPage, this.wallpaperItems.size()); i++) {
            items.add(this.wallpaperItems.get(i));
        }
        PagedViewGridLayout gridLayout = (PagedViewGridLayout) getPageView(page);
        gridLayout.setColumnCount(gridLayout.getCellCountX());
        Resources resources = this.launcher.getResources();
        for (offset = 0; offset < items.size(); offset++) {
            Object data = items.get(offset);
            PagedViewWidget widget = (PagedViewWidget) this.inflater.inflate(R.layout.editmode_wallpaper, gridLayout, false);
            if (data instanceof WallpaperItem) {
                FastBitmapDrawable drawable = new FastBitmapDrawable(BitmapFactory.decodeResource(getResources(), ((WallpaperItem) data).previewResId));
                widget.applyPreview(drawable, false);
                TextView appName = (TextView) widget.findViewById(R.id.widget_name);
                if (appName != null) {
                    appName.setText(((WallpaperItem) data).title);
                }
                widget.setLabelColor(resources.getColor(android.R.color.white));
                widget.setTag(data);
            }
            widget.setOnClickListener(this);
            widget.setOnKeyListener(this);
            // Items fill the grid row by row: with 3 columns, offset 4 goes to column 1, row 1.
            // 8388659 is Gravity.START | Gravity.TOP, and only cells after the first in a row or
            // column get a gap margin.
            int x = offset % this.wallpaperColumns;
            int y = offset / this.wallpaperColumns;
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(y, GridLayout.TOP), GridLayout.spec(x, GridLayout.TOP));
            params.width = cellWidth3;
            params.height = cellWidth2;
            params.setGravity(8388659);
            if (x > 0) {
                params.leftMargin = this.cellGap;
            }
            if (y > 0) {
                params.topMargin = this.cellGap;
            }
            gridLayout.addView(widget, params);
        }
    }

    /**
     * Cancels all preview jobs, then empties every page: grid pages are also marked dirty so they
     * reload, while cell pages are only cleared.
     */
    public final void refreshAllPages() {
        cancelLoadTasks();
        int pageCount = getChildCount();
        for (int j = 0; j < pageCount; j++) {
            View v = getPageView(j);
            if (v instanceof PagedViewGridLayout) {
                ((PagedViewGridLayout) v).removeAllViewsOnPage();
                dirtyPageContent.set(j, true);
            } else if (v instanceof PageCellLayout) {
                ((PageCellLayout) v).clearPage();
            }
        }
    }

    /**
     * Before the first setup pass only a layout is requested, so onMeasure does the first setup;
     * after it, running jobs are cancelled and the pages are invalidated to pick up the new lists.
     */
    private void refreshPages() {
        updatePageCounts();
        if (isDataReady()) {
            cancelLoadTasks();
            invalidateOnDataChange();
            return;
        }
        requestLayout();
    }

    /**
     * Icons are folder templates (item type 1) or apps; widget-grid entries are launcher widgets,
     * pickers or wallpapers. A widget-grid click also plays a short bounce on its preview,
     * whatever the entry did.
     */
    @Override
    public void onClick(View view) {
        if (view instanceof PagedViewIcon) {
            AppInfoItem info = (AppInfoItem) view.getTag();
            if (info.itemType == 1) {
                if (info.folderType == 256) {
                    // The app chooser opens empty, with the hidden apps passed in; 35 is the
                    // request code the launcher gets the result under.
                    ChoseAppsActivity.startForResult(launcher, new ArrayList(), AppSettings.getHiddenApps(launcher), launcher.getString(R.string.select_drawer_folder_apps_title), 35);
                    StatsReporter.reportEventWithParam(launcher, "EditModePageView", "Apps_Folder");
                } else if (info.folderType == 257) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(launcher);
                    // On the first use only the intro dialog is shown and nothing is created; the
                    // preference is read before the dialog, so the same click cannot also open the
                    // chooser.
                    boolean superIntroShown = prefs.getBoolean("KEY_EVER_INTRO_SUPER_FOLDER", false);
                    if (!superIntroShown) {
                        DialogBuilder builder = new DialogBuilder(launcher);
                        builder.setTitle(R.string.editmode_super_folder_title).setMessage(R.string.super_folder_intro_text).setPositiveButton(R.string.got_it, new SuperFolderIntroClickListener(this, prefs, builder));
                        builder.show();
                        builder.setCancelable(false).setCanceledOnTouchOutside(false);
                    }
                    // After the intro, a locked feature opens the upgrade dialog; otherwise the
                    // chooser opens under request code 36. The statistics event is reported in
                    // every case.
                    if (superIntroShown) {
                        if (!ProFeatureStore.isUnlocked(launcher, "pref_super_folder")) {
                            IntentUtils.showPrimeDialog(launcher, "pref_super_folder");
                        } else {
                            LauncherSetting.trackEvent("EditModePagedView", "AddSuperFolder", launcher);
                            ChoseAppsActivity.startForResult(launcher, new ArrayList(), AppSettings.getHiddenApps(launcher), launcher.getString(R.string.select_drawer_folder_apps_title), 36);
                        }
                    }
                    StatsReporter.reportEventWithParam(launcher, "EditModePageView", "Apps_Superfolder");
                } else if (info.folderType == 258) {
                    // A disabled private folder and an existing private folder each only show a
                    // notice; only otherwise does the chooser open, preselected with the stored
                    // private-folder apps, under request code 69.
                    boolean privateOpened = AppSettings.isPrivateFolderEnabled(launcher);
                    if (!privateOpened) {
                        new DialogBuilder(launcher).setTitle(R.string.notice).setMessage(R.string.private_folder_enable_dialog_msg).setNegativeButton(R.string.ok, null).show();
                    } else if (LauncherModel.hasPrivateFolder()) {
                        new DialogBuilder(launcher).setTitle(R.string.notice).setMessage(R.string.private_folder_ishave_dialog_msg).setNegativeButton(R.string.got_it, null).show();
                    } else {
                        ChoseAppsActivity.startForResult(launcher, IntentUtils.parseComponentList(AppSettings.getPrivateFolderApps(launcher)), null, launcher.getString(R.string.pref_common_select_application_title), 69);
                    }
                    StatsReporter.reportEventWithParam(launcher, "EditModePageView", "Apps_PrivateFolder");
                } else if (info.folderType == 259) {
                    // Only one most-used folder may exist. A new one is created in the first free
                    // cell of the pending or current screen, and its id is saved so later code can
                    // find it.
                    if (LauncherModel.hasMostUseFolder()) {
                        new DialogBuilder(launcher).setTitle(R.string.notice).setMessage(R.string.mostuse_folder_ishave_dialog_msg).setNegativeButton(R.string.got_it, null).show();
                    } else {
                        List recommendedApps = DrawerUpdater.getInstance(launcher).getRecentApps();

                        Workspace workspace = launcher.workspace;
                        int page = workspace.getPendingPage();
                        CellLayout cellLayout = (CellLayout) workspace.getChildAt(page == -1 ? workspace.getCurrentScreen() : page);
                        long container = workspace.getIdForScreen(cellLayout);
                        if (container >= 0) {
                            int[] cellXY = new int[2];
                            boolean success = cellLayout.findVacantCell(cellXY, 1);
                            int cellX = cellXY[0];
                            int cellY = cellXY[1];
                            if (success) {
                                FolderIcon folderIcon = launcher.addFolder(cellLayout, container, cellX, cellY);
                                AppSettings.setMostUseFolderId(launcher, folderIcon.getInfo().id);

                                String excludePackages = AppSettings.getHiddenApps(launcher);
                                String excludeComponents = AppSettings.getPrivateFolderApps(launcher);
                                // Recent apps are added in reverse list order. Empty entries, apps
                                // in hidden packages and components listed in the private-folder
                                // setting are skipped; that setting is matched on the flattened
                                // component name followed by ";".
                                for (int i = recommendedApps.size() - 1; i >= 0; i--) {
                                    if (!((String) recommendedApps.get(i)).isEmpty()) {
                                        ComponentName component = ComponentName.unflattenFromString((String) recommendedApps.get(i));
                                        ItemInfo2 info2 = new ItemInfo2(component, iconProvider);
                                        if (!Launcher.isHiddenPackage(excludePackages, component.getPackageName())
                                                && !excludeComponents.contains(component.flattenToString() + ";")) {
                                            folderIcon.addItem(info2);
                                        }
                                    }
                                }

                                // nothing recent to show: fill the folder with the hotseat apps
                                if (folderIcon.getInfo().contents.size() == 0) {
                                    AppItemTag tag;
                                    int i = 0;
                                    // Only workspace items of type ItemInfo2 in container -101
                                    // that are not hidden and have a component intent are copied
                                    // in.
                                    while (i < LauncherModel.workspaceItems.size()) {
                                        tag = (AppItemTag) LauncherModel.workspaceItems.get(i);
                                        if (tag instanceof ItemInfo2 && tag.container == -101 && !launcher.isHiddenApp((ItemInfo2) tag) && tag.getIntent() != null && tag.getIntent().getComponent() != null) {
                                            folderIcon.addItem(new ItemInfo2(tag.getIntent().getComponent(), iconProvider));
                                        }
                                        i++;
                                    }
                                }
                            } else {
                                launcher.showOutOfSpaceMessage(false);
                            }
                        }
                    }
                } else if (info.folderType == 260) {
                    // The game folder follows the same intro rule as the super folder. Once the
                    // intro has been seen, a stored game folder only shows a notice; otherwise a
                    // non-cancelable wait dialog is shown while LoadItemsTask runs on the pool.
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(launcher);
                    boolean gameIntroShown = prefs.getBoolean("KEY_EVER_INTRO_GAMEBOOST_FOLDER", false);
                    if (!gameIntroShown) {
                        DialogBuilder builder = new DialogBuilder(launcher);
                        builder.setTitle(R.string.notice).setMessage(R.string.editmode_gameboost_folder_msg).setPositiveButton(R.string.got_it, new GameBoostIntroClickListener(this, prefs, builder));
                        builder.show();
                        builder.setCanceledOnTouchOutside(false);
                        builder.setCancelable(false);
                    }
                    if (gameIntroShown) {
                        if (AppSettings.getGameFolderApps(launcher).length > 0) {
                            new DialogBuilder(launcher).setTitle(R.string.notice).setMessage(R.string.game_folder_exist).setNegativeButton(R.string.got_it, null).show();
                        } else {
                            ProgressDialog pd = new ProgressDialog(launcher, R.style.HoloLightAlertDialog);
                            pd.setMessage(getResources().getString(R.string.please_wait));
                            pd.show();
                            pd.setCancelable(false);
                            new LoadItemsTask(this, pd).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null});
                        }
                    }
                    StatsReporter.reportEventWithParam(launcher, "EditModePageView", "Apps_GameBoostFolder");
                } else if (info.folderType == 261) {
                    // Nine entries, each an icon, a title and an intent built from the launcher's
                    // package and an action key; the launcher then creates the tool box folder
                    // from that list.
                    Resources res = launcher.getResources();
                    ArrayList items = new ArrayList<>();
                    ItemInfo2 batteryInfo = new ItemInfo2();
                    batteryInfo.setIcon(BadgeRenderer.createIconBitmap(res.getDrawable(R.drawable.ic_battery_icon), launcher));
                    batteryInfo.title = res.getString(R.string.battery);
                    batteryInfo.intent = IntentUtils.buildIntent(launcher.getPackageName(), "battery");
                    items.add(batteryInfo);
                    ItemInfo2 appmanagerInfo = new ItemInfo2();
                    appmanagerInfo.setIcon(BadgeRenderer.createIconBitmap(res.getDrawable(R.drawable.ic_tool_box_app_manage), launcher));
                    appmanagerInfo.title = res.getString(R.string.menu_appsmanager);
                    appmanagerInfo.intent = IntentUtils.buildIntent(launcher.getPackageName(), "apps_manager");
                    items.add(appmanagerInfo);
                    ItemInfo2 dataUsageInfo = new ItemInfo2();
                    dataUsageInfo.setIcon(BadgeRenderer.createIconBitmap(res.getDrawable(R.drawable.ic_tool_box_data_usage), launcher));
                    dataUsageInfo.title = res.getString(R.string.switch_apnswitch);
                    dataUsageInfo.intent = IntentUtils.buildIntent(launcher.getPackageName(), "usage_data");
                    items.add(dataUsageInfo);
                    ItemInfo2 t9Info = new ItemInfo2();
                    t9Info.setIcon(BadgeRenderer.createIconBitmap(res.getDrawable(R.drawable.tnine_search), launcher));
                    t9Info.title = res.getString(R.string.t9_search);
                    t9Info.intent = IntentUtils.buildIntent(launcher.getPackageName(), "t9_search");
                    items.add(t9Info);

                    ItemInfo2 editModeInfo = new ItemInfo2();
                    editModeInfo.setIcon(BadgeRenderer.createIconBitmap(res.getDrawable(R.drawable.ic_edit_mode), launcher));
                    editModeInfo.title = res.getString(R.string.shortcut_edit_mode);
                    editModeInfo.intent = IntentUtils.buildIntent(launcher.getPackageName(), "launcher_edit_mode");
                    items.add(editModeInfo);

                    ItemInfo2 tunrOffInfo = new ItemInfo2();
                    tunrOffInfo.setIcon(BadgeRenderer.createIconBitmap(res.getDrawable(R.drawable.ic_turn_off_screen), launcher));
                    tunrOffInfo.title = res.getString(R.string.shortcut_turn_off_screen);
                    tunrOffInfo.intent = IntentUtils.buildIntent(launcher.getPackageName(), "turn_off_screen");
                    items.add(tunrOffInfo);

                    ItemInfo2 gesturesInfo = new ItemInfo2();
                    gesturesInfo.setIcon(BadgeRenderer.createIconBitmap(res.getDrawable(R.drawable.ic_gestures), launcher));
                    gesturesInfo.title = res.getString(R.string.setting_guesture_and_buttons);
                    gesturesInfo.intent = IntentUtils.buildIntent(launcher.getPackageName(), "gestures");
                    items.add(gesturesInfo);

                    ItemInfo2 switchInfo = new ItemInfo2();
                    switchInfo.setIcon(BadgeRenderer.createIconBitmap(res.getDrawable(R.drawable.ic_switch), launcher));
                    switchInfo.title = res.getString(R.string.launcher_switch);
                    switchInfo.intent = IntentUtils.buildIntent(launcher.getPackageName(), "setting_switch");
                    items.add(switchInfo);


                    ItemInfo2 lockDesktopInfo = new ItemInfo2();
                    lockDesktopInfo.setIcon(BadgeRenderer.createIconBitmap(res.getDrawable(R.drawable.desktop_unlock), launcher));
                    lockDesktopInfo.title = res.getString(R.string.setting_desktop_lock);
                    lockDesktopInfo.intent = IntentUtils.buildIntent(launcher.getPackageName(), "desktop_lock_switch");
                    items.add(lockDesktopInfo);

                    launcher.addToolBoxFolder(items);
                }
            } else {
                // App icons become shortcuts in the first free cell of the pending or current
                // screen; a full screen shows the out-of-space message, and a screen with no id
                // does nothing.
                Intent intent = info.intent;
                Workspace workspace = launcher.workspace;
                int page = workspace.getPendingPage();
                CellLayout cellLayout = (CellLayout) workspace.getChildAt(page == -1 ? workspace.getCurrentScreen() : page);
                long container = workspace.getIdForScreen(cellLayout);
                if (container >= 0) {
                    int[] cellXY = new int[2];
                    boolean success = cellLayout.findVacantCell(cellXY, 1);
                    int cellX = cellXY[0];
                    int cellY = cellXY[1];
                    if (success) {
                        launcher.addShortcut(intent, -100, container, cellX, cellY);
                    } else {
                        launcher.showOutOfSpaceMessage(false);
                    }
                }
            }
        } else if (view instanceof PagedViewWidget) {
            // Types -1000, -1001 and -1002 open pickers. 8089 and 8092 are placed at once; 8087,
            // 8091, 8090 and 8081 first check for room and then open a style or settings screen.
            // Any other type is placed directly, and any exception in this handling is ignored.
            Object tag = view.getTag();
            if (tag instanceof PendingAddCustomWidgetInfo) {
                try {
                    PendingAddCustomWidgetInfo info = (PendingAddCustomWidgetInfo) tag;
                    if (info.customWidget.type == -1000) {
                        this.launcher.pickSystemWidget();
                        StatsReporter.reportEventWithParam(this.launcher, "EditModePageView", "Widget_SystemWidget");
                    } else if (info.customWidget.type == -1001) {
                        this.launcher.pickSystemShortcut();
                        StatsReporter.reportEventWithParam(this.launcher, "EditModePageView", "Widget_SystemAction");
                    } else if (info.customWidget.type == -1002) {
                        IntentUtils.startShortcutPicker(this.launcher);
                        StatsReporter.reportEventWithParam(this.launcher, "EditModePageView", "Widget_KKShortcut");
                    } else if (info.customWidget.type != 8087) {
                        if (info.customWidget.type == 8089) {
                            if (addSystemWidget(info.customWidget, info, null)) {
                                StatsReporter.reportEventWithParam(this.launcher, "EditModePageView", "Widget_KKSwitchWidget");
                            }
                        } else if (info.customWidget.type == 8091) {
                            // The entry is kept in pendingWidget before the room check, so it
                            // stays recorded even when the check fails and no screen opens.
                            this.pendingWidget = info;
                            if (tryPlaceOnWorkspace(this.pendingWidget.spanX, this.pendingWidget.spanY, this.pendingWidget.spanX, this.pendingWidget.spanY)) {
                                FreeStyleSelectStyleActivity.start(this.launcher, (int) LauncherApp.getSystemUiState().getBackgroundColor(), false);
                            }
                        } else if (info.customWidget.type == 8090) {
                            this.pendingWidget = info;
                            if (tryPlaceOnWorkspace(this.pendingWidget.spanX, this.pendingWidget.spanY, this.pendingWidget.spanX, this.pendingWidget.spanY)) {
                                ClockSettingActivity.start(this.launcher, 101, false);
                            }
                        } else if (info.customWidget.type == 8092) {
                            if (addSystemWidget(info.customWidget, info, null)) {
                                // The broadcast is sent only after the widget was actually placed.
                                this.launcher.sendBroadcast(new Intent("com.ol.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
                                StatsReporter.reportEventWithParam(this.launcher, "EditModePageView", "Widget_KKBoost");
                            }
                        } else if (info.customWidget.type == 8081) {
                            this.pendingWidget = info;
                            if (tryPlaceOnWorkspace(this.pendingWidget.spanX, this.pendingWidget.spanY, this.pendingWidget.spanX, this.pendingWidget.spanY)) {
                                SelectSearchStyleActivity.start(this.launcher, (int) LauncherApp.getSystemUiState().getBackgroundColor(), false);
                            }
                        } else {
                            addSystemWidget(info.customWidget, info, null);
                        }
                    } else {
                        this.pendingWidget = info;
                        if (tryPlaceOnWorkspace(this.pendingWidget.spanX, this.pendingWidget.spanY, this.pendingWidget.spanX, this.pendingWidget.spanY)) {
                            SelectRahmenActivity.start(this.launcher, (int) LauncherApp.getSystemUiState().getBackgroundColor(), false);
                        }
                    }
                } catch (Exception ex) {
                }
            } else if (tag instanceof WallpaperItem) {
                try {
                    // Wallpaper entries are dispatched on their type: system picker, system
                    // chooser, colour picker or live wallpaper; other types do nothing. Exceptions
                    // are ignored, like the widget path.
                    switch (((WallpaperItem) tag).type) {
                        case 48:
                            launcher.startWallpaperPicker();
                            StatsReporter.reportEventWithParam(launcher, "EditModePageView", "Wallpaper_SystemGird");
                            break;
                        case 49:
                            Intent intent = new Intent("android.intent.action.SET_WALLPAPER");
                            this.launcher.startActivity(Intent.createChooser(intent, this.launcher.getString(R.string.select_wallpaper)));
                            StatsReporter.reportEventWithParam(launcher, "EditModePageView", "Wallpaper_SystemList");
                            break;
                        case 50:
                            ColorPickerPreference cpp = new ColorPickerPreference(this.launcher);
                            cpp.setKey("pref_desktop_kk_color_wallpaper");
                            cpp.c();
                            cpp.b();
                            cpp.a(AppSettings.getColorWallpaper(launcher));
                            cpp.a();
                            // The colour picker starts from the saved colour wallpaper value, and
                            // PagedViewPrefListener receives the chosen value.
                            cpp.setOnPreferenceChangeListener(new PagedViewPrefListener(this));
                            StatsReporter.reportEventWithParam(launcher, "EditModePageView", "Wallpaper_KKColor");
                            break;
                        case 54:
                            IntentUtils.startLiveWallpaper(launcher, TransparentWpaperService.class);
                            StatsReporter.reportEventWithParam(launcher, "EditModePageView", "Wallpaper_TransLive");
                            break;
                        default:
                            break;
                    }
                } catch (Exception ex2) {
                }
            }
            // The preview moves down by the drag offset in 125 ms and back up in 100 ms, the two
            // played one after the other with an accelerating curve.
            float moveUpYOffset = getResources().getDimensionPixelSize(R.dimen.dragViewOffsetY);
            ImageView widgetPreview = (ImageView) view.findViewById(R.id.widget_preview);
            AnimatorSet jumpUpAnim = ViewStateHelper.createAnimatorSet();
            ValueAnimator jumpDownAnim = ViewStateHelper.ofFloat(widgetPreview, "translationY", new float[]{moveUpYOffset});
            jumpDownAnim.setDuration(125);
            ValueAnimator jumpUpAnim2 = ViewStateHelper.ofFloat(widgetPreview, "translationY", new float[]{0.0f});
            jumpUpAnim2.setDuration(100);
            jumpUpAnim.play(jumpDownAnim).before(jumpUpAnim2);
            jumpUpAnim.setInterpolator(new AccelerateInterpolator());
            jumpUpAnim.start();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Arrow keys and other key handling for every item are delegated to FocusHelper.
        return FocusHelper.handleKeyEvent(v, keyCode, event);
    }

    /**
     * The setup pass runs once, the first time data is not yet marked ready and both the app and
     * the widget lists are non-empty; otherwise this is a plain measure. Marking data ready first
     * keeps the later pass from repeating.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int i = 0;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (isDataReady() || appItems.isEmpty() || widgetItems.isEmpty()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setDataIsReady();
        setMeasuredDimension(widthSize, heightSize);
        if (iconCache == null) {
            iconCache = new ShortcutRemover(launcher);
        }
        cellLayout.setPadding(pageLayoutPaddingLeft, pageLayoutPaddingTop, pageLayoutPaddingRight, pageLayoutPaddingBottom);
        // Folder and app pages use a 4 by 3 grid and the wallpaper tab a 3 by 2 grid. Page counts
        // depend on these, so updatePageCounts must run after them.
        cellCountX = 4;
        cellCountY = 3;
        if (contentType == ContentType.WALLPAPERS) {
            cellCountX = 3;
            cellCountY = 2;
        }
        updatePageCounts();
        // The content area is the measured size minus this view's padding; every page and cell
        // size is derived from it.
        contentWidth = (getMeasuredWidth() - getPaddingLeft()) - getPaddingRight();
        contentHeight = (getMeasuredHeight() - getPaddingTop()) - getPaddingBottom();
        cellLayout.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST));
        int index = 0;
        // An index inside the app list is divided by apps per page; a larger index is taken as a
        // widget index past the apps. For example, with 40 apps and 12 per page, index 25 gives
        // page 2, and index 45 gives (45 - 40) / 4 = 1.
        if (this.pendingPage >= 0) {
            if (this.pendingPage < appItems.size()) {
                index = this.pendingPage / (cellCountX * cellCountY);
            } else {
                index = (this.pendingPage - appItems.size()) / (widgetColumns * widgetRows);
            }
        }
        invalidatePageData(Math.max(0, index), false);
        // Below API 16 every page is given a hardware layer here, while later versions manage
        // layers per visible page in updateHardwareLayers.
        if (Build.VERSION.SDK_INT < 16) {
            int count = getChildCount();
            while (i < count) {
                getPageView(i).setLayerType(View.LAYER_TYPE_HARDWARE, null);
                i++;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Formats "page of count" for the active tab, 1-based: page index 2 of 5 pages fills the
     * format with 3 and 5. Folders and apps share the apps format string.
     */
    @Override
    protected final String getPageCountLabel() {
        int m = nextPage != -1 ? nextPage : currentPage;
        int count = 0;
        int resId = R.string.apps_customize_apps_scroll_format;
        if (contentType == ContentType.FOLDERS) {
            count = folderPageCount;
        } else if (contentType == ContentType.APPLICATIONS) {
            count = appPageCount;
        } else if (contentType == ContentType.WIDGETS) {
            resId = R.string.apps_customize_widgets_scroll_format;
            count = widgetPageCount;
        } else if (contentType == ContentType.WALLPAPERS) {
            resId = R.string.wallpapers_tab_label;
            count = wallpaperPageCount;
        } else {
            throw new RuntimeException("Invalid ContentType");
        }
        Context context = getContext();
        Object[] objArr = new Object[2];
        objArr[0] = Integer.valueOf(m + 1);
        objArr[1] = Integer.valueOf(count);
        return String.format(context.getString(resId), objArr);
    }

    @Override
    protected final void updateIndicatorState(boolean isShortlyPaged) {
        super.updateIndicatorState(isShortlyPaged);
        PageIndicator indicator = getPageIndicator();
        if (indicator != null) {
            indicator.setMode(PageIndicator.DEFAULT_MODE);
        }
    }

    /**
     * First page in the load window: two pages before the current one, moved back so the window
     * can hold up to 5 pages, and never below 0. For example, page 3 of 10 gives 1 and page 9 of
     * 10 gives 5.
     */
    @Override
    protected final int getPreviousPageBound(int page) {
        int pageCount = getChildCount();
        return Math.max(Math.min(page - 2, pageCount - Math.min(pageCount, 5)), 0);
    }

    /**
     * Last page in the load window: two pages after the current one, stretched so the window can
     * reach 5 pages, and never past the last page. For example, page 0 of 10 gives 4 and page 3 of
     * 10 gives 5.
     */
    @Override
    protected final int getVisiblePageEnd(int page) {
        int pageCount = getChildCount();
        return Math.min(Math.max(page + 2, Math.min(pageCount, 5) - 1), pageCount - 1);
    }

    @Override
    public final View getPageView(int page) {
        return getChildAt(childIndexForPage(page));
    }

    /**
     * Pages are stored in reverse child order: with 5 children, page 0 is child 4 and page 4 is
     * child 0. getPageView and every page lookup go through this mapping.
     */
    @Override
    protected final int childIndexForPage(int page) {
        return (getChildCount() - page) - 1;
    }

    /**
     * Clears this class's scrolling flag along with the base state.
     */
    @Override
    protected final void resetScrollState() {
        super.resetScrollState();
        isScrolling = false;
    }

    /**
     * Switching to another tab starts at page 0; setting the same tab again keeps the current
     * page.
     */
    public final void setContentType(int type) {
        int page;
        if (contentType != type) {
            page = 0;
        } else {
            page = getCurrentPage();
        }
        contentType = type;
        invalidatePageData(page, false);
    }

    /**
     * Tasks on the side the pager is moving towards keep a computed priority; the others drop to
     * 19. When nextPage equals currentPage, neither side matches and every task drops to 19.
     */
    @Override
    protected final void onScrollPageChanged(int oldPage, int newPage, int direction) {
        super.onScrollPageChanged(oldPage, newPage, direction);
        Iterator iterator = imageLoadTasks.iterator();
        while (iterator.hasNext()) {
            CallbackTask task = (CallbackTask) iterator.next();
            int taskKind = task.kind;
            if ((nextPage > currentPage && taskKind >= currentPage) || (nextPage < currentPage && taskKind <= currentPage)) {
                task.state = getThreadPriority(taskKind);
            } else {
                task.state = 19;
            }
        }
    }

    @Override
    public final void rebuildPages() {
        disablePagedViewAnimations();
        removeAllViews();
        cancelLoadTasks();
        Context context = getContext();
        int i;
        if (contentType == ContentType.FOLDERS) {
            for (i = 0; i < folderPageCount; i++) {
                PageCellLayout page = createPage();
                measurePage(page);
                addView(page, new PageLayoutParams(-1, -1));
            }
        } else if (contentType == ContentType.APPLICATIONS) {
            for (i = 0; i < appPageCount; i++) {
                PageCellLayout page = createPage();
                measurePage(page);
                addView(page, new PageLayoutParams(-1, -1));
            }
            new StringBuilder("syncPages 2  ContentType.Applications add view count=").append(appPageCount);
        } else if (contentType == ContentType.WIDGETS) {
            for (i = 0; i < widgetPageCount; i++) {
                PagedViewGridLayout widgetGrid = new PagedViewGridLayout(context, widgetColumns, widgetRows);
                // The top padding is a full widget padding and the bottom half of it, which is the
                // 1.5 times padding that loadPageContent subtracts from the cell height.
                int padding = getResources().getDimensionPixelSize(R.dimen.edit_mode_widget_padding);
                widgetGrid.setPadding(0, padding, 0, padding / 2);
                measureView(widgetGrid);
                addView(widgetGrid, new PageLayoutParams(-1, -1));
            }
        } else if (contentType == ContentType.WALLPAPERS) {
            for (i = 0; i < wallpaperPageCount; i++) {
                PagedViewGridLayout wallpaperGrid = new PagedViewGridLayout(context, wallpaperColumns, wallpaperRows);
                measureView(wallpaperGrid);
                addView(wallpaperGrid, new PageLayoutParams(-1, -1));
            }
        } else {
            throw new RuntimeException("Invalid ContentType");
        }
        enablePagedViewAnimations();
    }

    /**
     * Each count rounds up the item count over the items per page. For example, 6 folder templates
     * on a 4 by 3 grid give 1 page, and 9 widgets at 4 per page give 3.
     */
    private void updatePageCounts() {
        widgetPageCount = (int) Math.ceil((float) widgetItems.size() / (float) (widgetColumns * widgetRows));
        folderPageCount = (int) Math.ceil((float) folderItems.size() / (float) (cellCountX * cellCountY));
        appPageCount = (int) Math.ceil((float) appItems.size() / (float) (cellCountX * cellCountY));
        wallpaperPageCount = (int) Math.ceil((float) wallpaperItems.size() / (float) (wallpaperColumns * wallpaperRows));
        new StringBuilder("updatePageCounts  mNumAppsPages=").append(appPageCount);
    }

    private static void setChildrenVisibility(ViewGroup container, int visibility) {
        int childCount = container.getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            container.getChildAt(childIndex).setVisibility(visibility);
        }
    }

    private void measureView(View gridLayout) {
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST);
        gridLayout.setMinimumWidth(contentWidth);
        gridLayout.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * Fills one icon page from items page times cellCountX times cellCountY onwards. For example,
     * with a 4 by 3 grid, page 1 shows items 12 to 23. The page is cleared before it is filled, so
     * a reload does not stack icons.
     */
    private void populatePage(int page, ArrayList viewItems) {
        boolean isRtl = isLayoutRtl();
        int numItemsPerPage = cellCountX * cellCountY;
        int offset = page * numItemsPerPage;
        int min2 = Math.min(offset + numItemsPerPage, viewItems.size());
        if (page > 0) {
            offset = page * numItemsPerPage;
            min2 = Math.min(offset + numItemsPerPage, viewItems.size());
        }
        PageCellLayout layout = (PageCellLayout) getPageView(page);
        layout.clearPage();
        Resources res = launcher.getResources();
        for (int i = offset; i < min2; i++) {
            AppInfoItem ai = null;
            try {
                // An item that is not an AppInfoItem fails the cast and leaves no icon in its
                // cell.
                ai = (AppInfoItem) viewItems.get(i);
            } catch (Exception e) {
            }
            if (ai != null) {
                PagedViewIcon icon = (PagedViewIcon) inflater.inflate(R.layout.apps_customize_application, layout, false);
                icon.applyFromApplicationInfo(ai, this);
                icon.setOnClickListener(this);
                icon.setOnKeyListener(this);
                icon.setTextColor(res.getColor(android.R.color.white));
                int index = i - offset;
                int cellX = index % cellCountX;
                int cellY = index / cellCountX;
                // In right-to-left layouts the column is mirrored: with 4 columns, column 1
                // becomes 2.
                if (isRtl) {
                    cellX = (cellCountX - cellX) - 1;
                }
                // The item's list index is passed as the view id, so ids are unique across pages.
                layout.addViewToCellLayout(icon, -1, i, new CellLayout.LayoutParams(cellX, cellY, 1, 1), false);
            }
        }
        updateHardwareLayers();
    }

    /**
     * Shows a notice dialog with a single dismiss button and nothing more.
     */
    public static void showPrivateFolderNotice(Context activity) {
        new DialogBuilder(activity).setTitle(R.string.notice).setMessage(R.string.private_folder_unremove_dialog_msg).setNegativeButton(R.string.got_it, null).show();
    }

    /** The system's app widgets, listed after the launcher's own entries of the widget tab. */
    public final void setWidgets(List providers) {
        // Provider entries added by an earlier call are removed first, so repeated calls replace
        // the system widgets instead of adding them twice, and the launcher's own entries keep
        // their place at the front.
        for (Iterator it = widgetItems.iterator(); it.hasNext();) {
            if (it.next() instanceof AppWidgetProviderInfo) {
                it.remove();
            }
        }
        widgetItems.addAll(providers);
        refreshPages();
    }
}
