package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

/**
 * A view group that shows its children as full-size pages side by side (or stacked when
 * verticalLayout is set) and pages between them by dragging, flinging or snapping. A vertical
 * swipe across the paging direction puts it in the gesture touch state (5) for subclasses.
 */
public abstract class PagedView extends ViewGroup implements ViewGroup.OnHierarchyChangeListener {
    protected static final int INVALID_PAGE = -1;
    protected static final int TOUCH_STATE_REST = 0;
    protected static final int TOUCH_STATE_SCROLLING = 1;
    protected static final int TOUCH_STATE_GESTURE = 5;

    /** A drag past this part of a page turns the page on release. */
    static final float PAGE_TURN_FRACTION = 0.4f;
    static final int SNAP_DURATION = 300;
    private static final int MIN_FLING_VELOCITY_DP = 500;

    protected boolean verticalLayout;
    protected boolean contentRefreshable = true;
    protected boolean fadeInAdjacentPages = true;
    protected boolean forceDrawAllChildrenNextFrame;
    protected boolean isScrolling;
    protected int touchSlop;
    protected int touchState = TOUCH_STATE_REST;
    protected int currentPage;
    protected int nextPage = INVALID_PAGE;
    protected int cellCountX;
    protected int cellCountY;
    protected int pageLayoutPaddingTop;
    protected int pageLayoutPaddingBottom;
    protected int pageLayoutPaddingLeft;
    protected int pageLayoutPaddingRight;
    protected int[] tempVisiblePagesRange = new int[2];
    protected ArrayList<Boolean> dirtyPageContent = new ArrayList<Boolean>();

