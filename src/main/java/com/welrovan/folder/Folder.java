/*
 * Shows an open launcher folder as a panel over the drag layer: bind lays the folder's items into
 * a CellLayout grid sized to the item count, centerAboutIcon places the panel over its FolderIcon,
 * and animateOpen and animateClosed run the transitions. The panel is both drag source and drop
 * target. onLongClick lifts a view out of the grid, onDragOver tracks hover cells and drags that
 * leave the content area, and onDrop and onDropCompleted put items back and write cell positions
 * to LauncherModel. As a FolderInfo listener it builds or removes views in onAdd and onRemove, and
 * ordinary folders left with one item or none give way to that item or are deleted. Game and
 * toolbox folders also fill a second grid, contentLayoutAlias, with ad tiles picked at random from
 * offer lists. onFinishInflate must run before bind, and the folder icon and drag controller must
 * be set before the panel is positioned or dragged over.
 */
package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.widget.AutoScrollHelper;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.batmobi.AdError;
import com.batmobi.BatNativeAd;
import com.batmobi.IAdListener;
import com.charging.model.ChargingChecker;
import com.charging.model.OfferItem;
import com.welrovan.ol.R;
import com.lib.ch.ChargingVersionService;
import com.ol.ad.AdAppRecommendActivity;
import com.ol.ad.AdItemInfo;
import com.ol.ad.GameFolderAdRecommendView;
import com.ol.async.InstallStatsDb;
import com.ol.async.StatsReporter;
import com.ol.launcher.dialog.LauncherDialog;
import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.ol.launcher.util.CenterScaleAnimation;
import com.ol.launcher.util.IntentUtils;
import com.ol.launcher.util.WindowUtils;
import com.ol.launcher.widget.MenuItem2;
import com.ol.launcher.widget.SimpleSpinner;
import com.ol.launcher.widget.SpinnerItemsAdapter;
import com.reveal.widget.RevealBackgroundView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;

