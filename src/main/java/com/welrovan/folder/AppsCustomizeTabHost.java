/*
 * Hosts the app drawer. Once inflation finishes it wires the search, voice and menu buttons, the
 * paged content and the page ruler. It then keeps the tab bar, background, insets and ruler in
 * step with the content mode, drawer settings and launcher show and hide transitions. The shown
 * flag is set at the end of a show and cleared at the end of a hide. It decides whether a resume
 * refresh runs at once or waits, and together with fromEditMode it decides how touches are
 * handled. Menu choices arrive through onItemSelected; item 307 enters an edit mode that
 * exitEditMode undoes, and a reveal radius clips drawing to a growing circle.
 */
package com.welrovan.folder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.welrovan.ol.R;
import com.ol.ad.ProFeatureStore;
import com.ol.async.StatsReporter;
import com.ol.launcher.allapps.AllAppsRecyclerView;
import com.ol.launcher.locker.UnlockPatternActivity;
import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.ol.launcher.setting.pref.DrawerSortingPrefActivity;
import com.ol.launcher.setting.sub.MaterialListPreference;
import com.ol.launcher.util.IntentUtils;
import com.ol.launcher.widget.MenuItem2;
import com.ol.launcher.widget.RulerView;
import com.ol.launcher.widget.SimpleSpinner;
import com.ol.ripple.layout.RippleView;

import java.util.ArrayList;

/**
 * Container for the app drawer: tabs, paged content and the drawer menu.
 */
