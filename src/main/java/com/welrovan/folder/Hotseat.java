/*
 * Runs the launcher's dock as a paged view holding the CellLayout built by rebuildScreens. Touches
 * flow from onInterceptTouchEvent, which records the down point, to determineScrollingStart, which
 * lets a page scroll start only for moves close enough to horizontal when dock gestures are on. In
 * touch state 5 events go to the dock gesture detector, whose onItemPressed opens a folder or runs
 * the gesture stored in settings through performGesture. Static helpers decode packed screen
 * values, and setInsets moves the dock by the change in system insets.
 */
package com.welrovan.folder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.welrovan.ol.R;
import com.ol.launcher.gesture.DockGestureDetector;
import com.ol.launcher.gesture.DockGestureListener;
import com.ol.launcher.setting.SettingsProvider;
import com.ol.launcher.util.ComponentNameSplitter;

import java.util.ArrayList;
import java.util.List;

public class Hotseat extends PagedView implements DockGestureListener, Insettable {

    /**
     * Static and reset by each constructor, so every instance and the static helpers share the
     * latest values.
     */
    private static boolean transposeLayout;
    private static boolean isLandscape;
    /**
     * Tag for the pending icon reset, so an older reset can be removed before a new one is posted.
     */
    private static final Object RESET_TOKEN = new Object();
    
    /**
     * Cache written by mapCellIndex and getCellIndexFor each time they run.
     */
    private CellLayout currentLayout;
    /**
     * Insets from the previous call; setInsets applies only the change from these.
     */
    private Rect lastInsets = new Rect();
    Launcher launcher;
    private final DockGestureDetector gestureDetector;

    private ColorDrawable backgroundDrawable;
    private int backgroundColor;
    
    private int screenCount;
    /**
     * Down position from onInterceptTouchEvent, the origin for measuring drag angles.
     */
    private float downX;
    private float downY;
    
    public Hotseat(Context context) {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Hotseat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        transposeLayout = context.getResources().getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Vertical paging only when landscape and the transpose resource are both true.
        verticalLayout = isTransposed();
        contentRefreshable = false;
        setWillNotDraw(false);
        fadeInAdjacentPages = false;
        init();
        
        this.gestureDetector = new DockGestureDetector();
        this.gestureDetector.setListener(this);
        String styleValue = SettingsProvider.AppSettings.getHotseatStyle(getContext());
        // Only the "SlideUp" dock style gets a color background, which then takes the opacity
        // setting.
        if (TextUtils.equals("SlideUp", styleValue)) {
            this.backgroundColor = getResources().getColor(R.color.hotseat_bg);
            this.backgroundDrawable = new ColorDrawable(this.backgroundColor);
            setBackgroundDrawable(this.backgroundDrawable);
            applyBackgroundOpacity();
        }
    }
    
    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    /** The dock's background, when its style gives it one, takes the dock opacity setting. */
    final void applyBackgroundOpacity() {
        if (this.backgroundDrawable != null) {
            this.backgroundDrawable.setColor(SettingsProvider.AppSettings.applyOpacity(this.backgroundColor,
                    SettingsProvider.AppSettings.getFirstOpacity(getContext())));
        }
    }
    
