package com.welrovan.folder;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;

import com.ol.launcher.drawer.DrawerUpdater;
import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.ol.launcher.util.LabelResolver;
import com.ol.launcher.widget.RulerListener;
import com.ol.launcher.widget.RulerView;
import com.welrovan.ol.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The app drawer's pager: every app of the app list but the hidden ones, sorted as the sort
 * setting says, laid out page by page in grids of the drawer's rows and columns; or, for the
 * widget content, the installed app widgets by name. The drawer style
 * "N Style" pages up and down instead of sideways, "List" shows one scrolling list. A tap starts
 * the app, a long press drags it to the home screen, and a letter picked on the A-Z ruler turns
 * to the page (or list row) of the first app filed under it. The drawer's folders follow the apps.
 * In edit mode a long press picks an app up to move it to another place in the drawer.
 */
public class AppsCustomizePagedView extends PagedViewWithDraggableItems
        implements View.OnClickListener, View.OnKeyListener, RulerListener, DragSource, DropTargetListener {
    /** While set, the model hands new apps on at once instead of one update at a time. */
    static boolean updatesPaused;

    /** The drawer's extras (tabs, indicator) may show. */
    boolean adsLoaded = true;
    boolean editing;
    boolean showNavBarBackground;
    /** Set while the pinned row is rebound in place. */
    boolean suppressTouch;
    /** The tab the drawer was last filtered by ("APPS", "WIDGETS", "NEWWIDGETS"). */
    String lastFilterKey = "APPS";

    private ContentMode contentType = ContentMode.Applications;
    private final ArrayList<AppInfoItem> apps = new ArrayList<AppInfoItem>();
    /** The apps shown and those in the drawer's folders, less the hidden apps. */
    private final ArrayList<AppInfoItem> searchable = new ArrayList<AppInfoItem>();
    private final ArrayList<AppInfoItem> pendingRemovals = new ArrayList<AppInfoItem>();
    /** The drawer's folders (container CONTAINER_DRAWER), after the apps. */
    private final ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>();
    /** The widget list: the installed app widgets, by name. */
    private final ArrayList<AppWidgetProviderInfo> widgets = new ArrayList<AppWidgetProviderInfo>();
    private static final int WIDGET_COLUMNS = 2;
    private static final int WIDGET_ROWS = 3;
    private final LayoutInflater inflater;
    /** The list style: one page, the apps one under another. */
    private boolean listStyle;
    private int pageColumns;
    private int pageRows;
    /** The page transition: "Slide", "Cube", "Tablet" or "Zoom". */
    private String pageEffect;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
    }

    private Launcher getLauncher() {
        return (Launcher) getContext();
    }

    // ---- the apps ----

    /**
     * Shows the given app list (the model's), less the hidden apps and those in the drawer's
     * folders, in the sort order; then the drawer's folders.
     */
    public void setApps(List<AppInfoItem> list) {
        apps.clear();
        searchable.clear();
        folders.clear();
        ArrayList<ComponentName> inFolders = new ArrayList<ComponentName>();
        synchronized (LauncherModel.bgLock) {
            for (FolderInfo folder : LauncherModel.folders.values()) {
                if (folder.container == Favorites.CONTAINER_DRAWER) {
                    folders.add(folder);
                    for (Object item : folder.contents) {
                        inFolders.add(((AppItemTag) item).getIntent().getComponent());
                    }
                }
            }
        }
        // In the order they were made.
        Collections.sort(folders, new Comparator<FolderInfo>() {
            @Override
            public int compare(FolderInfo a, FolderInfo b) {
                return Long.compare(a.id, b.id);
            }
        });
        String hidden = AppSettings.getHiddenApps(getContext());
        for (AppInfoItem app : list) {
            if (TextUtils.isEmpty(hidden) || !Launcher.isHiddenPackage(hidden, app.componentName.getPackageName())) {
                searchable.add(app);
            }
        }
        sortApps(getContext(), searchable);
        // The pages show the same order, less the apps in the drawer's folders.
        for (AppInfoItem app : searchable) {
            if (!inFolders.contains(app.componentName)) {
                apps.add(app);
            }
        }
        setDataIsReady();
        invalidatePageData(Math.min(currentPage, Math.max(0, pageCount() - 1)), false);
        showPageSections(getNextPage());
    }

    /** The apps as shown, in order. */
    public ArrayList<AppInfoItem> getApps() {
        return apps;
    }

    /** The apps that the drawer holds, on its pages or in its folders, in order: what its search finds. */
    public ArrayList<AppInfoItem> getSearchableApps() {
        return searchable;
    }

    /**
     * Sorts apps as the drawer sort setting says: 0 by name (AppNameComparator), 1 the apps
     * started lately first, 2 the newest installs first, 3 in the stored custom order; the rest by
     * name within each.
     */
    static void sortApps(Context context, ArrayList<AppInfoItem> apps) {
        final AppNameComparator byName = new AppNameComparator(context);
        Collections.sort(apps, byName);
        int mode = AppSettings.getDrawerSortMode(context);
        if (mode == 1) {
            final List<String> recent = DrawerUpdater.getInstance(context).getRecentApps();
            Collections.sort(apps, new Comparator<AppInfoItem>() {
                @Override
                public int compare(AppInfoItem a, AppInfoItem b) {
                    // getRecentApps is oldest first: a higher index is a later start.
                    return recent.indexOf(b.componentName.flattenToString())
                            - recent.indexOf(a.componentName.flattenToString());
                }
            });
        } else if (mode == 2) {
            Collections.sort(apps, new Comparator<AppInfoItem>() {
                @Override
                public int compare(AppInfoItem a, AppInfoItem b) {
                    return Long.compare(b.firstInstallTime, a.firstInstallTime);
                }
            });
        } else if (mode == 3) {
            final List<String> order = Arrays.asList(AppSettings.getDrawerCustomOrder(context).split(";"));
            Collections.sort(apps, new Comparator<AppInfoItem>() {
                @Override
                public int compare(AppInfoItem a, AppInfoItem b) {
                    // Apps the order doesn't name come after it.
                    int ia = order.indexOf(a.componentName.flattenToString());
                    int ib = order.indexOf(b.componentName.flattenToString());
                    return Integer.compare(ia < 0 ? order.size() : ia, ib < 0 ? order.size() : ib);
                }
            });
        }
    }

    public ArrayList<AppInfoItem> getPendingRemovals() {
        return pendingRemovals;
    }

    /** Takes the apps out of the drawer (those removed while it was animating). */
    public void removeAppsFromList(ArrayList<AppInfoItem> removed) {
        if (removed.isEmpty()) {
            return;
        }
        ArrayList<ComponentName> components = new ArrayList<ComponentName>();
        for (AppInfoItem app : removed) {
            components.add(app.componentName);
        }
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (components.contains(apps.get(i).componentName)) {
                apps.remove(i);
            }
        }
        for (int i = searchable.size() - 1; i >= 0; i--) {
            if (components.contains(searchable.get(i).componentName)) {
                searchable.remove(i);
            }
        }
        removed.clear();
        invalidatePageData(currentPage, false);
    }

    /** After the drawer's show or hide animation: updates held back meanwhile go through. */
    public void onTransitionComplete() {
        updatesPaused = false;
    }

    // ---- pages ----

    private void readGridSize() {
        DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        pageColumns = Math.max(1, grid.isLandscape ? grid.drawerColumnsLandscape : grid.drawerColumns);
        pageRows = Math.max(1, grid.isLandscape ? grid.drawerRowsLandscape : grid.drawerRows);
    }

    private int pageCount() {
        if (listStyle) {
            return 1;
        }
        if (contentType != ContentMode.Applications) {
            int perPage = WIDGET_COLUMNS * WIDGET_ROWS;
            return Math.max(1, (widgets.size() + perPage - 1) / perPage);
        }
        readGridSize();
        int perPage = pageColumns * pageRows;
        return Math.max(1, (apps.size() + folders.size() + perPage - 1) / perPage);
    }

    /**
     * Reads the drawer style ("N Style" pages up and down, the rest sideways) and the page
     * transition; reset goes to the first page.
     */
    public void loadPageEffect(boolean reset) {
        pageEffect = AppSettings.getDrawerTransitionEffect(getContext());
        String style = AppSettings.getDrawerOrientation(getContext());
        verticalLayout = TextUtils.equals(style, getResources().getString(R.string.pref_drawer_slide_orientation_N_vertical));
        listStyle = contentType == ContentMode.Applications
                && TextUtils.equals(style, getResources().getString(R.string.pref_drawer_orientation_list));
        if (reset) {
            setCurrentPage(0);
        }
    }

    /**
     * Turns each page by how far it is from the middle (-1 to 1 of a page): Cube about the edge it
     * shares with its neighbour, Tablet about its middle, Zoom shrinks it; Slide leaves it flat.
     * In edit mode the pages stay shrunk as shrinkPages left them.
     */
    @Override
    protected void screenScrolled(int screenCenter) {
        int stride = getPageStride();
        for (int i = 0; i < getChildCount() && stride > 0; i++) {
            View page = getPageView(i);
            float progress = Math.max(-1f, Math.min(1f, (screenCenter - getScrollForPage(i) - stride / 2f) / stride));
            boolean cube = "Cube".equals(pageEffect);
            float rotation = cube ? -90f * progress : "Tablet".equals(pageEffect) ? -30f * progress : 0f;
            float scale = ("Zoom".equals(pageEffect) ? 1f - 0.3f * Math.abs(progress) : 1f) * (editing ? 0.9f : 1f);
            float pivot = cube ? (progress < 0 ? 0f : 1f) : 0.5f;
            page.setPivotX(page.getWidth() * (verticalLayout ? 0.5f : pivot));
            page.setPivotY(page.getHeight() * (verticalLayout ? pivot : 0.5f));
            page.setRotationY(verticalLayout ? 0f : rotation);
            page.setRotationX(verticalLayout ? -rotation : 0f);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }

    /** The drawer opens with its current page filled alone: the pages beside it fill as it starts to turn. */
    @Override
    protected void onAttachPageViews() {
        loadAssociatedPages(currentPage, false);
    }

    @Override
    protected void rebuildPages() {
        loadPageEffect(false);
        int count = pageCount();
        removeAllViews();
        if (listStyle) {
            AppsListView list = new AppsListView(getContext(), findRuler());
            // The drawer's folders follow the apps here too; the adapter shows them as FolderIcons.
            ArrayList<AppItemTag> items = new ArrayList<AppItemTag>(apps);
            items.addAll(folders);
            list.setAdapter(new AppsCustomizeAdapter(items, getLauncher(), this, list.listView));
            addView(new AppsListPage(getContext(), list), new PageLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return;
        }
        for (int i = 0; i < count && contentType != ContentMode.Applications; i++) {
            addView(new PagedViewGridLayout(getContext(), WIDGET_COLUMNS, WIDGET_ROWS),
                    new PageLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < count && contentType == ContentMode.Applications; i++) {
            CellLayout page = new CellLayout(getContext());
            page.setGridSize(pageColumns, pageRows);
            addView(page, new PageLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void loadPageContent(int page, boolean immediate) {
        if (listStyle) {
            return;
        }
        if (contentType != ContentMode.Applications) {
            loadWidgetPage(page);
            return;
        }
        CellLayout layout = (CellLayout) getPageView(page);
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        int perPage = pageColumns * pageRows;
        int end = Math.min(apps.size() + folders.size(), (page + 1) * perPage);
        for (int i = page * perPage; i < end; i++) {
            int index = i - page * perPage;
            CellLayout.LayoutParams lp = new CellLayout.LayoutParams(index % pageColumns, index / pageColumns, 1, 1);
            if (i >= apps.size()) {
                FolderIcon folder = FolderIcon.createFromLayout(R.layout.folder_icon, getLauncher(), layout,
                        folders.get(i - apps.size()));
                folder.setFolderStyle(AppSettings.getDrawerFolderStyle(getContext()));
                folder.setInDrawer(true);
                folder.setTitleColor(AppSettings.getDrawerIconLabelColor(getContext()));
                layout.addViewToCellLayout(folder, -1, i, lp, true);
                continue;
            }
            PagedViewIcon icon = (PagedViewIcon) inflater.inflate(R.layout.apps_customize_application, layout, false);
            icon.bindShortcut(apps.get(i), this);
            icon.applyDrawerSettings();
            icon.setOnLongClickListener(this);
            icon.setOnTouchListener(this);
            icon.setOnKeyListener(this);
            layout.addViewToCellLayout(icon, -1, i, lp, true);
        }
    }

    @Override
    protected void onScrollPageChanged(int oldPage, int newPage, int direction) {
        showPageSections(newPage);
    }

    /** Marks on the A-Z ruler the letters from the page's first app to its last. */
    void showPageSections(int page) {
        RulerView ruler = contentType != ContentMode.Applications || listStyle ? null : findRuler();
        readGridSize();
        int perPage = pageColumns * pageRows;
        if (ruler == null || page * perPage >= apps.size()) {
            return;
        }
        LabelResolver resolver = LabelResolver.getInstance();
        ruler.selectRange(resolver.getSectionName(apps.get(page * perPage).title),
                resolver.getSectionName(apps.get(Math.min(apps.size(), (page + 1) * perPage) - 1).title), false);
    }

    /** Fills a page of the widget list: each widget's name and size; a long press drags it out. */
    private void loadWidgetPage(int page) {
        PagedViewGridLayout grid = (PagedViewGridLayout) getPageView(page);
        grid.removeAllViewsOnPage();
        grid.setColumnCount(WIDGET_COLUMNS);
        int perPage = WIDGET_COLUMNS * WIDGET_ROWS;
        int cellWidth = getContentWidth() / WIDGET_COLUMNS;
        int cellHeight = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / WIDGET_ROWS;
        for (int i = page * perPage; i < Math.min(widgets.size(), (page + 1) * perPage); i++) {
            AppWidgetProviderInfo provider = widgets.get(i);
            PagedViewWidget widget = (PagedViewWidget) inflater.inflate(R.layout.editmode_customize_widget, grid, false);
            LauncherWidgetInfo info = new LauncherWidgetInfo(provider);
            int[] spans = Launcher.getSpanForWidget(getContext(), provider);
            info.spanX = spans[0];
            info.spanY = spans[1];
            widget.applyFromAppWidgetProviderInfo(provider, spans, null);
            widget.setTag(info);
            widget.setOnLongClickListener(this);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = cellWidth;
            lp.height = cellHeight;
            grid.addView(widget, lp);
        }
    }

    /** The drawer's A-Z ruler, beside this pager. */
    private RulerView findRuler() {
        return getParent() == null ? null : (RulerView) ((View) getParent()).findViewById(R.id.ruler_view);
    }

    public int getCurrentPageIndex() {
        return getNextPage();
    }

    public View getPageAt(int index) {
        return getPageView(index);
    }

    public int getContentWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    public ContentMode getContentType() {
        return contentType;
    }

    public void setContentType(ContentMode type) {
        contentType = type;
        if (type != ContentMode.Applications) {
            widgets.clear();
            widgets.addAll(AppWidgetManager.getInstance(getContext()).getInstalledProviders());
            Collections.sort(widgets, new AppNameComparator(getContext()));
        }
        lastFilterKey = type == ContentMode.Applications ? "APPS"
                : type == ContentMode.Widgets ? "WIDGETS" : "NEWWIDGETS";
    }

    /** Lays the pages out again from the first. */
    public void refreshPages() {
        invalidatePageData(0, false);
    }

    /** Fills the pages again, showing the given page. */
    public void updatePages(int page, boolean immediate) {
        invalidatePageData(page, immediate);
    }

    public void restorePage(int page) {
        setCurrentPage(page);
    }

    /** The drawer closed: back to the first page, out of edit mode. */
    public void resetState() {
        if (editing) {
            toggleEditMode();
        }
        setCurrentPage(0);
    }

    /** The Launcher came back to the front: the drawer opens on its first page again. */
    public void resetPendingPage() {
        setCurrentPage(0);
    }

    public void onLauncherShowEnd(Launcher launcher, boolean fromEditMode, boolean animated) {
        updatesPaused = false;
    }

    public void onLauncherHideEnd(Launcher launcher, boolean fromEditMode, boolean animated) {
        updatesPaused = false;
    }

    /** The pages' background shows (true) or not. */
    public void setBackgroundAlpha(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page instanceof CellLayout) {
                ((CellLayout) page).setBackgroundAlpha(visible ? 1f : 0f);
            }
        }
    }

    /** Edit mode: the pages shrink so that the page borders show. */
    public void shrinkPages() {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page instanceof CellLayout) {
                ((CellLayout) page).setBackgroundAlpha(1f);
            }
            page.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200).start();
        }
    }

    /** In edit mode an app held at a side of the screen turns the drawer's pages, else the home screen's. */
    public void toggleEditMode() {
        editing = !editing;
        getLauncher().getDragController().setScrollTarget(editing ? this : getLauncher().workspace);
    }

    public void bindAppIcon(PagedViewIcon icon, PinnedAppInfo info, int position) {
        icon.bindShortcut(info, this);
    }

    // ---- taps, long presses, keys, the ruler ----

    @Override
    public void onClick(View v) {
        if (!(v.getTag() instanceof AppInfoItem) || isPageMoving()) {
            return;
        }
        AppInfoItem app = (AppInfoItem) v.getTag();
        if (getLauncher().startActivitySafely(v, app.intent)) {
            DrawerUpdater.getInstance(getContext()).update(app.componentName);
        }
    }

    /** A long press drags an app or widget out to the home screen; in edit mode an app within the drawer. */
    @Override
    protected boolean beginDragItem(View v) {
        boolean move = editing && v.getTag() instanceof AppInfoItem;
        if (!move && (!(v.getTag() instanceof AppInfoItem || v.getTag() instanceof LauncherWidgetInfo) || editing)) {
            return false;
        }
        Object dragInfo = move || !(v.getTag() instanceof AppInfoItem) ? v.getTag() : ((AppInfoItem) v.getTag()).makeShortcut();
        Launcher launcher = getLauncher();
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        launcher.getDragController().startDrag(v, b, this, dragInfo,
                move ? DragController.DRAG_ACTION_MOVE : DragController.DRAG_ACTION_COPY, null, 1f);
        if (!move) {
            launcher.enterSpringLoadedDragMode();
        }
        return true;
    }

    // ---- edit mode: an app dropped on the drawer takes the place under the finger ----

    @Override
    public boolean isDropEnabled() {
        return editing;
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect rect) {
        getLauncher().getDragLayer().getDescendantRectRelativeToSelf(this, rect);
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return d.dragInfo instanceof AppInfoItem && getPageView(getNextPage()) instanceof CellLayout;
    }

    /** Moves the app; the drawer's order is kept as its custom order, which sort mode 3 follows. */
    @Override
    public void onDrop(DragObject d) {
        CellLayout layout = (CellLayout) getPageView(getNextPage());
        // The pages show the app in its new place: no picture of it is left to animate.
        d.deferDragViewCleanupPostAnimation = false;
        Rect r = new Rect();
        float scale = getLauncher().getDragLayer().getDescendantRectRelativeToSelf(layout, r);
        int[] cell = new int[2];
        layout.pointToCell((int) ((d.x - r.left) / scale), (int) ((d.y - r.top) / scale), cell);
        apps.remove(d.dragInfo);
        int index = getNextPage() * pageColumns * pageRows + cell[1] * pageColumns + cell[0];
        apps.add(Math.min(index, apps.size()), (AppInfoItem) d.dragInfo);
        StringBuilder order = new StringBuilder();
        for (AppInfoItem app : apps) {
            order.append(app.componentName.flattenToString()).append(';');
        }
        AppSettings.setDrawerCustomOrder(getContext(), order.toString());
        AppSettings.setDrawerSortMode(getContext(), 3);
        invalidatePageData(getNextPage(), false);
        // The new pages show the edit mode too.
        shrinkPages();
    }

    @Override
    public void onDragEnter(DragObject d) {
    }

    @Override
    public void onDragOver(DragObject d) {
    }

    @Override
    public void onDragExit(DragObject d) {
    }

    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        getLauncher().exitSpringLoadedDragMode();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP
                && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            onClick(v);
            return true;
        }
        return false;
    }

    @Override
    public void onRulerReleased() {
    }

    /** Turns to the page of the first app filed under the letter ("#" for the rest). */
    @Override
    public void onLetterSelected(String letter) {
        int index = indexOfSection(apps, letter);
        if (index >= 0 && listStyle) {
            ((AppsListPage) getPageView(0)).getListView().setSelection(index);
        } else if (index >= 0) {
            readGridSize();
            int page = index / (pageColumns * pageRows);
            if (page != getNextPage()) {
                snapToPage(page);
            }
        }
    }

    /**
     * The position of the first app filed under letter: "#" finds the first app not filed under a
     * letter A-Z, anything else the first of that letter or, when none has it, of the next letter
     * that one has; -1 when none follows.
     */
    static int indexOfSection(List<AppInfoItem> apps, String letter) {
        if (TextUtils.isEmpty(letter) || letter.length() != 1) {
            return -1;
        }
        LabelResolver resolver = LabelResolver.getInstance();
        int best = -1;
        String bestSection = null;
        for (int i = 0; i < apps.size(); i++) {
            String section = resolver.getSectionName(String.valueOf(apps.get(i).title));
            if (section.equals(letter)) {
                return i;
            }
            if (!letter.equals("#") && section.length() == 1 && section.compareTo(letter) > 0
                    && !section.equals("#") && (bestSection == null || section.compareTo(bestSection) < 0)) {
                best = i;
                bestSection = section;
            }
        }
        return best;
    }
}