public class Folder extends RevealBackgroundView implements View.OnClickListener, View.OnFocusChangeListener,
        View.OnLongClickListener, TextView.OnEditorActionListener, IAdListener, DragSource, DropTargetListener,
        FolderListener {

    /**
     * Read by replaceFolderWithFinalItem: the last remaining item is put back on the workspace
     * only while this is true, and an immediate replacement resets it to false.
     */
    public static boolean launchingFolder = false;
    /**
     * Default folder name and hint, read from resources by the first instance and shared by every
     * later one; bind leaves the name field empty when the title equals the default name, so the
     * hint shows instead.
     */
    private static String folderNameText;
    private static String folderHintText;
    /**
     * Cell the drag was last over; onDragEnter sets it to (-1,-1) so the first onDragOver always
     * counts as a new cell and arms the hover timer.
     */
    private int[] lastTargetCell;
    protected FolderInfo folderInfo;
    /**
     * Nearest grid cell under the drag's center, recomputed by each onDragOver and mirrored for
     * right-to-left layouts.
     */
    int[] targetCell;
    /**
     * Set by onCloseComplete when a long-press drag leaves an ordinary folder with one item or
     * none; onDropCompleted then destroys the folder if the drop is accepted and keepOpen was not
     * requested.
     */
    boolean reopenAfterDrag;
    /**
     * Set by onDropCompleted when a refused drop closes the folder early, so onCloseComplete keeps
     * a nearly empty folder this once; onCloseComplete clears it again.
     */
    boolean skipClose;
    /**
     * True from onLongClick until onDropCompleted or the close, marking a drag that started inside
     * this folder.
     */
    boolean longPressed;
    protected Launcher launcher;
    View folderView;
    protected CellLayout contentLayout;
    private ScrollView scrollView;
    protected DragController dragController;
    /**
     * Set by onDrop when the dragged item lands back in its own folder, so onAdd does not build a
     * second view for it.
     */
    boolean itemDropped;
    private final LayoutInflater layoutInflater;
    private final DefaultIcons iconCache;
    private boolean animating;
    /**
     * Folder columns from the device profile; also the fixed width of the game and toolbox grids
     * and of the ad grid.
     */
    private int columnCount;
    /**
     * Upper bound on items, checked by isFull and through it by acceptDrop.
     */
    private int maxItems;
    private TextView emptyNote;
    /**
     * When true, getItemViews rescans the grid instead of returning its cached list; any code that
     * changes the grid's children must set it.
     */
    boolean itemsDirty;
    /**
     * Set when a removal happens while transitionState is 1, or by closeAndReset; onCloseComplete
     * then resizes the grid and clears it.
     */
    boolean needsRelayout;
    /**
     * View and item lifted by onLongClick; while the drag lasts they are out of the grid and out
     * of folderInfo, and onDropCompleted clears both references.
     */
    private View draggedView;
    private AppInfo draggedItem;
    private Drawable draggedDrawable;
    private Rect hitRect;
    /**
     * Cell the dragged item held before the long press, restored by onDrop when the item lands
     * back in this folder.
     */
    int[] originalCell;
    /**
     * Panel pivot mapped onto the folder icon's measured size, stored by centerAboutIcon and
     * returned by the two pivot accessors for the icon animation.
     */
    private float pivotXRatio;
    private float pivotYRatio;
    FolderIcon folderIcon;
    private SimpleSpinner menuSpinner;
    /**
     * Cached reading-order list of grid views handed out by getItemViews.
     */
    private ArrayList itemViewList;
    FolderEditText nameInput;
    /**
     * Drag states: idle 0, hovering over a new cell 1, already dragged out of the folder 2;
     * dragState and lastDragState take these values.
     */
    private int hoverState;
    private int movedState;
    /**
     * Timer armed for 250 ms each time the drag reaches a new cell; onDragOver cancels and re-arms
     * it when the cell changes again, so hoverListener fires only after the drag rests.
     */
    private DragTimer hoverAnimator;
    private int dragState;
    /**
     * Requested through requestKeepOpen during a long-press drag; stops onDropCompleted from
     * destroying a folder marked reopenAfterDrag.
     */
    private boolean keepOpen;
    private InputMethodManager inputMethodManager;
    private AutoScrollHelper autoScrollHelper;
    private boolean renaming;
    /**
     * While deferDrops is set, onDropCompleted only stores its arguments in deferredDrop;
     * completeDeferredDrop clears the flag, records acceptDeferred and runs the stored drop.
     */
    private boolean deferDrops;
    Runnable deferredDrop;
    private boolean acceptDeferred;
    /**
     * Runnables built by animateOpen for the end of the opening and for the close; animateClosed
     * removes a pending closeEnd from the panel's queue.
     */
    Runnable openEnd;
    Runnable closeEnd;
    private int folderAnimDuration;
    private int folderExpandDuration;
    private int folderExpandStagger;
    /**
     * Timer armed for 800 ms when a drag leaves the panel unfinished; onDragEnter cancels it, and
     * onDropCompleted cancels it and closes the folder at once.
     */
    private DragTimer reorderAnimator;
    private int idleState;
    private int lastDragState;
    private ActionMode.Callback selectionActionCallback;
    private int actionBarHeight;
    private LinearLayout actionBar;
    private GameFolderAdRecommendView gameFolderAdView;
    private BroadcastReceiver adReceiver;
    /**
     * Starts at -1 and animateOpen sets it to 0; onRemove postpones the grid resize while it is 1.
     */
    int transitionState;
    private LinearLayout actionBarLayout;
    private int extraHeight;
    /**
     * Second grid holding ad tiles in game and toolbox folders; it stays null for other folders,
     * which makes the ad-filling methods return early.
     */
    CellLayout contentLayoutAlias;
    /**
     * Ad source for the folder's type, fetched in bind or onAdLoadFinish; show and click calls on
     * it are made only when it is non-null.
     */
    BatNativeAd gameAd;
    int adSlot;
    private int maxRows;
    AlarmListener hoverListener;
    AlarmListener reorderListener;
    boolean gameAdToggle;

    /**
     * Reads the grid size, animation durations and shared strings once. The context must be a
     * Launcher, because it is cast to one below.
     */
    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.transitionState = -1;
        this.needsRelayout = false;
        this.itemViewList = new ArrayList();
        this.itemsDirty = false;
        this.itemDropped = false;
        this.targetCell = new int[2];
        this.lastTargetCell = new int[2];
        this.originalCell = new int[2];
        this.hoverAnimator = new DragTimer();
        this.reorderAnimator = new DragTimer();
        this.hitRect = new Rect();
        this.longPressed = false;
        this.reopenAfterDrag = false;
        this.skipClose = false;
        this.keepOpen = false;
        this.renaming = false;
        this.idleState = 0;
        this.hoverState = 1;
        this.movedState = 2;
        this.dragState = this.idleState;
        this.lastDragState = this.idleState;
        this.selectionActionCallback = new FolderSelectionCallback(this);

        this.hoverListener = new HoverAlarmListener(this);
        this.reorderListener = new ReorderAlarmListener(this);
        this.gameAdToggle = true;

        final LauncherApp app = LauncherApp.getInstance();
        final DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();

        setAlwaysDrawnWithCacheEnabled(false);

        layoutInflater = LayoutInflater.from(context);

        iconCache = app.getDefaultIcons();

        Resources res = getResources();
        // maxRows is 50 divided by the column count, rounded up: with 4 columns 50/4 is 12.5, the
        // fraction adds one, giving 13; with 5 columns it is exactly 10.
        columnCount = grid.folderColumns;
        // rows needed for 50 items, rounded up
        maxRows = (50.0F / columnCount - 50 / columnCount > 0.0F ? 1 : 0) + 50 / columnCount;
        maxItems = 50;
        inputMethodManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        folderAnimDuration = res.getInteger(R.integer.config_folderAnimDuration);
        folderExpandDuration = res.getInteger(R.integer.config_materialFolderExpandDuration);
        folderExpandStagger = res.getInteger(R.integer.config_materialFolderExpandStagger);

        if (folderNameText == null) {
            folderNameText = res.getString(R.string.folder_name);
        }

        if (folderHintText == null) {
            folderHintText = res.getString(R.string.folder_hint_text);
        }

        // Inflating the panel with any other kind of context fails at this cast.
        launcher = (Launcher) context;
        // We need this view to be focusable in touch mode so that when text editing of the folder
        // name is complete, we have something to focus on.
        setFocusableInTouchMode(true);
    }

    /**
     * Inflates the folder layout; onFinishInflate runs during inflation, so the returned panel has
     * its grid, name field and action bar wired but no contents until bind.
     */
    static Folder createFolder(Context context) {
        return (Folder) LayoutInflater.from(context).inflate(R.layout.user_folder, null);
    }

    /**
     * Steps the grid size one row or column at a time until a pass leaves it unchanged, then
     * reflows every item view into the first free cells in reading order. While too small it adds
     * a row when wider than tall, or once columnCount is reached, up to maxRows; otherwise it adds
     * a column. Example from 0x0 with 5 items and 4 columns: 1x1, 2x1, 2x2, 3x2, then 3x2 holds
     * and the loop ends.
     */
    private void arrangeItems(int itemCount) {
        ArrayList items = getItemViews();
        int hSpan = contentLayout.getCountX();
        int vSpan = contentLayout.getCountY();
        int hSpanTmp;
        int vSpanTmp;
        boolean done = false;
        while (!done) {
            if (hSpan * vSpan < itemCount) {
                if (hSpan > vSpan && vSpan != maxRows
                        || hSpan >= columnCount) {
                    if (vSpan < maxRows) {
                        hSpanTmp = hSpan;
                        vSpanTmp = vSpan + 1;
                    } else {
                        hSpanTmp = hSpan;
                        vSpanTmp = vSpan;
                    }
                } else {
                    hSpanTmp = hSpan + 1;
                    vSpanTmp = vSpan;
                }
                // From the initial 0x0 grid this turns the first step into 1x1 rather than 1x0.
                if (vSpanTmp == 0) {
                    vSpanTmp++;
                }
            } else if ((vSpan - 1) * hSpan < itemCount || vSpan < hSpan) {
                if ((hSpan - 1) * vSpan >= itemCount) {
                    hSpanTmp = Math.max(0, hSpan - 1);
                    vSpanTmp = vSpan;
                } else {
                    hSpanTmp = hSpan;
                    vSpanTmp = vSpan;
                }
            } else {
                hSpanTmp = hSpan;
                vSpanTmp = Math.max(0, vSpan - 1);
            }
            done = hSpanTmp == hSpan && vSpanTmp == vSpan;
            hSpan = hSpanTmp;
            vSpan = vSpanTmp;
        }

        // Game and toolbox folders ignore the computed shape and keep columnCount columns with
        // just enough rows: 9 items in 4 columns give (4+9-1)/4 = 3 rows, and 0 items give 0 rows.
        if (!folderInfo.isGameFolder && !folderInfo.isToolboxFolder) {
            contentLayout.setGridSize(hSpan, vSpan);
        } else {
            contentLayout.setGridSize(
                  columnCount,
                  (columnCount + itemCount - 1)
                      / columnCount);
        }

        int[] vacant = new int[2];

        if (items == null) {
            items = getItemViews();
        }

        // All views come off the grid first so findVacantCell sees an empty grid and hands out
        // cells in reading order; the list from getItemViews was built before this and still holds
        // every view.
        contentLayout.removeAllViews();

        for (int i = 0; i < items.size(); i++) {
            View v = (View) items.get(i);
            contentLayout.findVacantCell(vacant, 1);
            final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            lp.cellX = vacant[0];
            lp.cellY = vacant[1];
            final AppItemTag info = (AppItemTag) v.getTag();
            // Only items whose cell changed are written, with the folder id as container and
            // screen 0.
            if (info.cellX != vacant[0] || info.cellY != vacant[1]) {
                info.cellX = vacant[0];
                info.cellY = vacant[1];
                LauncherModel.addOrMoveItemInDatabase(
                        launcher, info, folderInfo.id, 0, info.cellX,
                        info.cellY);
            }
            contentLayout.addViewToCellLayout(v, -1, (int) info.id, lp, true);
        }
        // The grid now differs from the cached view list, so the next getItemViews call rescans
        // it.
        itemsDirty = true;
    }

    /**
     * Fills up to four toolbox ad tiles from two pools: the offer list passed in, first topped up
     * from gameAd, and local ads loaded through AdAppRecommendActivity, where a JSON error only
     * leaves that pool short. deletedPackages is a ";;"-separated list of packages already shown.
     * Tiles already in apps are rebound by index, further tiles are created in row 0 of
     * contentLayoutAlias and appended to apps, and each used offer is removed from both pools.
     */
    final void addGameAds(final Context context, String deletedPackages, final ArrayList adsInfo,
            final ArrayList apps, boolean isAnimation) {
        if (contentLayoutAlias == null) {
            return;
        }
        // fill native ads
        ChargingChecker.fillToolboxAds(gameAd, adsInfo);

        // load local ads
        ArrayList localAds = new ArrayList();
        try {
            AdAppRecommendActivity.loadLocalAds(launcher, localAds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(mainIntent, 0);
        // Offers for installed apps are discarded: for each launcher activity, the first offer in
        // each pool with that package name is removed.
        for (ResolveInfo ri : activities) {
            String pkgName = ri.activityInfo.packageName;
            if (pkgName != null) {
                // skip ads for apps that are already installed
                for (int i = 0; i < adsInfo.size(); i++) {
                    if (pkgName.equals(((OfferItem) adsInfo.get(i)).packageName)) {
                        adsInfo.remove(i);
                        break;
                    }
                }
                for (int i = 0; i < localAds.size(); i++) {
                    if (pkgName.equals(((OfferItem) localAds.get(i)).packageName)) {
                        localAds.remove(i);
                        break;
                    }
                }
            }
        }

        // get ads to show
        int count = Math.min(adsInfo.size() + localAds.size(), 4);
        // count caps the tiles at four and falls only when a tile is filled; index is both the
        // position in apps to reuse and the column of a newly created tile.
        int index = 0;
        Random random = new Random();
        while (count > 0) {
            OfferItem item = null;

            // For toolbox folders the picks made while count is 4 or 3, normally the first two,
            // prefer local ads and later picks prefer offers, each falling back to the other pool;
            // other folders draw from offers only. Each pick is random within its pool.
            if (folderInfo.isToolboxFolder) {
                if (count == 3 || count == 4) {
                    if (localAds.size() > 0) {
                        item = (OfferItem) localAds.get(random.nextInt(localAds.size()));
                    } else if (adsInfo.size() > 0) {
                        item = (OfferItem) adsInfo.get(random.nextInt(adsInfo.size()));
                    }
                } else {
                    if (adsInfo.size() > 0) {
                        item = (OfferItem) adsInfo.get(random.nextInt(adsInfo.size()));
                    } else if (localAds.size() > 0) {
                        item = (OfferItem) localAds.get(random.nextInt(localAds.size()));
                    }
                }
            } else {
                if (adsInfo.size() > 0) {
                    item = (OfferItem) adsInfo.get(random.nextInt(adsInfo.size()));
                }
            }

            // break if no more ads
            if (item == null && folderInfo.isToolboxFolder) {
                break;
            }

            // A package already listed is removed from both pools and the loop goes round again
            // with the same count, so duplicates do not use up a slot.
            if (deletedPackages.contains(item.packageName)) {
                adsInfo.remove(item);
                localAds.remove(item);
                continue;
            }

            // remember this ad
            StringBuilder temp = new StringBuilder(deletedPackages).append(item.packageName + ";;");
            // Appends the pick with a ";;" separator, so after two tiles the list reads like
            // "p1;;p2;;" and later picks of either package are skipped.
            deletedPackages = new String(temp);

            // find text view
            BubbleTextView targetView;
            // A BubbleTextView already at this index is rebound in place rather than replaced; its
            // tag must be an AdItemInfo.
            if (index < apps.size() && apps.get(index) instanceof BubbleTextView) {
                targetView = (BubbleTextView) apps.get(index);
                AdItemInfo adInfo = (AdItemInfo) targetView.getTag();

                // bind data
                adInfo.title = item.title;
                // Type 1 offers carry a native ad object that is stored on the tile and registered
                // with its view; other offers keep only a click URL, and the native reference is
                // cleared so onClick falls through to the URL.
                if (item.adType == 1) {
                    adInfo.nativeAd = item.batAd;
                    adInfo.registerAdView(targetView);
                    if (!TextUtils.isEmpty(item.iconUrl)) {
                        com.a.a.aj.a(launcher).a(item.iconUrl).a(adInfo);
                    }
                } else {
                    if (!TextUtils.isEmpty(item.iconUrl)) {
                        com.a.a.aj.a(launcher).a(item.iconUrl).a(adInfo);
                    }
                    adInfo.nativeAd = null;
                    adInfo.clickUrl = item.clickUrl;
                }
                adInfo.packageName = item.packageName;
                adsInfo.remove(item);
                localAds.remove(item);
            } else {

                // create an ad info
                AdItemInfo adInfo = new AdItemInfo();

                // bind data
                adInfo.title = item.title;
                // Tile items use container -200 and id -1 instead of a folder id and position in
                // the database.
                adInfo.container = -200L;
                targetView = (BubbleTextView) layoutInflater.inflate(R.layout.application, this,
                        false);
                targetView.setSingleLine(false);
                targetView
                        .setMaxLines(2);
                // The intent carries a slot tag numbered from 1: the first new toolbox tile gets
                // "kk_toolbox_ad_1".
                adInfo.intent = IntentUtils.createAdIntent(
                        launcher.getPackageName(), "kk_toolbox_ad_" + (index + 1));
                adInfo.packageName = item.packageName;
                if (item.adType == 1) {
                    adInfo.nativeAd = item.batAd;
                    adInfo.registerAdView(targetView);
                    if (!TextUtils.isEmpty(item.iconUrl)) {
                        com.a.a.aj.a(launcher).a(item.iconUrl).a(adInfo);
                    }
                } else {
                    if (!TextUtils.isEmpty(item.iconUrl)) {
                        com.a.a.aj.a(launcher).a(item.iconUrl).a(adInfo);
                    }
                    adInfo.clickUrl = item.clickUrl;
                }
                adsInfo.remove(item);
                localAds.remove(item);

                // show on view
                targetView.setText(adInfo.title);
                // New toolbox tiles fill row 0 left to right, one column per index, matching the
                // single-row ad grid bind sets up for toolbox folders.
                adInfo.cellX = index;
                adInfo.cellY = 0;
                CellLayout.LayoutParams lp = new CellLayout.LayoutParams(adInfo.cellX,
                        adInfo.cellY, adInfo.spanX, adInfo.spanY);
                targetView.setTextColor(AppSettings.getFolderTextColor(launcher));

                contentLayoutAlias.addViewToCellLayout(targetView, -1, -1, lp, true);

                adInfo.id = -1L;
                targetView.setTag(adInfo);

                targetView.setOnClickListener(this);
                targetView.setEditing(false);
                apps.add(targetView);
            }

            index++;
            count--;
        }

        // With animation, every view in apps, reused or new, scales in, and native ads are shown
        // only when the launcher is not ad-free; without animation only the tile icons are
        // redrawn.
        if (isAnimation) {
            // show ads by animations
            animateAdViews(apps);

            // show native ads
            if (!ChargingVersionService.isAdFree(launcher) && gameAd != null) {
                for (int i = 0; i < apps.size(); i++) {
                    Object tag = ((View) apps.get(i)).getTag();
                    if (tag instanceof AdItemInfo) {
                        if (((AdItemInfo) tag).nativeAd != null) {
                            gameAd.show(((AdItemInfo) tag).nativeAd);
                        }
                    }
                }
            }
        } else {
            // refresh icons
            for (int i = 0; i < apps.size(); i++) {
                BubbleTextView textView = (BubbleTextView) apps.get(i);

                final AppInfo info = (AppInfo) textView.getTag();
                Bitmap icon = null;
                try {
                    // A failure to get the icon is ignored and the tile is drawn from a null
                    // bitmap.
                    icon = info.getIcon((DefaultIcons) null);
                } catch (Exception e) {
                }
                final Drawable wrappedIcon = BadgeRenderer.createIconDrawable(getContext(), icon, 4);

                textView.setCompoundDrawables(null, wrappedIcon, null, null);
            }
        }
    }

    static void showGameBoostAds(Folder folder, Context context, String deletedPackages, ArrayList adsInfo,
            ArrayList apps) {
        folder.addGameBoostAds(context, deletedPackages, adsInfo, apps, true);
    }

    static void announce(Folder folder, String text) {
        folder.announceForAccessibility(text);
    }

    static void sortFolderItems(Folder folder, ArrayList items) {
        folder.sortItems(items);
    }

    /**
     * Shifts the items between the empty cell and the target cell one step each, staggering the
     * animations.
     */
    static void realTimeReorder(Folder folder, int[] empty, int[] target) {
        // empty is updated in place to each cell vacated, so on return it holds the last cell
        // emptied; a cell with no child leaves it unchanged. Each move lasts 230 ms and starts
        // later than the previous by a step that shrinks by a tenth: delays 0, 30, 57, 81 ms as
        // the step goes 30, 27, 24.3.
        int delay = 0;
        float delayAmount = 30.0F;
        // Forward case, target after empty in reading order: cells from just after empty up to
        // target each move one step back. Example with 4 columns, empty (1,0) and target (2,1):
        // (2,0) and (3,0), then (0,1) through (2,1), each shifting into the previous empty cell.
        if (target[1] > empty[1] || (target[1] == empty[1] && target[0] > empty[0])) {
            // When empty is in the last column the scan starts on the next row, where startX is 0.
            for (int y = empty[0] >= folder.contentLayout.getCountX() - 1 ? empty[1] + 1 : empty[1];
                    y <= target[1]; y++) {
                int startX = y == empty[1] ? empty[0] + 1 : 0;
                int endX = y < target[1] ? folder.contentLayout.getCountX() - 1 : target[0];
                for (int x = startX; x <= endX; x++) {
                    View v = folder.contentLayout.getChildAt(x, y);
                    if (folder.contentLayout.animateChildToPosition(v, empty[0], empty[1], 230, delay, true, true)) {
                        empty[0] = x;
                        empty[1] = y;
                        delay = (int) (delay + delayAmount);
                        delayAmount = (float) (delayAmount * 0.9);
                    }
                }
            }
        } else {
            // Backward case mirrors it: scanning right to left from just before empty back to
            // target, starting from the previous row's last column when empty is in column 0.
            for (int y = empty[0] == 0 ? empty[1] - 1 : empty[1]; y >= target[1]; y--) {
                int startX = y == empty[1] ? empty[0] - 1 : folder.contentLayout.getCountX() - 1;
                int endX = y > target[1] ? 0 : target[0];
                for (int x = startX; x >= endX; x--) {
                    View v = folder.contentLayout.getChildAt(x, y);
                    if (folder.contentLayout.animateChildToPosition(v, empty[0], empty[1], 230, delay, true, true)) {
                        empty[0] = x;
                        empty[1] = y;
                        delay = (int) (delay + delayAmount);
                        delayAmount = (float) (delayAmount * 0.9);
                    }
                }
            }
        }
    }

    /**
     * Sends a window-state-changed event carrying text, only when Launcher.supportsAnnouncements
     * is set and accessibility is enabled; otherwise nothing is sent.
     */
    private void announceForAccessibility(String text) {
        if (Launcher.supportsAnnouncements) {
            AccessibilityManager accessibilityManager = (AccessibilityManager)
                    getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (accessibilityManager.isEnabled()) {
                AccessibilityEvent ev = AccessibilityEvent.obtain(
                        AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                onInitializeAccessibilityEvent(ev);
                ev.getText().add(text);
                accessibilityManager.sendAccessibilityEvent(ev);
            }
        }
    }

    /**
     * Orders items in place, then rewrites their cellX and cellY in reading order by the grid's
     * current column count, so the grid must already be sized. Folders whose id is in the sorted
     * set use the model's comparator; others use ItemOrderComparator with one more than the
     * largest stored cellX. Example with 3 columns: the fifth item, index 4, gets cell (1,1).
     */
    private void sortItems(ArrayList items) {
        int numItems = items.size();

        // folders in the sorted set use the model's comparator
        if (AppSettings.getSortedFolderIds(launcher).contains(
                folderInfo.id + "")) {
            Collections.sort(items, LauncherModel.getItemComparator());
        } else {
            // maxN starts at 0, so an empty list, or items all in column 0, hand the comparator 1.
            int maxN = 0;
            for (int i = 0; i < numItems; i++) {
                maxN = ((AppInfo) items.get(i)).cellX > maxN ? ((AppInfo) items
                        .get(i)).cellX : maxN;
            }

            Collections.sort(items, new ItemOrderComparator(this, maxN + 1));
        }

        final int cols = contentLayout.getCountX();
        for (int i = 0; i < numItems; i++) {
            int x = i % cols;
            int y = i / cols;
            final AppInfo item = ((AppInfo) items.get(i));
            item.cellX = x;
            item.cellY = y;
        }
    }

    /**
     * Resizes the grid for count items and re-centers the panel; missing DragLayer.LayoutParams
     * are created with customPosition so centerAboutIcon has params to write the position and size
     * into.
     */
    private void updateLayoutSize(int count) {
        // change row and col
        arrangeItems(count);

        // update folder view lp
        DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
        if (lp == null) {
            lp = new DragLayer.LayoutParams(0, 0);
            lp.customPosition = true;
            setLayoutParams(lp);
        }

        centerAboutIcon();
    }

    /**
     * Game-folder form of addGameAds: up to eight tiles, drawn from offers only, laid out in
     * reading order across contentLayoutAlias, plus a GameFolderAdRecommendView inflated on first
     * use and added to the ad grid. The recommend view is made non-clickable and appended to apps
     * after the tiles, so it scales in with them, while the icon refresh skips it because it is
     * not a BubbleTextView.
     */
    final void addGameBoostAds(final Context context, String deletedPackages,
            final ArrayList adsInfo,
            final ArrayList apps, boolean isAnimation) {
        if (contentLayoutAlias == null) {
            return;
        }

        // fill native ads
        ChargingChecker.fillGameAds(gameAd, adsInfo);

        gameAdToggle = !gameAdToggle;
        boolean createAdView = false;
        if (!gameAdToggle) {
            // create the recommend view once
            if (gameFolderAdView == null) {
                gameFolderAdView = (GameFolderAdRecommendView) LayoutInflater
                        .from(launcher).inflate(R.layout.game_folder_ad_recommend,
                                null);
                contentLayoutAlias.addView(gameFolderAdView);
            }
            gameAdToggle = true;
            createAdView = true;
        } else {
            gameAdToggle = true;
        }
        // always show ads
        if (gameAdToggle) {
            createAdView = true;
        }

        if (createAdView) {
            if (gameFolderAdView != null) {
                gameFolderAdView.setClickable(false);
            }

            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(mainIntent, 0);
            // As in addGameAds, each launcher activity's package removes the first offer with that
            // package.
            for (ResolveInfo ri : activities) {
                String pkgName = ri.activityInfo.packageName;
                if (pkgName != null) {
                    // skip ads for apps that are already installed
                    for (int i = 0; i < adsInfo.size(); i++) {
                        if (pkgName.equals(((OfferItem) adsInfo.get(i)).packageName)) {
                            adsInfo.remove(i);
                            break;
                        }
                    }
                }
            }

            // get ads to show
            int count = Math.min(adsInfo.size(), 8);
            int index = 0;
            Random random = new Random();
            // Unlike addGameAds, an empty pool ends the loop for every folder type here, and a
            // package already listed is removed without using up one of the eight slots.
            while (count > 0) {
                OfferItem item = null;
                if (adsInfo.size() > 0) {
                    item = (OfferItem) adsInfo.get(random.nextInt(adsInfo
                            .size()));
                }

                // break if no more ads
                if (item == null) {
                    break;
                }

                if (deletedPackages.contains(item.packageName)) {
                    adsInfo.remove(item);
                    continue;
                }

                // remember this ad
                StringBuilder temp = new StringBuilder(deletedPackages).append(
                        item.packageName + ";;");
                deletedPackages = new String(temp);

                // find text view
                BubbleTextView targetView;
                if (index < apps.size() && apps.get(index) instanceof BubbleTextView) {
                    targetView = (BubbleTextView) apps.get(index);
                    AdItemInfo adInfo = (AdItemInfo) targetView.getTag();

                    // bind data
                    adInfo.title = item.title;
                    if (item.adType == 1) {
                        adInfo.nativeAd = item.batAd;
                        adInfo.registerAdView(targetView);
                        if (!TextUtils.isEmpty(item.iconUrl)) {
                            com.a.a.aj.a(launcher).a(item.iconUrl)
                                    .a(adInfo);
                        }
                    } else {
                        if (!TextUtils.isEmpty(item.iconUrl)) {
                            com.a.a.aj.a(launcher).a(item.iconUrl)
                                    .a(adInfo);
                        }
                        adInfo.nativeAd = null;
                        adInfo.clickUrl = item.clickUrl;
                    }
                    adInfo.packageName = item.packageName;
                    adsInfo.remove(item);
                } else {
                    // create an ad info
                    AdItemInfo adInfo = new AdItemInfo();
                    // bind data
                    adInfo.title = item.title;
                    adInfo.container = -200L;
                    targetView = (BubbleTextView) layoutInflater.inflate(
                            R.layout.application, this,
                            false);
                    targetView.setSingleLine(false);
                    targetView
                            .setMaxLines(2);
                    // Slot tags count from 1 here too, as "kk_ad_game_1" for the first new tile.
                    adInfo.intent = IntentUtils.createAdIntent(launcher.getPackageName(),
                            "kk_ad_game_" + (index + 1));
                    adInfo.packageName = item.packageName;
                    if (item.adType == 1) {
                        adInfo.nativeAd = item.batAd;
                        adInfo.registerAdView(targetView);
                        if (!TextUtils.isEmpty(item.iconUrl)) {
                            com.a.a.aj.a(launcher).a(item.iconUrl)
                                    .a(adInfo);
                        }
                    } else {
                        if (!TextUtils.isEmpty(item.iconUrl)) {
                            com.a.a.aj.a(launcher).a(item.iconUrl)
                                    .a(adInfo);
                        }
                        adInfo.clickUrl = item.clickUrl;
                    }
                    adsInfo.remove(item);

                    // show on view
                    targetView.setText(adInfo.title);
                    // New tiles go in reading order across the ad grid: with 4 columns, index 5
                    // lands in cell (1,1).
                    adInfo.cellX = index % contentLayoutAlias.getCountX();
                    adInfo.cellY = index / contentLayoutAlias.getCountX();
                    CellLayout.LayoutParams lp = new CellLayout.LayoutParams(adInfo.cellX,
                            adInfo.cellY, adInfo.spanX, adInfo.spanY);
                    targetView.setTextColor(AppSettings.getFolderTextColor(launcher));

                    contentLayoutAlias.addViewToCellLayout(targetView, -1, -1, lp, true);

                    adInfo.id = -1L;
                    targetView.setTag(adInfo);
                    targetView.setOnClickListener(this);
                    targetView.setEditing(false);
                    apps.add(targetView);
                }
                count--;
                index++;
            }
        }

        // The recommend view joins apps after the tiles even when no tile was filled.
        if (gameFolderAdView != null) {
            apps.add(gameFolderAdView);
        }

        if (isAnimation) {
            // show ads by animations
            animateAdViews(apps);
            // show native ads
            if (!ChargingVersionService.isAdFree(launcher) && gameAd != null) {
                for (int i = 0; i < apps.size(); i++) {
                    Object tag = ((View) apps.get(i)).getTag();
                    if (tag instanceof AdItemInfo) {
                        if (((AdItemInfo) tag).nativeAd != null) {
                            gameAd.show(((AdItemInfo) tag).nativeAd);
                        }

                    }
                }
            }
        } else {
            // refresh icons
            for (int i = 0; i < apps.size(); i++) {
                View view = (View) apps.get(i);
                if (view instanceof BubbleTextView) {
                    final AppInfo info = (AppInfo) view.getTag();
                    Bitmap icon = null;
                    try {
                        icon = info.getIcon((DefaultIcons) null);
                    } catch (Exception e) {
                    }
                    final Drawable wrappedIcon = BadgeRenderer.createIconDrawable(getContext(), icon, 4);
                    ((BubbleTextView) view).setCompoundDrawables(null, wrappedIcon, null, null);
                }
            }
        }
    }

    /**
     * Shows a notice dialog that closes only through its button, since cancel and outside touches
     * are turned off.
     */
    static void showGameBoostNotice(Folder folder) {
        LauncherDialog dialog = new LauncherDialog(folder.launcher);
        dialog.setTitle(R.string.notice).setMessage(R.string.editmode_gameboost_folder_msg)
                .setPositiveButton(R.string.got_it, null).show();
        dialog.setCancelable(false).setCanceledOnTouchOutside(false);
    }

    static void showToolboxAds(Folder folder, Context context, String deletedPackages, ArrayList adsInfo,
            ArrayList apps) {
        folder.addGameAds(context, deletedPackages, adsInfo, apps, true);
    }

    /**
     * Starts a CenterScaleAnimation on each view and keeps its end state. A view not yet laid out
     * has width or height 0, so its pivot falls back to half the ad grid's size. Any running
     * animation is cleared first, and AdViewAnimationListener is told when each one finishes.
     */
    private void animateAdViews(ArrayList appsAdded) {
        for (int i = 0; i < appsAdded.size(); i++) {
            final View view = (View) appsAdded.get(i);

            // scale from the center of the view
            float xPos = view.getWidth() != 0 ? view.getWidth() / 2.0f
                    : contentLayoutAlias.getWidth() / 2.0f;
            float yPos = view.getHeight() != 0 ? view.getHeight() / 2.0f
                    : contentLayoutAlias.getHeight() / 2.0f;

            final CenterScaleAnimation scaleUp = new CenterScaleAnimation(
                    xPos,
                    yPos);
            scaleUp.setFillAfter(true);
            scaleUp.setOnFinishListener(new AdViewAnimationListener(this, view));
            view.clearAnimation();
            view.startAnimation(scaleUp);
        }
    }

    /**
     * Removes the folder in favor of its remaining item. With an item still in the grid and no
     * hurry, the icon animates from that view and ReplaceFolderRunnable follows; otherwise
     * replaceFolderWithFinalItem runs at once. animating is set in both cases and read through
     * isAnimating.
     */
    private void destroyFolder(boolean immediately) {
        final ReplaceFolderRunnable onComplete = new ReplaceFolderRunnable(this);
        final View finalChild = getItemAt(0);
        if (finalChild != null) {
            if (immediately) {
                replaceFolderWithFinalItem(immediately);
            } else {
                folderIcon.animateFromView(finalChild, onComplete);
            }
        } else {
            replaceFolderWithFinalItem(immediately);
        }
        animating = true;
    }

    private View getItemAt(int index) {
        // Reads the content container's children by index, not by cell.
        return contentLayout.getShortcutsAndWidgets().getChildAt(index);
    }

    /**
     * Deletes an ordinary folder that has one item or none, first turning a single item into a
     * shortcut on the folder's cell and moving it there in the database; persistent, game and
     * toolbox folders, and folders in container -200, are left alone. Deleting removes the
     * folder's record, its icon from the cell layout when that layout exists, its drop target and
     * its entry in Launcher.
     */
    private void replaceFolderWithFinalItem(boolean immediately) {
        CellLayout cl = launcher.getCellLayout(folderInfo.container, folderInfo.screenId);
        View child = null;

        // folders in the ad container are never replaced
        if (folderInfo.container != -200L) {
            // If we have only one item, we will put it on the cell where the
            // folder is located
            if (getItemCount() == 1 && !folderInfo.isPersistent && !folderInfo.isGameFolder
                    && !folderInfo.isToolboxFolder) {
                AppInfo info = (AppInfo) folderInfo.contents.get(0);
                child = launcher.createShortcut(cl, info);
                LauncherModel.addOrMoveItemInDatabase(launcher, info, folderInfo.container,
                        folderInfo.screenId, folderInfo.cellX,
                        folderInfo.cellY);
            }
            if (getItemCount() <= 1 && !folderInfo.isPersistent && !folderInfo.isGameFolder
                    && !folderInfo.isToolboxFolder) {
                LauncherModel.deleteItemFromDatabase(launcher,
                        folderInfo);

                if (cl != null) {
                    cl.removeView(folderIcon);
                }
                if (folderIcon instanceof DropTargetListener) {
                    dragController.removeDropTarget((DropTargetListener) folderIcon);
                }

                Launcher.removeFolder(folderInfo);
            }

            // The new shortcut is placed on the workspace only while launchingFolder is set; an
            // immediate replacement clears that flag before adding it.
            if (child != null && launchingFolder) {
                if (immediately) {
                    launchingFolder = false;
                }
                launcher.workspace.addInScreen(child, folderInfo.container,
                        folderInfo.screenId, folderInfo.cellX, folderInfo.cellY, 1, 1);
            }
        }
    }

    /**
     * Asks the grid for a free span of the item's size and writes it into cellX and cellY; when
     * none is free the item is left unchanged and false is returned.
     */
    private boolean findAndSetEmptyCells(AppInfo item) {
        final int[] vacant = new int[2];
        if (contentLayout.findCellForSpan(vacant, item.spanX, item.spanY)) {
            item.cellX = vacant[0];
            item.cellY = vacant[1];
        } else {
            return false;
        }
        return true;
    }

    /**
     * Builds the item's BubbleTextView and adds it at the item's stored cell, or at the first free
     * cell when the stored one is outside the grid or taken. Returns false only when no cell is
     * free, and then nothing is added; bind counts such items as overflow and deletes them.
     */
    private boolean createAndAddShortcut(AppInfo item) {
        if (item.intent != null) {
            final Uri data = item.intent.getData();
            if (data != null) {
                // Intents whose data contains "desktop_lock_switch" get the unlock drawable as
                // their icon before the view is built.
                if (data.toString().contains("desktop_lock_switch")) {
                    Bitmap iconClone = BitmapFactory.decodeResource(getContext().getResources(),
                            R.drawable.desktop_unlock);
                    item.setIcon(iconClone);
                }
            }
        }
        final BubbleTextView textView = (BubbleTextView) layoutInflater.inflate(
                R.layout.application, this,
                false);
        final Bitmap icon = item.getIcon(iconCache);
        final Drawable wrappedIcon = BadgeRenderer.createIconDrawable(getContext(), icon, 4);
        textView.setCompoundDrawables(null, wrappedIcon, null, null);

        // get the self-defined shortcut icon
        if (iconCache.getCustomIcons() != null) {
            if (item.intent != null) {
                if (item.intent.getComponent() != null) {
                    if (iconCache.getCustomIcons().hasCustomIcon(item.intent.getComponent())) {
                        launcher.applyCustomIcon(textView);
                    }
                }
            }
        }
        textView.setText(item.title);
        textView.setTag(item);

        final DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        // At an icon scale of 1.3 or more the label is hidden; otherwise it takes the folder text
        // color and the profile's text size and typeface.
        if (AppSettings
                .getIconScale(launcher) >= 1.3f) {
            textView.setTextVisible(false);
        } else {
            textView.setTextColor(AppSettings.getFolderTextColor(launcher));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, grid.iconTextSize);
            if (grid.iconTypeface != null) {
                textView.setTypeface(grid.iconTypeface, grid.iconTypefaceStyle);
            }
        }
        textView.setEditing(Launcher.isEditMode);
        textView.setOnClickListener(this);
        textView.setOnLongClickListener(this);

        // Folder elements map to cells in the grid, so set the item cellX and
        // cellY
        boolean insert = false;
        if (contentLayout
                .getChildAt(item.cellX, item.cellY) != null) {
            insert = true;
        }
        // Stored cells can be stale or collide: cellX 4 in a 4-column grid is out of range, so the
        // item moves to the first free cell and the mismatch is logged.
        if (item.cellX < 0
                || item.cellY < 0
                || item.cellX >= contentLayout
                .getCountX()
                || item.cellY >= contentLayout
                .getCountY()
                || insert) {
            Log.e("Launcher.Folder",
                    "Folder order not properly persisted during bind");
            if (!findAndSetEmptyCells(item)) {
                return false;
            }
        }

        final CellLayout.LayoutParams lp = new CellLayout.LayoutParams(item.cellX, item.cellY, item.spanX,
                item.spanY);

        textView.setOnKeyListener(new KeyDispatcher());

        // The view id is the item id cast to int.
        contentLayout.addViewToCellLayout(textView, -1, (int) item.id, lp, true);
        return true;
    }

    /**
     * Scans every cell row by row and matches the tag by identity, so a different but equal object
     * is not found; returns null for an item with no view, such as one being dragged.
     */
    private View getViewForInfo(AppInfo info) {
        for (int i = 0; i < contentLayout.getCountY(); i++) {
            for (int j = 0; j < contentLayout.getCountX(); j++) {
                View v = contentLayout.getChildAt(j, i);
                if (v != null && v.getTag() == info) {
                    return v;
                }
            }
        }
        return null;
    }

    static void focusFirstItem(Folder folder) {
        View firstChild = folder.contentLayout.getChildAt(0, 0);
        if (firstChild != null) {
            firstChild.requestFocus();
        }
    }

    /**
     * Finishes a close: detaches the panel and its drop target, returns focus to the icon, applies
     * a pending relayout, and reviews ordinary folders with one item or none. Such a folder is
     * destroyed at once unless a long-press drag is in progress, in which case reopenAfterDrag
     * lets onDropCompleted destroy it, or skipClose spares it this once.
     */
    static void onCloseComplete(Folder folder) {
        DragLayer parent = (DragLayer) folder.getParent();
        if (parent != null) {
            parent.removeView(folder);
        }
        folder.dragController.removeDropTarget(folder);
        folder.clearFocus();
        folder.folderIcon.requestFocus();
        if (folder.needsRelayout) {
            folder.updateLayoutSize(folder.getItemCount());
            folder.needsRelayout = false;
        }
        if (folder.getItemCount() <= 1 && !folder.folderInfo.isPersistent && !folder.folderInfo.isGameFolder
                && !folder.folderInfo.isToolboxFolder) {
            if (!folder.longPressed && !folder.skipClose) {
                folder.destroyFolder(false);
            } else if (folder.longPressed) {
                folder.reopenAfterDrag = true;
            }
        }
        folder.skipClose = false;
    }

    /**
     * Drops any stored deferred drop; the return value is always null.
     */
    static Runnable clearDeferredDrop(Folder folder) {
        folder.deferredDrop = null;
        return null;
    }

    /**
     * Writes each item view's cell with one call per item, the folder id as container and screen
     * 0; bind uses this and onDropCompleted the batch form below.
     */
    private void updateItemLocationsInDatabase() {
        final ArrayList items = getItemViews();

        for (int i = 0; i < items.size(); i++) {
            AppItemTag item = (AppItemTag) ((View) items
                    .get(i)).getTag();

            LauncherModel.moveItemInDatabase(launcher, item,
                    folderInfo.id, // container id = folder id
                    0, // screen id = 0
                    item.cellX, item.cellY);
        }
    }

    /**
     * Collects every item view's tag and hands them to LauncherModel in one call under the folder
     * id.
     */
    final void updateItemLocationsInDatabaseBatch() {
        final ArrayList items = getItemViews();
        final ArrayList appInfos = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            AppItemTag item = (AppItemTag) ((View) items
                    .get(i)).getTag();
            appInfos.add(item);
        }

        LauncherModel.moveItemsInDatabase(launcher, appInfos,
                folderInfo.id);
    }

    /**
     * Positions the folder centered on its icon, kept inside the current workspace page.
     */
    private void centerAboutIcon() {
        // Does nothing until the workspace has pages. The panel is centered on the icon's scaled
        // rectangle, then clamped into the current page's item area, and the pivot moves with the
        // clamp so animations still grow from the icon. Example: icon left 100, width 80, scale 1
        // gives centerX 140; a 400-wide panel wants left -60, is clamped to 0 by a page from 0
        // that is 720 wide, and gets pivot x 200 + (-60 - 0) = 140, the icon's center.
        if (launcher != null && launcher.workspace != null && launcher.workspace.getChildCount() > 0) {
            DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
            DragLayer dl = (DragLayer) launcher.findViewById(R.id.drag_layer);

            int padding = folderView.getPaddingLeft() + folderView.getPaddingRight();
            int width = contentLayout.getDesiredWidth() + padding;
            int height = getFolderHeight();

            float scale = dl.getDescendantRectRelativeToSelf(folderIcon, hitRect);
            final DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
            int centerX = (int) (hitRect.left + hitRect.width() * scale / 2.0F);
            float iconTop = hitRect.top;
            int centerY = (int) (scale * hitRect.height() / 2.0F + iconTop);
            int centeredLeft = centerX - width / 2;
            int centeredTop = centerY - height / 2;

            final int curIndex = launcher.workspace.getCurrentPage();
            // The page is locked while its item area's bounds are read.
            launcher.workspace.lockPageLayout(curIndex);
            CellLayout currentLayout = (CellLayout) launcher.workspace.getChildAt(curIndex);
            if (currentLayout != null) {
                ItemContainer container = currentLayout.getShortcutsAndWidgets();
                Rect bounds = new Rect();
                dl.getDescendantRectRelativeToSelf(container, bounds);
                launcher.workspace.unlockPageLayout(curIndex);

                int left = Math.min(Math.max(bounds.left, centeredLeft),
                        bounds.left + bounds.width() - width);
                int top = Math.min(Math.max(bounds.top, centeredTop),
                        bounds.top + bounds.height() - height);
                // On phones where the panel leaves less than one icon's width of free screen it is
                // centered on the available width; a panel at least as wide as the page is
                // centered on the page.
                if (grid.isPhone() && grid.availableWidthPx - width < grid.iconSizePx) {
                    left = (grid.availableWidthPx - width) / 2;
                } else if (width >= bounds.width()) {
                    left = bounds.left + (bounds.width() - width) / 2;
                }
                // Likewise a panel at least as tall as the page is centered on it vertically.
                if (height >= bounds.height()) {
                    top = bounds.top + (bounds.height() - height) / 2;
                }

                int folderPivotX = width / 2 + (centeredLeft - left);
                int folderPivotY = height / 2 + (centeredTop - top);
                setPivotX(folderPivotX);
                setPivotY(folderPivotY);
                // The pivot is mapped onto the icon's measured size and truncated: pivot 140 in a
                // 400-wide panel with a 96-px icon gives 33.6, stored as 33.
                pivotXRatio = (int) (folderPivotX * 1.0F / width * folderIcon.getMeasuredWidth());
                pivotYRatio = (int) (folderIcon.getMeasuredHeight() * (folderPivotY * 1.0F / height));

                lp.width = width;
                lp.height = height;
                lp.x = left;
                lp.y = top;
                folderView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Grid height the panel shows: its desired height capped at its maximum content height, with
     * the scroll view holding the rest. The profile's orientation is refreshed first.
     */
    private int computeContentHeight() {
        final DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        grid.updateOrientation(grid.isLandscape ? 0 : 1);
        return Math.min(contentLayout.getMaxContentHeight(), contentLayout.getDesiredHeight());
    }

    /**
     * Total panel height: padding, capped grid height and action bar, plus for game and toolbox
     * folders the ad grid's capped height with the name field's height added, plus the empty note
     * when shown. Example with no note: ad grid maximum 300, desired 200 and name field 40 give
     * min(340, 240) = 240 on top.
     */
    private int getFolderHeight() {
        int additionalHeight = folderView.getPaddingTop() + folderView.getPaddingBottom()
                + computeContentHeight() + actionBarHeight;
        final DeviceProfile
                grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        grid.updateOrientation(grid.isLandscape ? 0 : 1);

        int niH = emptyNote != null ? emptyNote.getMeasuredHeight() : 0;
        int lh = contentLayoutAlias != null
                ? contentLayoutAlias.getMaxContentHeight() + nameInput.getMeasuredHeight() : 0;
        int ph = contentLayoutAlias != null
                ? contentLayoutAlias.getDesiredHeight() + nameInput.getMeasuredHeight() : 0;

        return additionalHeight + Math.min(lh + niH, ph + niH);
    }

    /**
     * Points the next-focus ids of the name input at the last item.
     */
    private void updateNextFocusIds() {
        // With no items the index is -1; nothing changes when no child is found.
        View last = getItemAt(getItemCount() - 1);
        if (last != null) {
            nameInput.setNextFocusDownId(last
                    .getId());
            nameInput.setNextFocusRightId(last
                    .getId());
            nameInput.setNextFocusLeftId(last
                    .getId());
            nameInput.setNextFocusUpId(last
                    .getId());
        }
    }

    @Override
    public final boolean isDropEnabled() {
        return true;
    }

    @Override
    public final void getHitRectRelativeToDragLayer(Rect rect) {
        getHitRect(rect);
    }

    /**
     * Runs when a drag that started here ends. A drag counts as accepted when it succeeded and
     * either no deferred drop is stored or completeDeferredDrop accepted it. An accepted drag may
     * destroy a folder flagged by onCloseComplete and updates a game folder's empty note; a
     * refused one resizes the grid and passes the drag object to the folder icon's onDrop. Either
     * way the drag flags are reset and every cell is written to the database.
     */
    @Override
    public final void onDropCompleted(View target, DragObject dragObject, boolean isFlingToDelete,
            boolean success) {
        // When deferring, only the arguments are kept; completeDeferredDrop later runs the stored
        // runnable.
        if (deferDrops) {
            deferredDrop = new DeferredDropRunnable(this, target, dragObject, isFlingToDelete,
                    success);
        } else {
            boolean accepted = deferredDrop != null;
            // Example: success with no stored drop is accepted; success with a stored drop is
            // accepted only if acceptDeferred is true; failure is never accepted.
            accepted = success && (!accepted || acceptDeferred);

            if (accepted) {
                if (reopenAfterDrag && !keepOpen) {
                    destroyFolder(false);
                }
                if (folderInfo.isGameFolder
                        && getItemCount() <= 0) {
                    emptyNote = (TextView) layoutInflater
                            .inflate(R.layout.folder_empty_note, null);
                    ((ViewGroup) folderView).addView(emptyNote, 0);
                    emptyNote.measure(0, 0);
                } else if (folderInfo.isGameFolder && emptyNote != null) {
                    ((ViewGroup) folderView).removeView(emptyNote);
                    emptyNote = null;
                }
            } else {
                updateLayoutSize(getItemCount());
                folderIcon.onDrop(dragObject);
            }

            // Dropped elsewhere while the 800 ms timer from onDragExit is pending: the timer is
            // cancelled and the folder closes now, with skipClose set for a refused drop so
            // onCloseComplete keeps the folder.
            if (target != this) {
                // if is dropped by reorder
                if (reorderAnimator.alarmPending()) {
                    reorderAnimator.cancelAlarm();
                    if (!accepted) {
                        skipClose = true;
                    }
                    closeAndReset();
                }
            } else {
                // dropping inside the folder takes it out of the sorted set
                final Set folders = AppSettings
                        .getSortedFolderIds(launcher);
                if (folders.contains(folderInfo.id + "")) {
                    if (folders.remove(folderInfo.id
                            + "")) {
                        AppSettings
                                .setSortedFolderIds(
                                        launcher,
                                        folders);
                    }
                }
            }

            // reset all flags
            reopenAfterDrag = false;
            longPressed = false;
            keepOpen = false;
            draggedItem = null;
            draggedView = null;
            itemDropped = false;

            updateItemLocationsInDatabaseBatch();
        }
    }

    final void setFolderIcon(FolderIcon icon) {
        this.folderIcon = icon;
    }

    /** The panel's fill takes the folder opacity setting. */
    @Override
    public void setFillPaintColor(int color) {
        super.setFillPaintColor(AppSettings.applyOpacity(color, AppSettings.getThirdOpacity(getContext())));
    }

    public final void setDragController(DragController controller) {
        dragController = controller;
    }

    @Override
    public final void onDrop(DragObject d) {
        // An entry from the app list becomes a 1x1 shortcut; anything else is used as the AppInfo
        // it is. The item is added to folderInfo at the end in every case.
        AppInfo item;

        if (d.dragInfo instanceof AppInfoItem) {
            final AppInfoItem appInfo = (AppInfoItem) d.dragInfo;
            item = appInfo.makeShortcut();
            item.spanX = 1;
            item.spanY = 1;
        } else {
            item = (AppInfo) d.dragInfo;
        }

        // The item lifted from this folder by onLongClick returns to its original cell with its
        // own view, the grid is reflowed, and itemDropped stops onAdd from building a second view.
        if (item == draggedItem) {
            final AppInfo info = (AppInfo) draggedView.getTag();
            final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) draggedView
                    .getLayoutParams();
            info.cellX = lp.cellX = originalCell[0];
            info.cellY = lp.cellY = originalCell[1];
            contentLayout.addViewToCellLayout(draggedView, -1, (int) item.id, lp, true);

            if (d.dragView.hasDrawn()) {
                launcher.getDragLayer().animateViewIntoPosition(d.dragView, draggedView, null);
            } else {
                // With nothing drawn there is nothing to animate, so the drag view is not kept for
                // cleanup and the real view is shown at once.
                d.deferDragViewCleanupPostAnimation = false;
                draggedView.setVisibility(View.VISIBLE);
            }
            itemsDirty = true;
            arrangeItems(getItemCount());
            itemDropped = true;
        }

        folderInfo.add(item);
    }

    @Override
    public final void onFlingToDelete(DragObject d, PointF vec) {
    }

    final void bind(FolderInfo info) {
        // The grid is sized for all children, the children are sorted and added, and the grid is
        // resized for the count that fit. Children with no free cell are removed from the folder
        // and deleted from the database. The panel then registers as a listener, writes every
        // position back, builds the menu and, for game and toolbox folders, sets up the ad grid.
        folderInfo = info;
        final ArrayList children = info.contents;
        final ArrayList overflow = new ArrayList();

        updateLayoutSize(children.size());

        // sortItems reads the grid's column count, which is why the grid was sized just before.
        sortItems(children);

        int count = 0;
        for (int i = 0; i < children.size(); i++) {
            AppInfo item = (AppInfo) children.get(i);
            if (!createAndAddShortcut(item)) {
                overflow.add(item);
            } else {
                count++;
            }
        }

        updateLayoutSize(count);
        for (AppInfo item : (ArrayList<AppInfo>) overflow) {
            folderInfo.removeItem(item);
            LauncherModel.deleteItemFromDatabase(launcher,
                    item);
        }

        itemsDirty = true;

        updateNextFocusIds();

        folderInfo.addListener(this);

        // An empty title, or one equal to the default folder name, leaves the field empty so the
        // hint shows.
        if (!TextUtils.isEmpty(folderInfo.title)
                && !folderNameText.contentEquals(folderInfo.title)) {
            nameInput.setText(folderInfo.title);
        } else {
            nameInput.setText("");
        }

        updateItemLocationsInDatabase();

        final Resources res = getResources();
        final SimpleSpinner viewSpinner = (SimpleSpinner) findViewById(R.id.menu_button);
        final ArrayList items = new ArrayList();
        items.add(new MenuItem2(0, res.getString(R.string.folder_inside_menu_add), 0));
        items.add(new MenuItem2(1, res.getString(R.string.folder_inside_menu_sort), 0));
        items.add(new MenuItem2(3, res.getString(R.string.folder_inside_change_bg_color), 0));
        viewSpinner.setAdapter(new SpinnerItemsAdapter(getContext(), items));
        viewSpinner
                .setSelectionListener(new FolderMenuListener(this));
        menuSpinner = viewSpinner;
        // Persistent folders hide the menu button.
        if (menuSpinner != null && folderInfo.isPersistent) {
            menuSpinner.setVisibility(View.GONE);
            menuSpinner.setOnClickListener(this);
        } else {
            menuSpinner.setVisibility(View.VISIBLE);
        }

        // add empty note for empty folder
        if (folderInfo.isGameFolder || folderInfo.isToolboxFolder) {
            // The ad tiles sit in their own grid under the items: a row for the toolbox's four,
            // enough rows for the game folder's eight.
            final DeviceProfile adGrid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
            contentLayoutAlias = (CellLayout) findViewById(R.id.folder_ad_content);
            contentLayoutAlias.setCellDimensions(adGrid.folderCellWidthPx, adGrid.folderCellHeightPx);
            // With 5 columns the game folder's ad grid gets (5+7)/5 = 2 rows.
            contentLayoutAlias.setGridSize(columnCount, folderInfo.isGameFolder ? (columnCount + 7) / columnCount : 1);
            contentLayoutAlias.setVisibility(View.VISIBLE);
            // Only game folders show the empty note when they hold no items.
            if (getItemCount() <= 0 && !folderInfo.isToolboxFolder) {
                emptyNote = (TextView) layoutInflater.inflate(R.layout.folder_empty_note, null);
                ((ViewGroup) folderView).addView(emptyNote, 0, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                emptyNote.measure(0, 0);
            }

            // get ads
            final ArrayList adsInfo = new ArrayList();
            if (folderInfo.isGameFolder) {
                gameAd = ChargingChecker.getInstance(launcher).getGameFolderAd();
                // When no ad is ready, loading is requested with this panel as listener and bind
                // returns here; onAdLoadFinish fills the tiles later, and the broadcast receiver
                // below is not created in that case.
                if (gameAd == null) {
                    ChargingChecker.getInstance(launcher).loadGameFolderAd(this);
                    return;
                } else {
                    ChargingChecker.fillGameAds(gameAd, adsInfo);
                    addGameBoostAds(launcher, "", adsInfo, new ArrayList(), false);
                }
            } else {
                gameAd = ChargingChecker.getInstance(launcher).getToolboxAd();
                if (gameAd == null) {
                    ChargingChecker.getInstance(launcher).loadToolboxAd(this);
                    return;
                } else {
                    ChargingChecker.fillToolboxAds(gameAd, adsInfo);
                    addGameAds(launcher, "", adsInfo, new ArrayList(), false);
                }
            }

            if (folderInfo.isGameFolder) {
                adReceiver = new GameAdReceiver(this);
                // Registered now only if the panel is already attached; otherwise
                // onAttachedToWindow registers it. Registration errors are ignored.
                if (getWindowToken() != null) {
                    try {
                        launcher.registerReceiver(adReceiver,
                                new IntentFilter("com.ol.launcher.GAME_FOLDER_FB_AD_ACTION"));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public final void hideItem(AppInfo item) {
        // Does nothing when the item has no view in the grid.
        final View v = getViewForInfo(item);
        if (v != null) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onRemove(AppInfo item, boolean immediately) {
        // The dragged item is skipped, since onLongClick already took its view off the grid.
        // Otherwise the grid shrinks now, or after the close when transitionState is 1; ordinary
        // folders down to one item or none are destroyed, and a game folder with no items gets the
        // empty note, which any other removal takes away.
        itemsDirty = true;
        if (item != draggedItem) {
            final View v = getViewForInfo(item);
            contentLayout.removeView(v);
            if (transitionState == 1) {
                needsRelayout = true;
            } else {
                updateLayoutSize(getItemCount());
            }

            // Ordinary folders with only 1 item or no items are removed.
            if (getItemCount() <= 1 && !folderInfo.isPersistent
                    && !folderInfo.isGameFolder
                    && !folderInfo.isToolboxFolder) {
                destroyFolder(immediately);
            }

            if (folderInfo.isGameFolder && getItemCount() <= 0) {
                emptyNote = (TextView) layoutInflater.inflate(R.layout.folder_empty_note, null);
                ((ViewGroup) folderView).addView(emptyNote, 0);
                emptyNote.measure(0, 0);
            } else if (emptyNote != null) {
                ((ViewGroup) folderView).removeView(emptyNote);
                emptyNote = null;
            }
        }
    }

    @Override
    public final void onTitleChanged(CharSequence title) {
        // The icon's label follows the new name.
        folderIcon.setTitle(title);
    }

    /**
     * Ends deferral: later drops reach onDropCompleted normally again, and the stored drop, if
     * any, runs with acceptDrops as its verdict.
     */
    public final void completeDeferredDrop(boolean acceptDrops) {
        deferDrops = false;
        acceptDeferred = acceptDrops;
        if (deferredDrop != null) {
            deferredDrop.run();
        }
    }

    public final boolean isEditingName() {
        return renaming;
    }

    /**
     * Handle the finishing of the user editing the folder's name field.
     */
    public final void dismissEditingName() {
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        doneEditingFolderName();
    }

    @Override
    public final void onDragEnter(DragObject d) {
        // (-1,-1) matches no cell, so the first onDragOver after entering always arms the hover
        // timer; cancelling the reorder timer keeps the folder open when a drag comes back within
        // 800 ms of leaving.
        lastTargetCell[0] = -1;
        lastTargetCell[1] = -1;
        reorderAnimator.cancelAlarm();
    }

    public final void showItem(AppInfo item) {
        final View v = getViewForInfo(item);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public final void doneEditingFolderName() {
        // Commits the name field: the title goes to folderInfo, every listener, this panel
        // included, is told so the icon label follows, and the record is saved and announced.
        // Focus moves to the panel itself, which is focusable in touch mode for this, and the
        // selection collapses to the start, with any error there ignored.
        nameInput.setHint(folderHintText);
        String newTitle = nameInput.getText().toString();
        FolderInfo info = this.folderInfo;
        info.title = newTitle;
        for (int i = 0; i < info.listeners.size(); i++) {
            ((FolderListener) info.listeners.get(i)).onTitleChanged(newTitle);
        }
        LauncherModel.updateItemInDatabase(launcher, this.folderInfo);
        announceForAccessibility(String.format(getContext().getString(R.string.folder_renamed), newTitle));
        requestFocus();
        try {
            Selection.setSelection(nameInput.getText(), 0, 0);
        } catch (Exception e) {
        }
        renaming = false;
    }

    @Override
    public final void onDragOver(DragObject d) {
        // Each drag move either scrolls, drags the item out of the folder, or tracks the cell
        // under the drag's center. r is that center in grid coordinates: with d.x 500, getLeft
        // 100, xOffset 30, a drag region 80 wide and left padding 20, r[0] is 500 - 100 - 30 + 40
        // - 20 = 390.
        DragView dragView = d.dragView;
        int scrollY = scrollView.getScrollY();
        // The drag controller gives drag-layer coordinates; the folder works in its own.
        int x = d.x - getLeft();
        int y = d.y - getTop();
        int xOffset = d.xOffset;
        int yOffset = d.yOffset;
        float[] r = {x - xOffset + dragView.getDragRegion().width() / 2,
                dragView.getDragRegion().height() / 2 + (y - yOffset)};
        r[0] -= (float) folderView.getPaddingLeft();
        r[1] -= (float) folderView.getPaddingTop();

        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0);
        // The drag is fed to the auto-scroll helper as a synthetic move event; if the helper
        // handles it, the hover timer is cancelled instead of picking a cell.
        if (!autoScrollHelper.isEnabled()) {
            autoScrollHelper.setEnabled(true);
        }
        boolean handled = autoScrollHelper.onTouch(this, ev);
        ev.recycle();

        Rect rect = new Rect();
        contentLayout.getHitRect(rect);
        // dragged outside the content area: hand the item back to the workspace
        if (launcher.state != LauncherState.APPS_CUSTOMIZE_SPRING_LOADED && lastDragState != movedState
                && launcher.canDragOutOfFolder() && !rect.contains((int) r[0], (int) r[1])) {
            // Happens at most once per drag, since lastDragState stays movedState until
            // onDragExit. The drag info is swapped for the installed-app entry with the same
            // component, the last one if several match, the item goes back into folderInfo and
            // DragOutRunnable runs 150 ms later. handled is set even when no view is being
            // dragged.
            Object tag;
            if (draggedView != null) {
                tag = draggedView.getTag();
            } else {
                tag = null;
            }
            if (tag != null) {
                if (tag instanceof AppInfo) {
                    AppInfo info = (AppInfo) tag;
                    AppInfoItem match = null;
                    for (AppInfoItem candidate
                            : (ArrayList<AppInfoItem>) launcher.getModel().appListUpdater.installedApps) {
                        if (candidate.componentName.compareTo(info.intent.getComponent()) == 0) {
                            match = candidate;
                        }
                    }
                    if (match != null) {
                        d.dragInfo = match;
                    }
                }
                folderInfo.add(draggedItem);
                launcher.workspace.dragOutOfFolder = true;
                postDelayed(new DragOutRunnable(this), 150L);
                lastDragState = movedState;
            }
            handled = true;
        }

        if (handled) {
            hoverAnimator.cancelAlarm();
        } else {
            // scrollY is added because the grid scrolls inside scrollView. Right-to-left layouts
            // mirror the column: with 4 columns, column 0 becomes 3.
            targetCell = contentLayout.findNearestArea((int) r[0], (int) r[1] + scrollY, 1, 1, targetCell);
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                targetCell[0] = contentLayout.getCountX() - targetCell[0] - 1;
            }
            // Staying on the same cell leaves the timer running; a new cell restarts it at 250 ms,
            // so the hover listener fires only once the drag rests on one cell.
            if (targetCell[0] == lastTargetCell[0] && targetCell[1] == lastTargetCell[1]) {
                dragState = idleState;
            } else {
                hoverAnimator.cancelAlarm();
                hoverAnimator.setOnAlarmListener(hoverListener);
                hoverAnimator.setAlarm(250L);
                lastTargetCell[0] = targetCell[0];
                lastTargetCell[1] = targetCell[1];
                dragState = hoverState;
            }
        }
    }

    @Override
    public final void onAdd(AppInfo item) {
        // Unless the add comes from onDrop returning the dragged item, the item gets a free cell,
        // growing the grid by one item's worth when full, then a view and a database entry; a game
        // folder's empty note is removed.
        itemsDirty = true;
        if (!itemDropped) {
            // Check if there is any empty space to place this
            if (!findAndSetEmptyCells(item)) {
                updateLayoutSize(getItemCount() + 1);
                findAndSetEmptyCells(item);
            }

            // Add item to layout
            createAndAddShortcut(item);

            LauncherModel.addOrMoveItemInDatabase(launcher, item,
                    folderInfo.id, 0, item.cellX,
                    item.cellY);

            if (folderInfo.isGameFolder && emptyNote != null) {
                ((ViewGroup) folderView).removeView(emptyNote);
                emptyNote = null;
            }
        }
    }

    /**
     * @return the FolderInfo object associated with this folder
     */
    final FolderInfo getInfo() {
        return folderInfo;
    }

    @Override
    public final void onDragExit(DragObject d) {
        // Leaving mid-drag arms the 800 ms reorder timer, which onDragEnter or onDropCompleted can
        // cancel; hover tracking and both drag states go back to idle, which also allows a new
        // drag-out.
        autoScrollHelper.setEnabled(false);
        if (!d.dragComplete) {
            reorderAnimator.setOnAlarmListener(reorderListener);
            reorderAnimator.setAlarm(800L);
        }
        hoverAnimator.cancelAlarm();
        dragState = idleState;
        lastDragState = idleState;
    }

    /**
     * Reporting the event as already populated keeps the default view text out of it;
     * announcements carry their own text through announceForAccessibility.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return true;
    }

    @Override
    public final void onFlingToDeleteCompleted() {
    }

    /**
     * Only item types 0 and 1 are taken, and none once the folder holds maxItems.
     */
    @Override
    public final boolean acceptDrop(DragObject d) {
        final int itemType = ((AppItemTag) d.dragInfo).itemType;
        return (itemType == 0 || itemType == 1) && !isFull();
    }

    @Override
    public final boolean supportsFlingToDelete() {
        return true;
    }

    /**
     * "Circle" reveals the panel; any other setting zooms. Zoom fades in from 0.8 scale. Circle starts
     * offset 7.5% of the pivot's distance from center and slides back. Example: width 800 with
     * pivot 720 gives 24 px. transitionState is set before centerAboutIcon.
     */
    public final void animateOpen() {
        // Does nothing unless the panel's parent is the drag layer.
        if (getParent() instanceof DragLayer) {
            Animator cAni = null;
            openEnd = null;

            final String type = AppSettings.getFolderAnimation(launcher);
            final boolean isCircleAni = TextUtils.equals(type, "Circle");

            if (!isCircleAni) {
                setToFinishedFrame();
                setScaleX(0.8f);
                setScaleY(0.8f);
                setAlpha(0.0f);
                transitionState = 0;
                centerAboutIcon();
                // Alpha and both scales run together to 1 over folderAnimDuration, on the hardware
                // layer set just below.
                ObjectAnimator zoomAni = ViewStateHelper.ofPropertyValuesHolder(
                        this,
                        new PropertyValuesHolder[] {
                                PropertyValuesHolder.ofFloat("alpha", 1f),
                                PropertyValuesHolder.ofFloat("scaleX", 1f),
                                PropertyValuesHolder.ofFloat("scaleY", 1f)
                        });
                cAni = zoomAni;
                zoomAni.setDuration(folderAnimDuration);
                setLayerType(View.LAYER_TYPE_HARDWARE, null);

                openEnd = new ZoomOpenRunnable(this);
            } else if (isCircleAni) {
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
                setScaleX(1f);
                setScaleY(1f);
                setAlpha(1f);
                transitionState = 0;
                centerAboutIcon();

                int padding = folderView.getPaddingLeft() + folderView.getPaddingRight();
                int folderW = contentLayout.getDesiredWidth() + padding;
                int folderH = getFolderHeight();

                float lx = -0.075f * (folderW / 2 - getPivotX());
                float ly = -0.075f * (folderH / 2 - getPivotY());
                setTranslationX(lx);
                setTranslationY(ly);
                final PropertyValuesHolder translationX = PropertyValuesHolder
                        .ofFloat("translationX", lx, 0.0f);
                final PropertyValuesHolder translationY = PropertyValuesHolder
                        .ofFloat("translationY", ly, 0.0f);

                AnimatorSet set = ViewStateHelper.createAnimatorSet();
                cAni = set;

                int[] center = new int[] {
                        (int) getPivotX(), (int) getPivotY()
                };

                // The reveal grows from the pivot over folderExpandDuration and plays with the
                // content fade and the slide back, which both wait folderExpandStagger before
                // starting.
                setDuration(folderExpandDuration);
                setToFinishedFrame();
                set.playTogether(startFromLocationWithWH(center, -100, folderW, folderH));

                folderView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                folderView.setAlpha(0.0f);

                Animator alphaFolder = ViewStateHelper
                        .ofFloat(folderView, "alpha", new float[] {0.0f, 1.0f});
                alphaFolder.setDuration(folderExpandDuration);
                alphaFolder.setStartDelay(folderExpandStagger);
                alphaFolder.setInterpolator(new AccelerateInterpolator(1.5f));

                set.play(alphaFolder);

                Animator backAni = ViewStateHelper.ofPropertyValuesHolder(this,
                        new PropertyValuesHolder[] {translationX, translationY});

                backAni.setDuration(folderExpandDuration);
                backAni.setStartDelay(folderExpandStagger);
                backAni.setInterpolator(new LogDecelerateInterpolator(60));

                set.play(backAni);
                // Only from Lollipop on does the circle open get a hardware layer on the grid and
                // CircleOpenRunnable; on older versions openEnd stays null.
                if (BadgeRenderer.atLeastLollipop()) {
                    contentLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    openEnd = new CircleOpenRunnable(this);
                }
            }

            closeEnd = new FolderCloseEndRunnable(this);
            cAni.addListener(new OpenAnimatorListener(this));

            cAni.start();

            // A drag already under way gets a forced touch move once the animation has started.
            if (dragController.isDragging()) {
                dragController.forceTouchMove();
            }
        }
    }

    public final void animateClosed() {
        if (getParent() instanceof DragLayer) {
            // Fades the panel out while shrinking it to 0.9 over folderAnimDuration, only when it
            // sits in the drag layer. CloseAnimatorListener is told whether this counts as a
            // circle close, which happens only before Lollipop with the Circle setting, and then
            // no hardware layer is set. A pending closeEnd callback is removed.
            ObjectAnimator cAni = ViewStateHelper.ofPropertyValuesHolder(this,
                    new PropertyValuesHolder[] {
                            PropertyValuesHolder.ofFloat("alpha", 0f),
                            PropertyValuesHolder.ofFloat("scaleX", 0.9f),
                            PropertyValuesHolder.ofFloat("scaleY", 0.9f)
                    });

            final boolean isCircleAni = !BadgeRenderer.atLeastLollipop()
                    && TextUtils.equals(AppSettings.getFolderAnimation(launcher),
                            "Circle");

            cAni.addListener(new CloseAnimatorListener(this, isCircleAni));
            cAni.setDuration(folderAnimDuration);
            if (!isCircleAni) {
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            cAni.start();

            if (closeEnd != null) {
                this.removeCallbacks(closeEnd);
                closeEnd = null;
            }
        }
    }

    /**
     * Closes the folder and clears the current drag state.
     */
    public final void closeAndReset() {
        launcher.closeFolder();
        draggedItem = null;
        draggedView = null;
        itemDropped = false;
        // needsRelayout makes onCloseComplete resize the grid for the items left.
        needsRelayout = true;
    }

    /**
     * Defers handling of the next completed drop until {@link #completeDeferredDrop} is called.
     */
    public final void deferCompleteDrop() {
        deferDrops = true;
    }

    /**
     * Honored only during a long-press drag that started in this folder.
     */
    public final void requestKeepOpen() {
        if (longPressed) {
            keepOpen = true;
        }
    }

    /**
     * With maxItems at 50, the fiftieth item makes the folder full.
     */
    public final boolean isFull() {
        return getItemCount() >= maxItems;
    }

    final float getPivotXForIconAnimation() {
        return pivotXRatio;
    }

    final float getPivotYForIconAnimation() {
        return pivotYRatio;
    }

    /**
     * Counts the grid's child views: a view lifted by onLongClick is off the grid and not counted,
     * and ad tiles live in the other grid.
     */
    public final int getItemCount() {
        return contentLayout.getShortcutsAndWidgets()
                .getChildCount();
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    /**
     * The handling is posted to the panel's queue, and only when the folder has an ad grid.
     */
    @Override
    public void onAdError(AdError error) {
        if (contentLayoutAlias != null) {
            post(new AdErrorRunnable(this));
        }
    }

    @Override
    public void onAdLoadFinish(Object object) {
        // Refetches the ad for the folder's type, then refills the ad grid: its current children
        // are reused by index, and their tile packages form the deleted list, so each refill skips
        // the packages already on screen.
        if (folderInfo.isToolboxFolder) {
            gameAd = ChargingChecker.getInstance(launcher).getToolboxAd();
        } else if (folderInfo.isGameFolder) {
            gameAd = ChargingChecker.getInstance(launcher).getGameFolderAd();
        }

        if (gameAd != null && contentLayoutAlias != null) {
            ArrayList contentItems = new ArrayList();
            StringBuilder deleted = new StringBuilder();
            for (int i = 0; i < contentLayoutAlias.getShortcutsAndWidgets()
                    .getChildCount(); i++) {
                View view = contentLayoutAlias.getShortcutsAndWidgets().getChildAt(i);
                contentItems.add(view);

                if (view instanceof BubbleTextView) {
                    deleted.append(((AppInfo) view.getTag()).packageName).append(";;");
                }
            }

            ArrayList adsInfo = new ArrayList();
            if (folderInfo.isGameFolder) {
                ChargingChecker.fillGameAds(gameAd, adsInfo);
            } else {
                ChargingChecker.fillToolboxAds(gameAd, adsInfo);
            }

            if (folderInfo.isToolboxFolder) {
                addGameAds(getContext(), new String(deleted),
                        adsInfo, contentItems, true);
            } else if (folderInfo.isGameFolder) {
                addGameBoostAds(getContext(), new String(deleted),
                        adsInfo, contentItems, true);
            }
        }
    }

    @Override
    public void onAdShowed() {
    }

    /**
     * Registers the game ad receiver created in bind; onDetachedFromWindow unregisters it, and
     * errors from either call are ignored.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adReceiver != null) {
            try {
                launcher.registerReceiver(adReceiver,
                        new IntentFilter("com.ol.launcher.GAME_FOLDER_FB_AD_ACTION"));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ad tiles click through the native ad when both it and gameAd exist, else open the click
        // URL if one is set; either way the package is recorded with code 3 for game folders or 7
        // otherwise, and an event is reported. App items go to the launcher, and the menu button
        // toggles its popup.
        Object tag = v.getTag();
        if (tag instanceof AdItemInfo) {
            AdItemInfo adInfo = (AdItemInfo) tag;
            if (gameAd != null && adInfo.nativeAd != null) {
                gameAd.clickAd(adInfo.nativeAd);
            } else if (!TextUtils.isEmpty(adInfo.clickUrl)) {
                AdAppRecommendActivity.openUrl(launcher,
                        adInfo.clickUrl, "");
            }
            InstallStatsDb.getInstance(launcher).recordInstall(
                    adInfo.packageName, folderInfo.isGameFolder ? 3 : 7);
            if (folderInfo.isGameFolder) {
                StatsReporter.reportEvent(launcher, "click_game_boost_click_ads");
            } else if (folderInfo.isToolboxFolder) {
                StatsReporter.reportEvent(launcher, "click_ad_in_tool_box");
            }
        } else if (tag instanceof AppInfo) {
            launcher.onClick(v);
        }

        if (v == menuSpinner) {
            menuSpinner.togglePopup(v);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adReceiver != null) {
            try {
                launcher.unregisterReceiver(adReceiver);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only the Done action ends editing; other actions are left to the field.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            dismissEditingName();
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onFinishInflate() {
        // Wires child views after inflation, before bind. The grid starts at 0x0, so arrangeItems
        // grows it from nothing, and motion-event splitting is off on its container. The action
        // bar is measured once without constraints to get the height getFolderHeight and onMeasure
        // use.
        super.onFinishInflate();

        folderView = findViewById(R.id.folder_view);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        contentLayout = (CellLayout) findViewById(R.id.folder_content);
        final DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        contentLayout.setCellDimensions(grid.folderCellWidthPx, grid.folderCellHeightPx);
        contentLayout.setGridSize(0, 0);
        contentLayout
                .getShortcutsAndWidgets().setMotionEventSplittingEnabled(false);
        contentLayout.enableFolderLayout();

        nameInput = (FolderEditText) findViewById(R.id.folder_name);
        nameInput.setFolder(this);
        nameInput.setOnFocusChangeListener(this);

        actionBar = (LinearLayout) findViewById(R.id.action_bar);
        actionBar.measure(0, 0);
        actionBarHeight = actionBar.getMeasuredHeight();
        menuSpinner = (SimpleSpinner) actionBar
                .findViewById(R.id.menu_button);

        nameInput.setCustomSelectionActionModeCallback(selectionActionCallback);
        nameInput.setOnEditorActionListener(this);
        nameInput.setSelectAllOnFocus(true);
        // Suggestions are turned off and words capitalized on top of the field's inflated input
        // type.
        nameInput.setInputType(nameInput.getInputType()
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        // Handle auto-scrolling
        autoScrollHelper = new FolderAutoScrollHelper(scrollView);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus on the name field clears the hint and marks renaming; doneEditingFolderName
        // restores the hint and clears the flag.
        if (v == nameInput && hasFocus) {
            nameInput.setHint("");
            renaming = true;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Consumes the press without dragging when dragging is disabled; on a locked desktop
        // without edit permission it shows a tip and returns false. For an app item in touch mode
        // the drag starts, the item's icon, cell and view are remembered, and the view and item
        // leave the grid and folderInfo until the drop. Other tags are consumed without a drag.
        if (!launcher.isDraggingEnabled()) {
            return true;
        }

        if (AppSettings.isDesktopLocked(getContext()) && !AppSettings.isLockEditAllowed(launcher)) {
            WindowUtils.showDesktopLockedTip(launcher, launcher.rootLayer);
            return false;
        }

        Object tag = v.getTag();
        if (tag instanceof AppInfo) {
            final AppInfo item = (AppInfo) tag;

            if (!v.isInTouchMode()) {
                return false;
            }
            launcher.dismissFolderCling(null);
            launcher.workspace.onDragStartedWithItem(v);
            launcher.workspace.beginDragShared(v, this);
            draggedDrawable = ((TextView) v).getCompoundDrawables()[1];
            draggedItem = item;
            originalCell[0] = item.cellX;
            originalCell[1] = item.cellY;
            draggedView = v;
            contentLayout.removeView(draggedView);
            folderInfo.remove(draggedItem, false);
            longPressed = true;
            keepOpen = false;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Everything is measured exactly: the panel is the grid's width plus horizontal padding by
        // getFolderHeight; the scroll view gets the grid's width by its capped height; the action
        // bar keeps that width and its measured height. Both grids are fixed at their desired
        // sizes, which may exceed what the scroll view shows.
        int contentWidth = folderView.getPaddingLeft() + folderView.getPaddingRight()
                + contentLayout.getDesiredWidth();
        int contentHeight = getFolderHeight();

        int contentWidthSpec = MeasureSpec.makeMeasureSpec(
                contentLayout.getDesiredWidth(),
                MeasureSpec.EXACTLY);
        int contentHeightSpec = MeasureSpec.makeMeasureSpec(computeContentHeight(),
                MeasureSpec.EXACTLY);

        int folderWidthSpec = MeasureSpec.makeMeasureSpec(contentWidth,
                MeasureSpec.EXACTLY);
        int folderHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight,
                MeasureSpec.EXACTLY);

        folderView.measure(folderWidthSpec, folderHeightSpec);

        contentLayout.setFixedSize(contentLayout.getDesiredWidth(), contentLayout.getDesiredHeight());

        if (contentLayoutAlias != null) {
            contentLayoutAlias.setFixedSize(contentLayoutAlias.getDesiredWidth(),
                    contentLayoutAlias.getDesiredHeight());
            if (extraHeight > 0) {
                actionBarLayout.measure(contentWidthSpec,
                        MeasureSpec.makeMeasureSpec(extraHeight, MeasureSpec.EXACTLY));
            }
        }

        scrollView.measure(contentWidthSpec, contentHeightSpec);

        actionBar.measure(contentWidthSpec,
                MeasureSpec.makeMeasureSpec(actionBarHeight, MeasureSpec.EXACTLY));

        setMeasuredDimension(contentWidth, contentHeight);
    }

    /**
     * We need to handle touch events to prevent them from falling down to the
     * workspace below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Replaces the folder with its last remaining item, if any.
     */
    protected final void replaceWithFinalItem() {
        replaceFolderWithFinalItem(false);
    }

    final boolean isAnimating() {
        return animating;
    }

    @Override
    public final void onItemsChanged() {
        updateNextFocusIds();
    }

    /**
     * Rebuilds the cached list only when itemsDirty is set, scanning rows top to bottom and
     * columns left to right; otherwise the same list object is returned, so a caller holding it
     * sees its contents replaced at the next rebuild.
     */
    public final ArrayList getItemViews() {
        if (itemsDirty) {
            itemViewList.clear();
            for (int j = 0; j < contentLayout.getCountY(); j++) {
                for (int i = 0; i < contentLayout.getCountX(); i++) {
                    View v = contentLayout.getChildAt(i, j);
                    if (v != null) {
                        itemViewList.add(v);
                    }
                }
            }
            itemsDirty = false;
        }

        return itemViewList;
    }

    /**
     * An item is about to be dropped onto the folder icon: the item views are read again.
     */
    final void markReordering() {
        itemsDirty = true;
    }
}