public class AppsCustomizeTabHost extends FrameLayout
        implements View.OnClickListener, LauncherTransitionable, Insettable, com.ol.launcher.widget.SpinnerSelectionListener {

    Context context;
    public RulerView pageIndicator;
    private final LayoutInflater inflater;
    View dismissEditButton;

    ColorDrawable backgroundDrawable;

    /**
     * Last insets passed to setInsets; applyContentMargins copies them onto the background view.
     */
    public final Rect contentInsets = new Rect();
    View backgroundView;
    protected View navBarBackground;
    public ViewGroup tabsContainer;
    public LinearLayout contentLayout;
    /**
     * True from onLauncherShowEnd until onLauncherHideEnd; read by onResumeAnimation,
     * isAppsVisible and both touch handlers.
     */
    private boolean shown;
    /** While the drawer grows as a circle: its middle and radius; a negative radius shows the whole drawer. */
    float revealX, revealY, revealRadius = -1f;
    /**
     * Assigned from the animated flag at the end of a show; together with shown it makes
     * onInterceptTouchEvent take every touch.
     */
    private boolean fromEditMode;
    /**
     * Set when menu item 307 starts edit mode and cleared in exitEditMode.
     */
    private boolean editing;
    SimpleSpinner menuButton;
    AppsCustomizePagedView pagedView;
    FrameLayout animationBuffer;
    /**
     * Set by onResumeAnimation while the drawer is shown; the next onLauncherShowEnd resets the
     * paged view's pending page and clears it.
     */
    private boolean pendingRefresh;

    /**
     * Run from onMeasure to size the tab bar while its width is not fixed yet.
     */
    private Runnable fixWidthRunnable;

    public AppsCustomizeTabHost(Context context) {
        this(context, null);
    }

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Built once and reused by every measure pass that needs the tab widths fixed.
        fixWidthRunnable = new AppsTabAlphaUpdater(this);
    }

    /**
     * Converts a tab type name to a ContentMode; unknown names map to Applications.
     */
    public static ContentMode parseTabType(String type) {
        // type.equals throws on a null name, so callers must pass one. Example: "WIDGETS" gives
        // Widgets, while "apps" in lower case falls through to Applications.
        if (type.equals("APPS")) {
            return ContentMode.Applications;
        } else if (type.equals("WIDGETS")) {
            return ContentMode.Widgets;
        }else if(type.equals("NEWWIDGETS")){
        	return ContentMode.NewWidgets;
        }
        return ContentMode.Applications;
    }

    /*
     * 检查是否是编辑模式，如果是编辑模式，更新SharedPreferences
     */
    private void checkEditMenuItem(ArrayList<MenuItem2> items){
    	// Walks the menu from its last entry. Each entry with id 307 (edit) makes
    	// AppSettings.markDrawerEditMenu run, so a duplicate 307 marks it once per copy.
    	int i = items.size()-1;
    	while(i >= 0) {
    	    MenuItem2 item = items.get(i);
            if (item.id == 307) {
                AppSettings.markDrawerEditMenu(context);
            }
            i--;
        }
    }
    
    private void setSiblingsVisibility(int visibility) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            Launcher launcher = (Launcher) getContext();
            View dragLayer = launcher.dragLayer;
            int childCount = parent.getChildCount();
            // With a custom drawing order, the child index no longer gives z-order, so the method
            // throws instead of guessing which views lie below.
            if (isChildrenDrawingOrderEnabled()) {
                throw new RuntimeException("Failed; can't get z-order of views");
            } else {
                // Update the visibility of the siblings below this view
                for (int i = 0; i < childCount; ++i) {
                    View child = parent.getChildAt(i);
                    if (child == this) {
                        return;
                    }
                    if (child.getVisibility() != View.GONE) {
                        child.setVisibility(visibility);
                    }
                }
            }
        }
    }

    final void ensureBackground() {
        // Runs once: the drawable is built only while none exists and there is a background view
        // to hold it. In overlay mode the tab bar gets its own drawable of the same colour, and
        // the main drawable starts at alpha 0.
        if (backgroundView != null && backgroundDrawable == null) {
        	int color = backgroundColor(context);
            backgroundDrawable = new ColorDrawable(color);
            backgroundView.setBackgroundDrawable(backgroundDrawable);
            if (Launcher.drawerOverlayMode) {
                if (tabsContainer != null) {
                    tabsContainer.setBackgroundDrawable(new ColorDrawable(color));
                }
                backgroundDrawable.setAlpha(0);
            }
        }
    }

    /** The drawer's colour with the drawer opacity setting applied. */
    static int backgroundColor(Context context) {
        // Read from settings on each call. Because ensureBackground builds its drawable once, a
        // later colour change reaches the screen only through setDrawerBackgroundColor.
        return AppSettings.applyOpacity(AppSettings.getDrawerBgColor(context), AppSettings.getSecondOpacity(context));
    }

    @Override
    public final void onTransitionProgress(float swipeProgress) {

    }

    public final void setDrawerBackgroundColor(int color) {
        // Does nothing until ensureBackground has created the drawable. A background view at alpha
        // 0 is made opaque first so the colour shows, and the colour is written only when it
        // differs.
        if (backgroundDrawable != null) {
            if (backgroundView != null && backgroundView.getAlpha() == 0) {
                backgroundView.setAlpha(1);
            }
            if (backgroundDrawable.getColor() != color) {
            	backgroundDrawable.setColor(color);
            }
        }
    }

    @Override
    public final void onLauncherShowStart(Launcher launcher, boolean fromEditMode) {
        // A show that starts from edit mode on a hardware-accelerated view draws the whole host
        // into a hardware layer; onLauncherHideEnd drops that layer for edit-mode hides. An
        // exception from buildLayer is ignored, and the layer type stays set.
        if ((fromEditMode) && this.isHardwareAccelerated()) {
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            try {
                this.buildLayer();
            } catch(Exception e){}
        }
        launcher.dismissWorkspaceCling(null);
    }

    @Override
    public final void onLauncherShowEnd(Launcher launcher, boolean fromEditMode, boolean animated) {
    	pagedView.onLauncherShowEnd(launcher, fromEditMode, animated);
        shown = true;
        this.fromEditMode = animated;
        // An animated show makes the views beneath visible again and hides the nav-bar strip
        // unless the launcher keeps it. A non-animated show reveals the content, rebuilds the
        // current page and shows the strip when the paged view or the launcher asks for it.
        if (animated) {
        	setSiblingsVisibility(View.VISIBLE);
        	if(navBarBackground != null && !Launcher.keepNavBarBackground) navBarBackground.setVisibility(View.INVISIBLE);
        } else {
        	contentLayout.setVisibility(View.VISIBLE);
            pagedView.updatePages(pagedView.getCurrentPageIndex(), true);
            if(navBarBackground != null && (pagedView.showNavBarBackground || Launcher.keepNavBarBackground)) navBarBackground.setVisibility(View.VISIBLE);
        }

		// A refresh requested by onResumeAnimation while the drawer was shown is applied here,
		// once the show has finished.
		if (pendingRefresh) {
		    pagedView.resetPendingPage();
		    pendingRefresh = false;
		}
    }

    final void setContentType(ContentMode type) {

        // The background is ensured first, so a mode switch still has a drawable to colour. Pages
        // are rebuilt only when the mode actually changes, so repeating the same mode costs
        // nothing.
        ensureBackground();

        if (pagedView.getContentType() != type) {
            pagedView.setContentType(type);
            pagedView.refreshPages();
        }
    }

    // Handles a selection from the drawer menu
    @Override
    public final void onItemSelected(MenuItem2 item) {
        // Ids match the entries built in onFinishInflate. Most branches report a stats event
        // inside a try, so a failing reporter cannot break the action itself.
        switch (item.id) {
        case 300: {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MARKET);
            // startActivity throws when no market app handles the intent; the exception is
            // swallowed and the menu stays usable.
            try {
                context.startActivity(intent);
            } catch (Exception ex) {
            }
            try {
                StatsReporter.reportEventWithParam(context, "DrawerMenu", "market");
            } catch (Exception e) {
            }
            break;
        }
        case 302: {
            // A new folder needs a launcher context, the unlocked folder feature and a non-list
            // drawer layout. A locked feature opens the upgrade dialog, and list layout only shows
            // a toast.
            if (context instanceof Launcher) {
                if (!ProFeatureStore.isUnlocked(context, "pref_drawer_folders")) {
                    IntentUtils.showPrimeDialog(context, "pref_drawer_folders");
                } else if (TextUtils.equals(AppSettings.getDrawerOrientation(context),
                        context.getResources().getString(R.string.pref_drawer_orientation_list))) {
                    Toast.makeText(context, R.string.tip_drawer_list_newfolder_tips, Toast.LENGTH_SHORT).show();
                } else {
                    LauncherSetting.trackEvent("AppsCustomizeTabHost", "Add Folder", context);
                    
                    // The app chooser starts with an empty pre-selection list.
                    ArrayList itemsList = new ArrayList();
                    String titleString = context.getString(R.string.select_drawer_folder_apps_title);                    
                    ChoseAppsActivity.launch((Launcher) context, itemsList, titleString);
                }
            }
            try {
                StatsReporter.reportEventWithParam(context, "DrawerMenu", "newFolder");
            } catch (Exception e) {
            }
            break;
        }
        case 304: {
        	DrawerPrefActivity.launch(context);
            try {
                StatsReporter.reportEventWithParam(context, "DrawerMenu", "kkSetting");
            } catch (Exception e) {
            }
            break;
        }
        case 303: {
            // When hidden apps are locked and a pattern is stored, the unlock-pattern screen opens
            // with request code 1101 instead of the hidden-apps screen. When they are locked with
            // no pattern, or not locked at all, the hidden-apps screen opens at once.
            if (AppSettings.isHideAppsLocked(context)) {
                if (!TextUtils.isEmpty(AppSettings.getHideAppsPattern(context))) {
                    UnlockPatternActivity.start((Launcher) context, 1101, null, null);
                } else {
                    openHideAppsActivity();
                }
            } else {
                openHideAppsActivity();
            }
            try {
                StatsReporter.reportEventWithParam(context, "DrawerMenu", "hideApp");
            } catch (Exception e) {
            }
            break;
        }
        case 305: {
            DrawerSortingPrefActivity.start(context);
            try {
                StatsReporter.reportEventWithParam(context, "DrawerMenu", "sort");
            } catch (Exception e) {
            }
            break;
        }
        case 306: {
            // Builds a one-off list dialog for the colour style with the stored style preselected.
            // DrawerBgColorListener receives the new value, and this branch sends no stats event.
            MaterialListPreference ms = new MaterialListPreference(context);
            ms.setKey("pref_drawer_bg_color_style");
            ms.setValue(AppSettings.getDrawerBgColorStyle(context));
            ms.setEntryValues(R.array.drawer_bg_color_style_values);
            ms.setEntries(R.array.drawer_bg_color_style_values);
            ms.setOnPreferenceChangeListener(new DrawerBgColorListener(this));
            ms.showDialog(null);
            break;
        }
        case 307: {
            // Slide distance in pixels for the tab bar and the done button.
            int boundary = DimenUtils.dpToPx(18f, context.getResources().getDisplayMetrics());
            // ViewPropertyAnimator gained withLayer and withEndAction in API 16, so older devices
            // swap the views instantly with no animation.
            if(Build.VERSION.SDK_INT < 16) {
            	tabsContainer.setVisibility(View.INVISIBLE);
            	dismissEditButton.setAlpha(1f);
                dismissEditButton.setVisibility(View.VISIBLE);
            } else {
                // The tabs fade out while sliding left over 100 ms, and HideAppsViewRunnable runs
                // when that ends. The done button starts transparent, shifted right by the same
                // distance, and slides into place over 175 ms.
                tabsContainer.animate().alpha(0f).translationX(-boundary).setDuration(100).withLayer().withEndAction(new HideAppsViewRunnable(this));
                dismissEditButton.setVisibility(View.VISIBLE);
                dismissEditButton.setAlpha(0);
                dismissEditButton.setTranslationX(boundary);
                dismissEditButton.animate().alpha(1f).translationX(0f).setDuration(175).withLayer();
            }
            ((Launcher) context).appsCustomizeContent.shrinkPages();
            
            // The flag is set before the paged view toggles its own edit mode. exitEditMode reads
            // that paged-view state, not this flag, to decide whether to toggle back.
            editing = true;
            ((Launcher) context).appsCustomizeContent.toggleEditMode();
            break;
        }
        default:
            break;
        }
    }

    // 打开隐藏应用
    public final void openHideAppsActivity() {
    	// The content is hidden before the hidden-apps screen opens with request code 1001.
    	// refresh makes it visible again unless private mode is on.
    	contentLayout.setVisibility(View.INVISIBLE);
        HideAppsShowActivity.launch((Launcher) context, 1001);
    }

    public final void applyContentMargins(boolean animated) {
        if (backgroundView != null) {
            LayoutParams params = (LayoutParams) backgroundView.getLayoutParams();
            // An animated call with a changed bottom inset copies all four insets onto the
            // background view. Otherwise, outside overlay mode, the margins return to zero so the
            // background fills the host; in overlay mode they are left as they are. Only the
            // bottom value is compared, so a change on another side alone is not applied.
            if (animated && params.bottomMargin != contentInsets.bottom) {
                params.topMargin = contentInsets.top;
                params.bottomMargin = contentInsets.bottom;
                params.leftMargin = contentInsets.left;
                params.rightMargin = contentInsets.right;
            } else if (!Launcher.drawerOverlayMode) {
                params.topMargin = 0;
                params.bottomMargin = 0;
                params.leftMargin = 0;
                params.rightMargin = 0;
            }

            backgroundView.setLayoutParams(params);
        }
    }

    @Override
    public final void setInsets(Rect insets) {
        // The content is inset on all four sides. In overlay mode the background view receives the
        // same LayoutParams object, so the two share margins from then on.
        contentInsets.set(insets);
        LayoutParams lp = (LayoutParams) contentLayout.getLayoutParams();
        lp.topMargin = insets.top;
        lp.bottomMargin = insets.bottom;
        lp.leftMargin = insets.left;
        lp.rightMargin = insets.right;
        contentLayout.setLayoutParams(lp);
        if(Launcher.drawerOverlayMode)backgroundView.setLayoutParams(lp);

        boolean hasMenuKey = ViewConfiguration.get(context.getApplicationContext()).hasPermanentMenuKey();
        String manuft = android.os.Build.BRAND;
        navBarBackground = findViewById(R.id.nav_bar_bg);
        boolean isGalaxy = false;
		LauncherApp app = LauncherApp.getInstance();
		if (app != null) {
			isGalaxy = app.getDynamicGrid().getDeviceProfile().hasNavKey();
		}

		// With a hardware menu key, a Meizu brand, or a device profile reporting a nav key, the
		// method stops here: no nav-bar compensation and no strip.
		boolean bg_trans = hasMenuKey || "Meizu".equals(manuft) || isGalaxy;
        if (bg_trans) {
            return;
        }

        // With a transparent nav bar, content runs under it by taking the bottom inset back off.
        // Example: insets.bottom 96 first gives bottomMargin 96, and this step leaves 0.
        if(AppSettings.isNavBarTransparent(context)) {
            lp.bottomMargin -= insets.bottom;
            contentLayout.setLayoutParams(lp);
        }

        if(navBarBackground != null) {
            FrameLayout.LayoutParams params = (LayoutParams) navBarBackground.getLayoutParams();
            // The strip behind the navigation bar is sized to exactly the bottom inset and made
            // visible.
            params.height = insets.bottom;
            navBarBackground.setLayoutParams(params);
            navBarBackground.setVisibility(View.VISIBLE);
        }
    }

    public final boolean canScrollAtTouch(MotionEvent event) {
        // Only Applications mode can start a drawer swipe; every other mode returns false.
        boolean canScroll = false;
        // True when the touch may start a drawer swipe: on the tabs, or where the content is at its top
        if (pagedView.getContentType() == ContentMode.Applications) {
            // The check runs while the drawer is visible or while the workspace is not mid page
            // change.
            if (((Launcher) context).isAllAppsVisible() || !((Launcher) context).workspace.isPageMoving()) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // The touch point is mapped into the current page's coordinates, which the
                // fast-scroll hit test below needs.
                int localLocations[] = {
                        x, y
                };
                View v = pagedView.getPageAt(pagedView.getCurrentPageIndex());
                // Falls back to the paged view itself when no page exists at the current index.
                if (v == null) {
                    v = pagedView;
                }
                BadgeRenderer.mapCoordsToDescendant(v, this, localLocations);

                boolean touchingPagerView = ((Launcher) context).getDragLayer().isEventOverView(v, event);
                boolean touchingPageIndicator =
                        pageIndicator != null && ((Launcher) context).getDragLayer().isEventOverView(pageIndicator, event);

                // Order of checks: a touch on the page ruler blocks the swipe and a touch on the
                // tab bar allows it. Otherwise each page type allows it only when its list cannot
                // scroll further up, and a page without an inner list falls back to whether the
                // touch is over the page.
                if (touchingPageIndicator) {
                    canScroll = false;
                } else {
                    if (tabsContainer != null
                            && ((Launcher) context).getDragLayer().isEventOverView((View) tabsContainer, event)) {
                        canScroll = true;
                    } else if (v instanceof AppsGridPage) {
                        GridView gv = ((AppsGridPage) v).getGridView();
                        if (gv != null) {
                            if (!gv.canScrollVertically(-1)) {
                                // 表格已在顶部时才允许滑动
                                canScroll = true;
                            }
                        } else {
                            canScroll = touchingPagerView;
                        }
                    } else if (v instanceof AppsRecyclerPage) {
                        AllAppsRecyclerView rcv = ((AppsRecyclerPage) v).getRecyclerView();
                        if (rcv != null) {
                            BaseRecyclerViewFastScrollBar scrollBar = rcv.getScrollBar();
                            if (scrollBar != null) {
                                // On a recycler page the touch must be away from the scroll thumb,
                                // and the thumb offset must not be above 0.
                                if (!(scrollBar.isNearThumb(localLocations[0], localLocations[1]) || scrollBar.thumbOffset.y > 0)) {
                                    canScroll = true;
                                }
                            } else {
                                canScroll = touchingPagerView;
                            }
                        } else {
                            canScroll = touchingPagerView;
                        }
                    } else if (v instanceof AppsAbsListPage) {
                        AbsListView av = ((AppsAbsListPage) v).getAbsListView();
                        if (av != null) {
                            if (!av.canScrollVertically(-1)) {
                                canScroll = true;
                            }
                        } else {
                            canScroll = touchingPagerView;
                        }
                    } else if (v instanceof AppsListPage) {
                        ListView lv = ((AppsListPage) v).getListView();
                        if (lv != null) {
                            if (!lv.canScrollVertically(-1)) {
                                canScroll = true;
                            }
                        } else {
                            canScroll = touchingPagerView;
                        }
                    } else {
                        canScroll = touchingPagerView;
                    }
                }
            } else {
                canScroll = false;
            }
        }
        return canScroll;
    }

    public final void onResumeAnimation() {
        // 动画进行中时，延迟到动画结束后再更新抽屉
    	if (shown) {
    		pendingRefresh = true;
    	} else {
    		// When the drawer is not shown, the paged view's pending page is reset at once.
    		pagedView.resetPendingPage();
    	}
    }

    final void setIndicatorVisibility(int visible) {
        if (pageIndicator != null) {
            pageIndicator.setVisibility(visible);
        }
    }

    @Override
    public int getDescendantFocusability() {
        // A hidden host blocks focus for all its descendants, so keyboard focus cannot land in an
        // invisible drawer.
        if (getVisibility() != VISIBLE) {
            return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
        } else {
            return super.getDescendantFocusability();
        }
    }

    @Override
    public final void onLauncherHideEnd(Launcher launcher, boolean fromEditMode, boolean animated) {
        pagedView.onLauncherHideEnd(launcher, fromEditMode, animated);
        shown = false;
        // Drops the hardware layer that onLauncherShowStart set for an edit-mode show.
        if (fromEditMode) {
            this.setLayerType(View.LAYER_TYPE_NONE, null);
        }
		// A non-animated hide resets the paged view to its current page and makes the views
		// beneath this one invisible.
		if (!animated) {

		    // 重置抽屉页到当前页
		    pagedView.resetState();
		    pagedView.restorePage(pagedView.getCurrentPageIndex());

            setSiblingsVisibility(View.INVISIBLE);
	    }
    }

    public final void updateButtonsForType(ContentMode type) {
        if (type == ContentMode.Applications) {
            // In Applications mode the tab bar shows only when tabs are not hidden in settings and
            // the paged view's adsLoaded flag is set. Both widget modes always hide it.
            if (!AppSettings.isDrawerTabsHidden(context) && pagedView.adsLoaded) {
                tabsContainer.setVisibility(VISIBLE);
            } else {
                tabsContainer.setVisibility(GONE);
            }
        }
        else if (ContentMode.Widgets == type || ContentMode.NewWidgets == type) {
            tabsContainer.setVisibility(View.GONE);
        }
    }

    public final void refresh() {
        // Does nothing while the host itself is not visible.
        if (this.getVisibility() == View.VISIBLE) {
            if (HideAppsShowActivity.privateModeEnabled) {
                contentLayout.setVisibility(INVISIBLE);
            } else {
                contentLayout.setVisibility(VISIBLE);
            }

            pagedView.updatePages(pagedView.getCurrentPageIndex(), true);
            pagedView.restorePage(pagedView.getCurrentPageIndex());
        }
    }

    final void updateIndicator(final ContentMode type) {
        // The ruler shows only when indicator mode is 0, the indicator setting is on, the mode is
        // neither widget mode and, if a paged view exists, its adsLoaded flag is set.
        boolean shouldShowIndicator =
                AppSettings.getDrawerIndicatorMode(context) == 0 && AppSettings.isDrawerIndicatorShown(context)
                        && (type != ContentMode.Widgets && type != ContentMode.NewWidgets)
                        && (pagedView == null || pagedView.adsLoaded);
        if (pagedView != null && pageIndicator != null) {
            if (pagedView.getContentType() == ContentMode.Applications) {
                String orientation = AppSettings.getDrawerOrientation(context);

                String orientationPg = context.getResources().getString(
                        R.string.pref_drawer_slide_orientation_N_vertical);

                // In the vertical page orientation the ruler stays focusable and enabled but is
                // drawn at alpha 0. Other orientations and other modes draw it opaque.
                if (TextUtils.equals(orientation, orientationPg)) {
                    pageIndicator.setFocusable(true);
                    pageIndicator.setEnabled(true);
                    pageIndicator.setAlpha(0);
                } else {
                    pageIndicator.setFocusable(true);
                    pageIndicator.setEnabled(true);
                    pageIndicator.setAlpha(1);
                }
            }else{
                pageIndicator.setAlpha(1);
            }
        } else {
            pageIndicator.setAlpha(1);
        }
        if (shouldShowIndicator) {
            setIndicatorVisibility(View.VISIBLE);
        } else {
            setIndicatorVisibility(View.GONE);
        }
    }

    final boolean isAppsVisible() {
        return shown;
    }

    public final void toggleMenu() {
        if (menuButton != null) {
            // The stats event is sent only when the popup is about to open, not when it closes.
            if (!menuButton.isPopupShowing()) {
                StatsReporter.reportEventWithParam(getContext(), "Drawer", "ClickMenuToOpenDrawerMenu");
            }
            menuButton.togglePopup(menuButton);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == dismissEditButton) {
            exitEditMode();
        }
    }

    public final void exitEditMode() {
        int boundary = DimenUtils.dpToPx(18f, context.getResources().getDisplayMetrics());
        if(Build.VERSION.SDK_INT < 16) {
        	tabsContainer.setAlpha(1f);
            tabsContainer.setVisibility(View.VISIBLE);
            dismissEditButton.setVisibility(View.INVISIBLE);
        } else {
            // Undoes item 307. The done button fades out over 175 ms and HideSecondaryViewRunnable
            // runs at its end, while the tabs return from the left over 100 ms.
            dismissEditButton.animate().alpha(0f).translationX(0f).setDuration(175).withLayer().withEndAction(new HideSecondaryViewRunnable(this));
            tabsContainer.setVisibility(View.VISIBLE);
            tabsContainer.setTranslationX(-boundary);
            tabsContainer.animate().alpha(1f).translationX(0).setDuration(100).withLayer();
        }
        AppsCustomizePagedView container = ((Launcher) context).appsCustomizeContent;
        final int childCount = container.getChildCount();
        // Each child of the paged view is cast to CellLayout, has its background alpha cleared and
        // scales back to full size over 200 ms.
        for (int i = 0; i < childCount; i++) {
            final CellLayout layout = (CellLayout) container.getChildAt(i);
            layout.setBackgroundAlpha(0f);
            if(Build.VERSION.SDK_INT < 16) {
                layout.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            } else {
                layout.animate().scaleX(1f).scaleY(1f).setDuration(200).withLayer().start();
            }
        }

        editing = false;
        // 清除编辑状态
        if (((Launcher) context).appsCustomizeContent.editing) {
            ((Launcher) context).appsCustomizeContent.toggleEditMode();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        //search button
        ViewGroup tabsContainer = (ViewGroup) findViewById(R.id.tabs_container);
        RippleView searchView = (RippleView) tabsContainer.findViewById(R.id.apps_drawer_search_container);
        if(searchView != null) {
            if("com.welrovan.gsl".equals("com.welrovan.ol") && "Light".equals(AppSettings.getDrawerBgColorStyle(context)))
                searchView.setBackgroundResource(R.drawable.drawer_searchbar_dark_bg_selector);
            else if ("com.welrovan.gsl".equals("com.welrovan.ol"))
                searchView.setBackgroundResource(R.drawable.drawer_searchbar_light_bg_selector);

            SearchLaunchAction action = new SearchLaunchAction(this);
            searchView.setOnRippleCompleteListener(action);
        }
        
	    Resources res = getResources();
        
      //menu button
        SimpleSpinner button = (SimpleSpinner) findViewById(R.id.menu_button);
        // checkEditMenuItem sees the list only after filterEntries has run on it, so the edit mark
        // depends on entry 307 still being there.
        ArrayList<MenuItem2> entries = new ArrayList<MenuItem2>();
        entries.add(new com.ol.launcher.widget.MenuItem2(303, res.getString(R.string.menu_hide_app),
                R.drawable.menu_hide_app));
        entries.add(new com.ol.launcher.widget.MenuItem2(305, res.getString(R.string.menu_apps_sort_style),
                R.drawable.menu_apps_sort_style));
        entries.add(new com.ol.launcher.widget.MenuItem2(302, res.getString(R.string.menu_create_folder),
                R.drawable.menu_create_folder));
        entries.add(new com.ol.launcher.widget.MenuItem2(306, res.getString(R.string.menu_drawer_color),
                R.drawable.menu_drawer_color));
        entries.add(new com.ol.launcher.widget.MenuItem2(304, res.getString(R.string.menu_drawersetting),
                R.drawable.menu_drawersetting));
        entries.add(new com.ol.launcher.widget.MenuItem2(307, res.getString(R.string.apps_menu_edit),
                R.drawable.menu_draweredit));
        
        button.filterEntries(entries);
        button.setAdapter(new com.ol.launcher.widget.SpinnerItemsAdapter(context, entries));
        button.setSelectionListener((com.ol.launcher.widget.SpinnerSelectionListener) this);
       
        checkEditMenuItem(entries);
        menuButton = button;
        
        ((RippleView)menuButton.getParent()).setOnRippleCompleteListener(new TabSwitchCallback(this));
        
        RippleView voice = (RippleView) tabsContainer.findViewById(R.id.apps_drawer_voice_container);
        if(voice != null){
            voice.setVisibility(VISIBLE);
            LauncherRefreshCallback voiceSearchListener = new LauncherRefreshCallback(this);
            voice.setOnRippleCompleteListener(voiceSearchListener);
        }
        
        this.tabsContainer = (ViewGroup) findViewById(R.id.tabs_container);
        this.dismissEditButton = findViewById(R.id.dismiss_edit_button);
        this.dismissEditButton.setOnClickListener(this);

        pagedView = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        this.animationBuffer = (FrameLayout) findViewById(R.id.animation_buffer);
        this.contentLayout = (LinearLayout) findViewById(R.id.apps_customize_content);

        // The paged view is required, and inflation fails with NotFoundException without it.
        if (pagedView == null) {
            throw new Resources.NotFoundException();
        }
        // A background view assigned before inflation finished is kept.
        if (backgroundView == null) {
        	backgroundView = findViewById(R.id.apps_customize_bg);
        }
        
        // Must follow the background lookup, because ensureBackground does nothing without a
        // background view.
        this.ensureBackground();

        pageIndicator = (RulerView) findViewById(R.id.ruler_view);
        // The paged view listens to the ruler, so ruler input reaches the pages.
        pageIndicator.setOnRulerListener(pagedView);
        updateIndicatorPadding();
    }

    /** The circle the drawer shows through while it grows from a point, or a whole drawer. */
    public void setRevealRadius(float radius) {
        revealRadius = radius;
        // invalidate leads to dispatchDraw, which clips to the new circle.
        invalidate();
    }

    /**
     * An animator that grows the circle the drawer shows through from the middle of the view (of
     * the drawer when there is none) until it covers the drawer.
     */
    Animator revealFrom(View from, DragLayer dragLayer) {
        // r starts as this view's bounds in parent coordinates and, given a source view, becomes
        // that view's rectangle relative to the drag layer. The radius reaches the farthest
        // corner. Example: a 1080 x 1920 host at 0,0 with no source view gives centre 540,960 and
        // radius hypot(540, 960), about 1101.5.
        Rect r = new Rect(getLeft(), getTop(), getRight(), getBottom());
        if (from != null) {
            dragLayer.getDescendantRectRelativeToSelf(from, r);
        }
        revealX = r.exactCenterX() - getLeft();
        revealY = r.exactCenterY() - getTop();
        float radius = (float) Math.hypot(Math.max(revealX, getWidth() - revealX), Math.max(revealY, getHeight() - revealY));
        // The property name makes ObjectAnimator call setRevealRadius on each frame.
        return ObjectAnimator.ofFloat(this, "revealRadius", 0f, radius);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A negative radius skips clipping, so children draw in full; a fresh Path is built on
        // each clipped frame.
        if (revealRadius >= 0) {
            Path circle = new Path();
            circle.addCircle(revealX, revealY, revealRadius, Path.Direction.CW);
            canvas.clipPath(circle);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While shown after an edit-mode show, touches get the normal view handling only.
        if(shown && fromEditMode) return super.onTouchEvent(event);
        // Otherwise any touch above the paged view's bottom edge is consumed so it does not reach
        // views beneath; lower touches are left to normal handling.
        boolean result = event.getY() < pagedView.getBottom() || super.onTouchEvent(event);
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In that state every touch is intercepted, so no child receives touches.
        if(shown && fromEditMode) return true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        if (visibility != View.VISIBLE) {
            // Hiding the host closes an open menu popup so it cannot outlive the drawer.
            if(menuButton != null)menuButton.dismissPopup();
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Checked before measuring: a width of 0 or less, including match_parent (-1) and
        // wrap_content (-2), means the tab bar width is not fixed yet.
        boolean updateButtonWidths = tabsContainer.getLayoutParams().width <= 0;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The runnable is skipped until the paged view reports a content width. The host then
        // measures a second time to apply any width that was set.
        if (updateButtonWidths) {
            if(pagedView.getContentWidth() > 0) {
                fixWidthRunnable.run();
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    final void updateIndicatorPadding() {
        if (pageIndicator != null) {
            Resources res = getResources();
            DisplayMetrics displayMetrics = res.getDisplayMetrics();

            // Overlay mode moves the spacing into margins: 5 dp right padding, and margins of 6 dp
            // top, 7 dp right, and the indicator offset plus 9 dp at the bottom. Otherwise the
            // padding is 7 dp top, 5 dp right and 8 dp bottom, with zero margins.
            if (Launcher.drawerOverlayMode) {
                pageIndicator.setPadding(0, 0, DimenUtils.dpToPx(5, displayMetrics), 0);

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) pageIndicator.getLayoutParams();
                lp.setMargins(0, DimenUtils.dpToPx(6, displayMetrics), DimenUtils.dpToPx(7, displayMetrics),
                        res.getDimensionPixelOffset(R.dimen.apps_customize_page_indicator_offset) + DimenUtils.dpToPx(9, displayMetrics));
            } else {
                pageIndicator.setPadding(0, DimenUtils.dpToPx(7, displayMetrics), DimenUtils.dpToPx(5, displayMetrics), DimenUtils.dpToPx(8, displayMetrics));
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) pageIndicator.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
            }
        }
    }   

}