    @Override
    public void onChildViewAdded(View parent, View child) {
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
    
    @Override
    protected final void determineScrollingStart(MotionEvent event) {
        // A scroll can start only with dock gestures or dock folder gestures enabled and no
        // overlay busy; otherwise moves never scroll the dock.
        if ((Launcher.dockGesturesEnabled || Launcher.dockFolderGestureEnabled)
                && !(launcher.overlayView != null && !launcher.overlayView.isIdle())) {
            float f1 = event.getX() - downX;
            float f2 = event.getY() - downY;
            float absX = Math.abs(f1);
            float absY = Math.abs(f2);
            // A move with no vertical distance is not passed on.
            if (Float.compare(absY, 0.0F) != 0) {
                // Angle from vertical in radians: 0 is straight up or down, near 1.57 is
                // horizontal.
                float fraction = (float) Math.atan(absX / absY);
                // Any move past touch slop cancels a pending long press, even when no scroll
                // starts.
                if (absX > touchSlop || absY > touchSlop) {
                    cancelCurrentPageLongPress();
                }
                // Above about 60 degrees from vertical nothing is passed on.
                if (fraction > 1.0471976F) {
                    // nothing
                } else {
                    // Between 30 and 60 degrees the factor grows from 0.1 to 0.5; at 45 degrees it
                    // is (sqrt(0.5) * 4 + 1) * 0.1, about 0.38.
                    if (fraction > 0.5235988F) {
                        super.determineScrollingStart(event, ((float) Math.sqrt((fraction - 0.5235988F)
                                / 0.5235988F) * 4.0F + 1.0F) * 0.1F);
                    } else {
                        super.determineScrollingStart(event, 0.1F);
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        // In touch state 5 the gesture detector takes every event and the paged view sees none.
        if (touchState == 5) {
            this.gestureDetector.handleTouchEvent(event);
            result = true;
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if ((Launcher.dockGesturesEnabled || Launcher.dockFolderGestureEnabled)) {
            switch ((event.getAction() & MotionEvent.ACTION_MASK)) {
            case MotionEvent.ACTION_DOWN:
                // Stored for determineScrollingStart, which only measures from here when gestures
                // are enabled.
                downX = event.getX();
                downY = event.getY();
                break;
            }
        }
        return super.onInterceptTouchEvent(event);
    }
    
    final CellLayout getChildLayout(int pos) {
        return (CellLayout) getChildAt(pos);
    }
    
    final CellLayout getCurrentLayout() {
        return findCurrentLayout();
    }
    
    /**
     * Maps the current page to a screen: odd child indices are put first in descending order and
     * even ones follow in ascending order, so 4 children give [3, 1, 0, 2]. With the single layout
     * from rebuildScreens, page 0 maps to screen 0. Throws when there are no children.
     */
    final CellLayout findCurrentLayout() {
        int currentPage = getCurrentPage();
        int childCount = getChildCount();
        List order = new ArrayList();
        for (int i = 0; i < childCount; i++) {
            order.add(i % 2 == 1 ? 0 : i, Integer.valueOf(i));
        }
        return getLayoutByScreen(((Integer) order.get(currentPage)).intValue());
    }
    
    final CellLayout getLayoutByScreen(int screenId) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            CellLayout layout = (CellLayout) getChildAt(i);
            // Screen 0 is matched by screenId 1000 through 1099, screen 1 by 1100 through 1199.
            if ((layout.screenId - 1000L) / 100L == screenId) {
                return layout;
            }
        }
        return null;
    }
    
    @Override
    public final void setInsets(Rect marginRect) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // Only the change is added, so repeated calls do not stack: a top inset going from 24 to
        // 48 adds 24 more.
        params.topMargin += marginRect.top - this.lastInsets.top;
        params.leftMargin += marginRect.left - this.lastInsets.left;
        params.rightMargin += marginRect.right - this.lastInsets.right;
        boolean hasPermanentKey = ViewConfiguration.get(getContext()).hasPermanentMenuKey();
        String brand = Build.BRAND;
        LauncherApp app = LauncherApp.getInstance();
        boolean hasNavKey = false;
        if (app != null) {
            hasNavKey = app.getDynamicGrid().getDeviceProfile().hasNavKey();
        }
        
        // The bottom inset is handled only with no permanent menu key, no navigation key in the
        // device profile and not on one named device brand.
        if (!hasPermanentKey && !"Meizu".equals(brand) && !hasNavKey) {
            if (Launcher.navigationBarTransparent) {
                // With a see-through navigation bar the dock grows into the bar and pads its
                // content up, rather than moving up by a margin.
                int bMargin = marginRect.bottom - this.lastInsets.bottom;
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                        getPaddingBottom() + bMargin);
                params.height += bMargin;
            } else {
                params.bottomMargin += marginRect.bottom - this.lastInsets.bottom;
            }
        }
        
        this.lastInsets = marginRect;
    }
    
    @Override
    protected final void onPageBeginMoving() {
        super.onPageBeginMoving();
        // Icons take no taps or long presses while a page moves; onPageEndMoving turns them back
        // on.
        setChildrenInteractive(false);
        setLongClickable(false);
    }

    @Override
    protected final void onPageEndMoving() {
        super.onPageEndMoving();
        setChildrenInteractive(true);
        setLongClickable(true);
    }
    
    @Override
    public final void onItemPressed(int direction) {
        try {
            // Errors anywhere below are swallowed, so a failed gesture does nothing.
            if (touchState == 5) {
                CellLayout currentLayout = findCurrentLayout();
                if (currentLayout != null && currentLayout.getPressedCell() != null
                        && (currentLayout.getPressedCell() instanceof CellInfo)) {
                    CellInfo item = (CellInfo) currentLayout.getPressedCell();
                    View icon = item.cellView;
                    // A press on a closed folder with folder gestures enabled opens it instead of
                    // running a stored gesture.
                    if (icon instanceof FolderIcon && Launcher.dockFolderGestureEnabled
                            && !((FolderIcon) icon).getInfo().opened) {
                        FolderIcon folderIcon = (FolderIcon) icon;
                        launcher.openFolder(folderIcon, true);
                        return;
                    }
                    
                    long itemId = getItemId(item);
                    if (itemId != -1L) {
                        performGesture(direction, item, launcher, itemId,
                                null);
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Returns -1 when the cell has no view or its tag is not an AppItemTag.
     */
    private static long getItemId(CellInfo cell) {
        try {
            AppItemTag tag = (AppItemTag) cell.cellView.getTag();
            return tag.id;
        } catch (Exception localException) {
            return -1L;
        }
    }
    
    /**
     * Returns the item's id only when some gesture entry in settings starts with it, otherwise -1.
     */
    public static long findHotseatItemId(Launcher launcher, CellInfo item) {
        long itemId = getItemId(item);
        if (itemId == -1L) {
            return -1L;
        }
        String hotseatItems = SettingsProvider.AppSettings.getDockGestures(launcher);
        String[] array = ComponentNameSplitter.splitEntries(hotseatItems);
        if (array == null) {
            return -1L;
        }
        // Gesture settings are read as records of five fields: item id, gesture, action id,
        // package and class.
        for (int i = 0; i < array.length; i += 5) {
            if (array[i].equals(String.valueOf(itemId))) {
                return itemId;
            }
        }
        return -1L;
    }
    
    // Decodes the cell of a packed hotseat screen value; the item keeps the packed value, which
    // its later saves (an update, a folder made on it) write back
    public static void splitScreenAndCell(AppItemTag tag) {
        // For packed values, cell is the hundreds digit of the last three digits. Example: 1203
        // gives cell 2.
        if (tag.screenId >= 1000L) {
            int id = (int) tag.screenId;
            tag.cell = id % 1000 / 100;
        }
    }
    
    /**
     * Looks for a record matching both item id and gesture with an action other than "0"; when
     * found it plays the up or down animation for gestures 3 and 4, launches the action and
     * returns true. Otherwise it clicks the cell, but only when the dock is not transposed, and
     * returns false.
     */
    public static boolean performGesture(int gesture, CellInfo cell, Launcher launcher, long itemId, Bundle bundle) {
        String hotseatItems = SettingsProvider.AppSettings.getDockGestures(launcher);
        String[] array = ComponentNameSplitter.splitEntries(hotseatItems);
        if (array != null) {
            for (int i = 0; i < array.length; i += 5) {
                if (array[i].equals(String.valueOf(itemId))
                        && array[i + 1].equals(String.valueOf(gesture))) {
                    if (!array[i + 2].equals("0")) {
                        if (cell != null) {
                            Animation animation = null;
                            switch (gesture) {
                            case 3:
                                animation = AnimationUtils.loadAnimation(launcher,
                                        R.anim.guestures_dock_up);
                                break;
                            case 4:
                                animation = AnimationUtils.loadAnimation(launcher,
                                        R.anim.guestures_dock_down);
                                break;
                            }
                            if (animation != null && cell.cellView != null) {
                                GestureAnimationRunnable resetRunnable = new GestureAnimationRunnable(cell);
                                cell.cellView.startAnimation(animation);
                                // Only the newest reset stays queued; it runs 130 ms after the
                                // animation starts.
                                launcher.getWindow().getDecorView().getHandler()
                                        .removeCallbacksAndMessages(RESET_TOKEN);
                                launcher.getWindow().getDecorView().getHandler()
                                        .postAtTime(resetRunnable, RESET_TOKEN, SystemClock.uptimeMillis() + 130);
                            }
                        }
                        int viewId = ComponentNameSplitter.parseInt(array[i + 2]);
                        String packageName = array[i + 3];
                        String className = array[i + 4];
                        ComponentNameSplitter.launchAction(9, launcher, viewId, packageName,
                                className, bundle);
                        return true;
                    }
                }
            }
        }

        if (!isTransposed() && cell != null && cell.cellView != null) {
            cell.cellView.performClick();
        }
        return false;
    }
    
    public final void rebuildScreens() {
        removeAllViews();
        PageLayoutParams lp = new PageLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        DeviceProfile profile = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        screenCount = profile.hotseatPageCount;
        int cellX;
        int cellY;
        if (verticalLayout) {
            cellX = 1;
            cellY = (int) profile.numHotseatIcons;
        } else {
            cellX = (int) profile.numHotseatIcons;
            cellY = 1;
        }

        // Builds a single layout.
        for (int i = 0; i <= 0; i++) {
            CellLayout layout = new CellLayout(launcher);
            layout.setAsHotseat();
            if (verticalLayout) {
                layout.setPadding(
                        0,
                        (int) ((2 * profile.iconPadding) * profile.iconScale + profile.hotseatTopOffset),
                        0,
                        (int) ((2 * profile.iconPadding) * profile.iconScale));
            } else {
                layout.setPadding((int) ((2 * profile.iconPadding) * profile.iconScale),
                        0,
                        (int) ((2 * profile.iconPadding) * profile.iconScale),
                        0);
            }
            // 1000 makes getLayoutByScreen(0) find this layout.
            layout.screenId = 1000L;
            layout.setGridSize(cellX, cellY);
            addView(layout, 0, lp);
        }

        requestLayout();
        // The new layout is at page 0, so a later page index is reset.
        if (currentPage > 0) {
            currentPage = 0;
            setCurrentPage(currentPage);
        }
    }
    
    /**
     * In a transposed dock the cell index is counted from the far end, so index 0 of 5 cells maps
     * to 4; otherwise the position is returned as given.
     */
    final int mapCellIndex(int position, int cellIndex) {
        currentLayout = findCurrentLayout();
        return isTransposed() ? currentLayout.getCellCount() - cellIndex - 1
                : position;
    }

    final int getCellIndexFor(int cellId) {
        int index = cellId;
        // Packed values keep only their last digit: 1203 gives 3.
        if (cellId >= 1000) {
            index = cellId % 1000;
            index %= 100;
            index %= 10;
        }
        currentLayout = findCurrentLayout();
        // Transposed, the index counts from the far end: index 3 of 5 cells gives 1.
        return isTransposed() ? currentLayout.getCellCount() - (index + 1) : 0;
    }

    static int getHotseatIndex(int screen) {
        // Packed values reduce to their last digit, and a transposed dock always maps to screen 0.
        if (screen >= 1000) {
            screen %= 1000;
            screen %= 100;
            screen %= 10;
        }
        if (isTransposed()) {
            screen = 0;
        }
        return screen;
    }
    
    static boolean isTransposed() {
        return isLandscape && transposeLayout;
    }

    final void clearScreen(int index) {
        CellLayout layout = (CellLayout) getChildAt(index);
        layout.removeAllViewsInLayout();
    }

    @Override
    public final void clearScreenAt(int index) {
        clearScreen(index);
    }
    
    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        // The listener goes to the current cell layout, so a layout must exist first; call
        // rebuildScreens before this.
        findCurrentLayout().setOnLongClickListener(listener);
    }
}
