package com.welrovan.folder;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ol.launcher.gesture.DesktopGestureDetector;
import com.ol.launcher.setting.SettingsProvider;

import java.util.ArrayList;

/**
 * The home screen: a PagedView of CellLayout pages, one per screen id, holding the bound items.
 * It starts drags of its (and the dock's) items and takes drops on any of its cells and the dock's.
 */
public class Workspace extends PagedView implements DropTargetListener, DragSource {
    /** Set when a gesture setting changed, so the gestures are read again. */
    static boolean gestureChanged;

    /** The cell a drop lands on (used for widgets dropped from the drawer). */
    int[] targetCell = new int[2];
    /** Set by an open folder when an item is dragged out of it. */
    boolean dragOutOfFolder;

    private Launcher launcher;
    private DragController dragController;
    private final ArrayList<Long> screenOrder = new ArrayList<Long>();
    /** The item being dragged from this workspace or the dock, or null. */
    private CellInfo dragInfo;
    /** The picture of an item dragged in from elsewhere (the drawer), for its size. */
    private Bitmap dragOutline;
    private final Rect tempRect = new Rect();
    private final DesktopGestureDetector gestureDetector = new DesktopGestureDetector();

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Pages hold their items where the user put them, so they are never rebuilt from data.
        contentRefreshable = false;
    }

    void setup(Launcher launcher, DragController dragController) {
        this.launcher = launcher;
        this.dragController = dragController;
    }

    // ---- gestures ----

    /**
     * Hands every touch to the gesture detector. A second finger puts the pages in the gesture
     * state, as a swipe up or down does; a gesture ended in that state, or a double tap on an
     * empty spot, runs the action set for it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && touchState == TOUCH_STATE_REST) {
            touchState = TOUCH_STATE_GESTURE;
            cancelCurrentPageLongPress();
        }
        boolean inGesture = touchState == TOUCH_STATE_GESTURE;
        int gesture = gestureDetector.handleTouchEvent(ev);
        boolean handled = super.dispatchTouchEvent(ev);
        View page = getPageView(getCurrentPage());
        boolean emptySpot = page != null && page.getTag() instanceof CellInfo && ((CellInfo) page.getTag()).cellView == null;
        if (gesture == DesktopGestureDetector.DOUBLE_TAP ? emptySpot : inGesture && gesture != DesktopGestureDetector.NONE) {
            HomeActions.runGesture(launcher, gesture);
        }
        return handled;
    }

    // ---- screens ----

    /** Adds an empty page for the screen id at the end. */
    CellLayout addScreen(long screenId) {
        DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        CellLayout page = new CellLayout(getContext());
        page.screenId = screenId;
        page.setGridSize((int) grid.numColumns, (int) grid.numRows);
        page.setPadding(grid.desktopMarginPx, grid.edgeMarginPx, grid.desktopMarginPx, grid.edgeMarginPx);
        page.setOnLongClickListener(launcher);
        screenOrder.add(screenId);
        addView(page, new PageLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    void removeAllScreens() {
        screenOrder.clear();
        removeAllViews();
        setCurrentPage(0);
    }

    public CellLayout getScreenWithId(long screenId) {
        int index = screenOrder.indexOf(screenId);
        return index < 0 ? null : (CellLayout) getPageView(index);
    }

    public long getIdForScreen(CellLayout layout) {
        int index = indexOfChild(layout);
        return index < 0 ? -1 : screenOrder.get(index);
    }

    public ArrayList<Long> getScreenOrder() {
        return screenOrder;
    }

    public int getCurrentScreen() {
        return getCurrentPage();
    }

    /** The page being snapped to, or -1 when at rest. */
    public int getPendingPage() {
        return nextPage;
    }

    public void moveToPage(int page) {
        snapToPage(page);
    }

    /**
     * With the screen loop on, a swipe past the last page goes to the first, and back past the
     * first to the last.
     */
    @Override
    int pageAfterRelease(float total, float velocity) {
        int page = super.pageAfterRelease(total, velocity);
        if (SettingsProvider.AppSettings.isScreenLoopEnabled(getContext())) {
            if (page < 0) {
                return getChildCount() - 1;
            } else if (page >= getChildCount()) {
                return 0;
            }
        }
        return page;
    }

    /** The wallpaper follows the pages while the screen option is on; otherwise it stays centred. */
    @Override
    protected void screenScrolled(int screenCenter) {
        int last = getScrollForPage(getChildCount() - 1);
        float offset = 0.5f;
        if (SettingsProvider.AppSettings.isScreenOptionEnabled(getContext()) && last > 0) {
            offset = Math.max(0f, Math.min(1f, getScrollX() / (float) last));
        }
        if (getWindowToken() != null) {
            WallpaperManager.getInstance(getContext()).setWallpaperOffsets(getWindowToken(), offset, 0.5f);
        }
    }

    /**
     * Puts an item view into a cell of a page (container -100) or of the dock (-101); it taps and
     * long-presses through the Launcher.
     */
    public void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        CellLayout layout = launcher.getCellLayout(container, screenId);
        if (layout == null) {
            return;
        }
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        AppItemTag info = (AppItemTag) child.getTag();
        int childId = info == null ? -1 : (int) info.id;
        if (layout.addViewToCellLayout(child, -1, childId, lp, true)) {
            child.setOnClickListener(launcher);
            child.setOnLongClickListener(launcher);
            child.setHapticFeedbackEnabled(false);
        }
    }

    /** The pixel size of an item of spanX by spanY cells on a page. */
    public int[] estimateItemSize(int spanX, int spanY, boolean isWidget) {
        DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        CellLayout page = (CellLayout) getPageView(getCurrentPage());
        int cellWidth = page != null && page.getCellWidth() > 0 ? page.getCellWidth() : grid.cellWidthPx;
        int cellHeight = page != null && page.getCellHeight() > 0 ? page.getCellHeight() : grid.cellHeightPx;
        return new int[] {spanX * cellWidth, spanY * cellHeight};
    }

    // ---- drags that start here ----

    /** Picks up the item of a long-pressed cell of a page or of the dock. */
    void startDrag(CellInfo cellInfo) {
        View child = cellInfo.cellView;
        dragInfo = cellInfo;
        CellLayout layout = (CellLayout) child.getParent().getParent();
        layout.markCellsForView(child, false);
        child.setVisibility(View.INVISIBLE);
        beginDragShared(child, this);
    }

    /** Starts a drag of the view's item, pictured by the view. */
    public void beginDragShared(View child, DragSource source) {
        Bitmap b = Bitmap.createBitmap(Math.max(1, child.getWidth()), Math.max(1, child.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        int visibility = child.getVisibility();
        child.setVisibility(View.VISIBLE);
        child.draw(canvas);
        child.setVisibility(visibility);
        dragController.startDrag(child, b, source, child.getTag(), DragController.DRAG_ACTION_MOVE, null, 1f);
    }

    /** An item view of another place (the drawer) is about to be dragged here. */
    public void onDragStartedWithItem(View v) {
        dragOutline = null;
    }

    /** An item of another place is about to be dragged here, pictured by b. */
    public void onDragStartedWithItemInfo(Object info, Bitmap b, boolean clipAlpha) {
        dragOutline = b;
    }

    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        if (!success && dragInfo != null) {
            // The item goes back to where it was.
            View child = dragInfo.cellView;
            CellLayout layout = (CellLayout) child.getParent().getParent();
            layout.markCellsForView(child, true);
            child.setVisibility(View.VISIBLE);
        } else if (target instanceof DeleteDropTarget && dragInfo != null) {
            // Dropped on the remove target: the item leaves its cell and the saved items.
            launcher.removeItem(dragInfo.cellView, d);
        }
        dragInfo = null;
        dragOutline = null;
    }

    // ---- drops ----

    @Override
    public boolean isDropEnabled() {
        return true;
    }

    /** The whole drag layer: drops anywhere over the pages or the dock land here. */
    @Override
    public void getHitRectRelativeToDragLayer(Rect rect) {
        rect.set(0, 0, launcher.getDragLayer().getWidth(), launcher.getDragLayer().getHeight());
    }

    @Override
    public void onDragEnter(DragObject d) {
        dragOutOfFolder = false;
    }

    @Override
    public void onDragOver(DragObject d) {
        onDragOverItem(d);
    }

    @Override
    public void onDragExit(DragObject d) {
        clearDragOverItem();
    }

    /** Takes the drop when the cell layout under the dragged item has room for it. */
    @Override
    public boolean acceptDrop(DragObject d) {
        CellLayout layout = getDropLayout(d);
        return layout != null && (findDropItem(d, layout) != null || findDropCell(d, layout, targetCell));
    }

    @Override
    public void onDrop(DragObject d) {
        if (dropOnItem(d)) {
            return;
        }
        CellLayout layout = getDropLayout(d);
        findDropCell(d, layout, targetCell);
        long container = layout.isHotseat() ? Favorites.CONTAINER_HOTSEAT : Favorites.CONTAINER_DESKTOP;
        // A dock item's screen is packed as 1000 + cell * 100 + page (the dock has one page).
        int dockCell = layout.getCountX() > 1 ? targetCell[0] : layout.getCountY() - 1 - targetCell[1];
        long screenId = layout.isHotseat() ? 1000 + dockCell * 100 : getIdForScreen(layout);
        View view;
        AppItemTag item;
        if (dragInfo != null && d.dragSource == this) {
            view = dragInfo.cellView;
            item = (AppItemTag) view.getTag();
            ((ViewGroup) view.getParent()).removeView(view);
        } else if (d.dragInfo instanceof LauncherWidgetInfo) {
            // An app widget from the drawer's list is bound (and maybe configured) first.
            launcher.addAppWidgetFromDrop((LauncherWidgetInfo) d.dragInfo, container, screenId, targetCell);
            d.deferDragViewCleanupPostAnimation = false;
            return;
        } else if (d.dragInfo instanceof PendingAddCustomWidgetInfo) {
            // A built-in widget from the edit-mode panel goes into the cells it was dropped on.
            PendingAddCustomWidgetInfo widget = (PendingAddCustomWidgetInfo) d.dragInfo;
            launcher.addCustomWidget(widget, container, screenId, targetCell, new int[] {widget.spanX, widget.spanY});
            d.deferDragViewCleanupPostAnimation = false;
            return;
        } else {
            item = d.dragInfo instanceof AppInfoItem ? ((AppInfoItem) d.dragInfo).makeShortcut() : (AppItemTag) d.dragInfo;
            view = launcher.createItemView(item);
            if (view == null) {
                d.deferDragViewCleanupPostAnimation = false;
                return;
            }
        }
        LauncherModel.addOrMoveItemInDatabase(launcher, item, container, screenId, targetCell[0], targetCell[1]);
        addInScreen(view, container, screenId, targetCell[0], targetCell[1], item.spanX, item.spanY);
        launcher.getDragLayer().animateViewIntoPosition(d.dragView, view, null);
    }

    /** The dock's layout when the touch is over the dock, else the page shown. */
    CellLayout getDropLayout(DragObject d) {
        CellLayout dock = launcher.getCellLayout(Favorites.CONTAINER_HOTSEAT, 0);
        if (dock != null) {
            launcher.getDragLayer().getDescendantRectRelativeToSelf(dock, tempRect);
            if (tempRect.contains(d.x, d.y)) {
                return dock;
            }
        }
        return (CellLayout) getPageView(getNextPage());
    }

    /** The free cell nearest the middle of the dragged picture; false when there is none. */
    private boolean findDropCell(DragObject d, CellLayout layout, int[] cell) {
        AppItemTag item = d.dragInfo instanceof AppItemTag ? (AppItemTag) d.dragInfo : null;
        int spanX = item == null ? 1 : item.spanX;
        int spanY = item == null ? 1 : item.spanY;
        launcher.getDragLayer().getDescendantRectRelativeToSelf(layout, tempRect);
        int centerX = d.x - d.xOffset + d.dragView.getMeasuredWidth() / 2 - tempRect.left;
        int centerY = d.y - d.yOffset + d.dragView.getMeasuredHeight() / 2 - tempRect.top;
        // The centre of the area is offset to the centre of its first cell.
        centerX -= (spanX - 1) * layout.getCellWidth() / 2;
        centerY -= (spanY - 1) * layout.getCellHeight() / 2;
        layout.findNearestVacantArea(centerX, centerY, spanX, spanY, cell);
        return cell[0] >= 0;
    }

    // ---- folders area: folder icons and drops onto items ----

    /** Holds the page's layout still while an open folder reads the bounds of its items. */
    void lockPageLayout(int page) {
        View layout = getPageView(page);
        if (layout instanceof ViewGroup) {
            ((ViewGroup) layout).suppressLayout(true);
        }
    }

    void unlockPageLayout(int page) {
        View layout = getPageView(page);
        if (layout instanceof ViewGroup) {
            ((ViewGroup) layout).suppressLayout(false);
        }
    }

    /** The folder icon last offered a drag, whose drop highlight shows. */
    private FolderIcon dragOverFolder;

    /**
     * The folder icon, or the app or shortcut icon, that the middle of the dragged picture is
     * over (within half an icon of its middle), other than the dragged item's own view; else null.
     */
    View findDropItem(DragObject d, CellLayout layout) {
        if (layout == null || !(d.dragInfo instanceof AppItemTag)) {
            return null;
        }
        launcher.getDragLayer().getDescendantRectRelativeToSelf(layout, tempRect);
        int x = d.x - d.xOffset + d.dragView.getMeasuredWidth() / 2 - tempRect.left;
        int y = d.y - d.yOffset + d.dragView.getMeasuredHeight() / 2 - tempRect.top;
        int[] cell = layout.findNearestArea(x, y, 1, 1, null);
        View child = layout.getChildAt(cell[0], cell[1]);
        if (child == null || child.getVisibility() != View.VISIBLE || (dragInfo != null && child == dragInfo.cellView)) {
            return null;
        }
        int[] center = new int[2];
        layout.cellToCenterPoint(cell[0], cell[1], 1, 1, center);
        DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        if (Math.hypot(center[0] - x, center[1] - y) > grid.iconSizePx / 2f) {
            return null;
        }
        if (child instanceof FolderIcon) {
            return ((FolderIcon) child).acceptDrop(d.dragInfo) ? child : null;
        }
        int type = ((AppItemTag) d.dragInfo).itemType;
        Object tag = child.getTag();
        boolean app = tag instanceof ItemInfo2 && !(tag instanceof FolderInfo)
                && (((ItemInfo2) tag).itemType == Favorites.ITEM_TYPE_APPLICATION
                        || ((ItemInfo2) tag).itemType == Favorites.ITEM_TYPE_SHORTCUT);
        return app && (type == Favorites.ITEM_TYPE_APPLICATION || type == Favorites.ITEM_TYPE_SHORTCUT) ? child : null;
    }

    /** A folder icon under the dragged item shows that it takes the item. */
    void onDragOverItem(DragObject d) {
        View item = findDropItem(d, getDropLayout(d));
        FolderIcon folder = item instanceof FolderIcon ? (FolderIcon) item : null;
        if (dragOverFolder != null && dragOverFolder != folder) {
            dragOverFolder.clearDropHighlight();
        }
        if (folder != null) {
            folder.onDragOver(d.dragInfo);
        }
        dragOverFolder = folder;
    }

    void clearDragOverItem() {
        if (dragOverFolder != null) {
            dragOverFolder.clearDropHighlight();
            dragOverFolder = null;
        }
    }

    /**
     * Drops the item onto the icon under it, if any: into a folder icon's folder, or together with
     * an app icon into a new folder in that icon's cell. Returns whether the drop was taken so.
     */
    boolean dropOnItem(DragObject d) {
        clearDragOverItem();
        CellLayout layout = getDropLayout(d);
        View target = findDropItem(d, layout);
        if (target == null) {
            return false;
        }
        AppItemTag dragged = (AppItemTag) d.dragInfo;
        if (dragInfo != null && d.dragSource == this) {
            View view = dragInfo.cellView;
            ((CellLayout) view.getParent().getParent()).removeView(view);
        }
        if (target instanceof FolderIcon) {
            ((FolderIcon) target).onDrop(d);
            return true;
        }
        ItemInfo2 targetItem = (ItemInfo2) target.getTag();
        ItemInfo2 droppedItem = dragged instanceof AppInfo ? ((AppInfo) dragged).getItemInfo() : (ItemInfo2) dragged;
        layout.removeView(target);
        FolderIcon folder = launcher.addFolder(layout, targetItem.screenId, targetItem.cellX, targetItem.cellY);
        folder.addItemWithAnimation(targetItem, target, droppedItem, d.dragView, null, 1f, null);
        return true;
    }
}