    private boolean dataReady;
    private boolean pageMoving;
    private boolean animationsEnabled = true;
    private boolean childrenInteractive = true;
    private int minFlingVelocity;
    private float downMotionX;
    private float downMotionY;
    private float lastMotion;
    private VelocityTracker velocityTracker;
    private ValueAnimator scrollAnimator;
    private PageIndicator pageIndicator;

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Reads the touch constants and listens for pages coming and going; safe to call again. */
    protected void init() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = (int) (MIN_FLING_VELOCITY_DP * getResources().getDisplayMetrics().density);
        setOnHierarchyChangeListener(this);
    }

    // ---- pages ----

    protected int childIndexForPage(int page) {
        return page;
    }

    public View getPageView(int page) {
        return getChildAt(childIndexForPage(page));
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** The page being snapped to, or the current page when at rest. */
    public int getNextPage() {
        return nextPage != INVALID_PAGE ? nextPage : currentPage;
    }

    public boolean isPageMoving() {
        return pageMoving;
    }

    public boolean isLayoutRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Shows the page at once, without animation. */
    public void setCurrentPage(int page) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        if (getChildCount() == 0) {
            return;
        }
        int oldPage = currentPage;
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        nextPage = INVALID_PAGE;
        scrollToPageOffset(getScrollForPage(currentPage));
        if (oldPage != currentPage) {
            onScrollPageChanged(oldPage, currentPage, currentPage - oldPage);
        }
        updateIndicatorState(false);
        invalidate();
    }

    public void snapToPage(int page) {
        snapToPage(page, animationsEnabled ? SNAP_DURATION : 0);
    }

    protected void snapToPage(int page, int duration) {
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        if (getChildCount() == 0) {
            return;
        }
        nextPage = page;
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        int from = getScrollOffset();
        int to = getScrollForPage(page);
        if (duration <= 0 || from == to) {
            finishSnap();
            return;
        }
        pageBeginMoving();
        onScrollPageChanged(currentPage, page, page - currentPage);
        scrollAnimator = ValueAnimator.ofInt(from, to);
        scrollAnimator.setDuration(duration);
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollToPageOffset((Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    finishSnap();
                }
            }
        });
        scrollAnimator.start();
    }

    private void finishSnap() {
        int oldPage = currentPage;
        if (nextPage != INVALID_PAGE) {
            currentPage = nextPage;
            nextPage = INVALID_PAGE;
        }
        scrollToPageOffset(getScrollForPage(currentPage));
        if (oldPage != currentPage) {
            onScrollPageChanged(oldPage, currentPage, currentPage - oldPage);
        }
        updateIndicatorState(false);
        loadAssociatedPages(currentPage, false);
        if (touchState == TOUCH_STATE_REST) {
            pageEndMoving();
        }
    }

    /** Snaps to the page whose middle is nearest to the middle of the view. */
    protected void snapToDestination() {
        snapToPage(getPageNearestToCenterOfScreen());
    }

    int getPageNearestToCenterOfScreen() {
        int size = getPageStride();
        if (size == 0) {
            return currentPage;
        }
        int page = Math.round(getScrollOffset() / (float) size);
        return Math.max(0, Math.min(page, getChildCount() - 1));
    }

    public void scrollLeft() {
        snapToPage(getNextPage() - 1);
    }

    public void scrollRight() {
        snapToPage(getNextPage() + 1);
    }

    int getPageStride() {
        return verticalLayout ? getMeasuredHeight() : getMeasuredWidth();
    }

    int getScrollForPage(int page) {
        return page * getPageStride();
    }

    private int getScrollOffset() {
        return verticalLayout ? getScrollY() : getScrollX();
    }

    private void scrollToPageOffset(int offset) {
        if (verticalLayout) {
            scrollTo(0, offset);
        } else {
            scrollTo(offset, 0);
        }
        screenScrolled(offset + getPageStride() / 2);
        invalidate();
    }

    private void pageBeginMoving() {
        if (!pageMoving) {
            pageMoving = true;
            onPageBeginMoving();
        }
    }

    private void pageEndMoving() {
        if (pageMoving) {
            pageMoving = false;
            onPageEndMoving();
        }
    }

    protected void onPageBeginMoving() {
        onAttachPageViews();
    }

    protected void onPageEndMoving() {
        onDetachPageViews();
    }

    /** Called when pages start moving, to ready the pages that are about to show. */
    protected void onAttachPageViews() {
    }

    /** Called when pages stop moving. */
    protected void onDetachPageViews() {
    }

    /** Called for every scroll step with the centre of the visible area, in scroll units. */
    protected void screenScrolled(int screenCenter) {
    }

    protected void onScrollPageChanged(int oldPage, int newPage, int direction) {
    }

    /** While false, touches stop at this view and never reach the pages' items. */
    public void setChildrenInteractive(boolean interactive) {
        childrenInteractive = interactive;
    }

    public void clearScreenAt(int index) {
        View page = getPageView(index);
        if (page instanceof ViewGroup) {
            ((ViewGroup) page).removeAllViews();
        }
    }

    public void disablePagedViewAnimations() {
        animationsEnabled = false;
    }

    public void enablePagedViewAnimations() {
        animationsEnabled = true;
    }

    // ---- pages loaded on demand ----

    public boolean isDataReady() {
        return dataReady;
    }

    protected void setDataIsReady() {
        dataReady = true;
    }

    protected void invalidateOnDataChange() {
        if (!isDataReady()) {
            requestLayout();
        } else {
            invalidatePageData(currentPage, false);
        }
    }

    /** Rebuilds the pages, marks them all dirty and loads those around the given page. */
    protected void invalidatePageData(int page, boolean immediateAndOnly) {
        if (!dataReady || !contentRefreshable) {
            return;
        }
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        rebuildPages();
        dirtyPageContent.clear();
        for (int i = 0; i < getChildCount(); i++) {
            dirtyPageContent.add(true);
        }
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        nextPage = INVALID_PAGE;
        loadAssociatedPages(currentPage, immediateAndOnly);
        updateIndicatorState(false);
        requestLayout();
    }

    void loadAssociatedPages(int page, boolean immediateAndOnly) {
        if (!dataReady || !contentRefreshable || dirtyPageContent.size() < getChildCount()) {
            return;
        }
        getVisiblePages(tempVisiblePagesRange, page);
        for (int i = tempVisiblePagesRange[0]; i <= tempVisiblePagesRange[1]; i++) {
            if ((!immediateAndOnly || i == page) && dirtyPageContent.get(i)) {
                dirtyPageContent.set(i, false);
                loadPageContent(i, i == page && immediateAndOnly);
            }
        }
    }

    /** Fills a page; pagers whose pages load on demand override it. */
    protected void loadPageContent(int page, boolean immediate) {
    }

    /** Recreates the (empty) pages; pagers whose pages load on demand override it. */
    protected void rebuildPages() {
    }

    public void getVisiblePages(int[] range) {
        getVisiblePages(range, nextPage != INVALID_PAGE ? nextPage : currentPage);
    }

    private void getVisiblePages(int[] range, int page) {
        range[0] = getPreviousPageBound(page);
        range[1] = getVisiblePageEnd(page);
    }

    protected int getPreviousPageBound(int page) {
        return Math.max(0, page - 1);
    }

    protected int getVisiblePageEnd(int page) {
        return Math.min(getChildCount() - 1, page + 1);
    }

    protected boolean shouldDrawChild(View child) {
        return child.getVisibility() == View.VISIBLE && child.getAlpha() > 0;
    }

    // ---- page indicator ----

    public void setPageIndicator(PageIndicator indicator) {
        pageIndicator = indicator;
        updateIndicatorState(false);
    }

    public PageIndicator getPageIndicator() {
        return pageIndicator;
    }

    /** Brings the indicator's dots and active dot up to date. */
    protected void updateIndicatorState(boolean isShortlyPaged) {
        if (pageIndicator != null) {
            pageIndicator.setPageCount(getChildCount());
            pageIndicator.setActivePage(getNextPage());
        }
        setContentDescription(getPageCountLabel());
    }

    protected String getPageCountLabel() {
        return (getNextPage() + 1) + " / " + getChildCount();
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        onPageViewAdded(child);
    }

    protected void onPageViewAdded(View child) {
        forceDrawAllChildrenNextFrame = true;
        updateIndicatorState(false);
        invalidate();
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (currentPage >= getChildCount()) {
            currentPage = Math.max(0, getChildCount() - 1);
        }
        updateIndicatorState(false);
        invalidate();
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int pageWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int pageHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int stride = getPageStride();
        for (int page = 0; page < getChildCount(); page++) {
            View child = getPageView(page);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }
            int x = getPaddingLeft() + (verticalLayout ? 0 : page * stride);
            int y = getPaddingTop() + (verticalLayout ? page * stride : 0);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
        if (nextPage == INVALID_PAGE && (scrollAnimator == null || !scrollAnimator.isRunning())
                && touchState != TOUCH_STATE_SCROLLING) {
            scrollToPageOffset(getScrollForPage(currentPage));
        }
        forceDrawAllChildrenNextFrame = false;
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        if (!childrenInteractive) {
            return true;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && touchState != TOUCH_STATE_REST) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                determineScrollingStart(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetTouchState();
                break;
            default:
                break;
        }
        return touchState != TOUCH_STATE_REST;
    }

    private void startTouch(MotionEvent ev) {
        downMotionX = ev.getX();
        downMotionY = ev.getY();
        lastMotion = verticalLayout ? downMotionY : downMotionX;
        boolean settled = (scrollAnimator == null || !scrollAnimator.isRunning())
                && getScrollOffset() == getScrollForPage(currentPage);
        if (settled) {
            touchState = TOUCH_STATE_REST;
        } else {
            // A touch on moving pages catches them where they are.
            scrollAnimator.cancel();
            nextPage = INVALID_PAGE;
            touchState = TOUCH_STATE_SCROLLING;
        }
    }

    protected void determineScrollingStart(MotionEvent ev) {
        determineScrollingStart(ev, 1.0f);
    }

    /**
     * Starts paging once a move along the paging direction passes the touch slop (scaled by
     * touchSlopScale) and outweighs the move across it; a move mostly across it starts the gesture
     * state instead.
     */
    protected void determineScrollingStart(MotionEvent ev, float touchSlopScale) {
        float xDiff = Math.abs(ev.getX() - downMotionX);
        float yDiff = Math.abs(ev.getY() - downMotionY);
        float along = verticalLayout ? yDiff : xDiff;
        float across = verticalLayout ? xDiff : yDiff;
        int slop = Math.round(touchSlop * touchSlopScale);
        if (along > slop && along >= across) {
            touchState = TOUCH_STATE_SCROLLING;
            isScrolling = true;
            lastMotion = verticalLayout ? ev.getY() : ev.getX();
            cancelCurrentPageLongPress();
            pageBeginMoving();
        } else if (across > slop && across > along) {
            touchState = TOUCH_STATE_GESTURE;
            cancelCurrentPageLongPress();
        }
    }

    public void cancelCurrentPageLongPress() {
        View page = getPageView(currentPage);
        if (page != null) {
            page.cancelLongPress();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return super.onTouchEvent(ev);
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    float position = verticalLayout ? ev.getY() : ev.getX();
                    int offset = getScrollOffset() + Math.round(lastMotion - position);
                    int max = getScrollForPage(getChildCount() - 1);
                    scrollToPageOffset(Math.max(0, Math.min(offset, max)));
                    lastMotion = position;
                } else if (touchState == TOUCH_STATE_REST) {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    float total = (verticalLayout ? ev.getY() - downMotionY : ev.getX() - downMotionX);
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = verticalLayout ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity();
                    touchState = TOUCH_STATE_REST;
                    snapToPage(pageAfterRelease(total, velocity));
                }
                resetTouchState();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    touchState = TOUCH_STATE_REST;
                    snapToDestination();
                }
                resetTouchState();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The page to settle on after a drag of total pixels released at velocity: the neighbour the
     * drag went towards when it passed PAGE_TURN_FRACTION of a page or was flung that way, else the
     * page nearest to the middle.
     */
    int pageAfterRelease(float total, float velocity) {
        boolean farEnough = Math.abs(total) > getPageStride() * PAGE_TURN_FRACTION;
        boolean flung = Math.abs(velocity) > minFlingVelocity && Math.signum(velocity) == Math.signum(total);
        if (total != 0 && (farEnough || flung)) {
            return total < 0 ? currentPage + 1 : currentPage - 1;
        }
        return getPageNearestToCenterOfScreen();
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    protected void resetScrollState() {
        isScrolling = false;
    }

    private void resetTouchState() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        if (touchState == TOUCH_STATE_SCROLLING) {
            return;
        }
        touchState = TOUCH_STATE_REST;
        resetScrollState();
        if (nextPage == INVALID_PAGE && (scrollAnimator == null || !scrollAnimator.isRunning())) {
            pageEndMoving();
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new PageLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
