package com.ol.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for an outside sliding-menu library (not served by a registry), with the members the
 * launcher and the sidebar call. It holds an activity's content and a menu that slides in over it from the left: a swipe to the
 * right that starts at the left edge opens the menu (while sliding is enabled), a swipe to the
 * left or a tap beside it closes it.
 */
public class SlidingMenu extends FrameLayout {
    private static final int DURATION = 250;
    private final int edge;
    private final int touchSlop;
    private View menu;
    private boolean slidingEnabled = true;
    private boolean menuShowing;
    private float downX;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        edge = (int) (24 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Moves the activity's content into this view and puts this view in its place. */
    public void attachToActivity(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View child = content.getChildAt(0);
        content.removeView(child);
        addView(child, 0);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The menu, five sixths of the width, hidden until opened. */
    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        menu.setVisibility(View.GONE);
        addView(menu, new LayoutParams(getResources().getDisplayMetrics().widthPixels * 5 / 6, LayoutParams.MATCH_PARENT));
    }

    public View getMenu() {
        return menu;
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public boolean isSlidingEnabled() {
        return slidingEnabled;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        menuShowing = true;
        menu.setVisibility(View.VISIBLE);
        menu.setTranslationX(-menu.getLayoutParams().width);
        menu.animate().translationX(0).setDuration(DURATION).start();
    }

    public void showContent() {
        menuShowing = false;
        menu.animate().translationX(-menu.getLayoutParams().width).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                menu.setVisibility(View.GONE);
            }
        }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (menu == null || (!slidingEnabled && !menuShowing)) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
            return menuShowing && downX > menu.getLayoutParams().width;
        }
        dragging = event.getActionMasked() == MotionEvent.ACTION_MOVE && isSwipe(event);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (menu == null || (!slidingEnabled && !menuShowing)) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging |= isSwipe(event);
                break;
            case MotionEvent.ACTION_UP:
                if (!menuShowing && dragging && event.getX() - downX > getWidth() / 4f) {
                    showMenu();
                } else if (menuShowing) {
                    showContent();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** A move to the right from the left edge while closed, or to the left while open. */
    private boolean isSwipe(MotionEvent event) {
        float dx = event.getX() - downX;
        return menuShowing ? dx < -touchSlop : downX < edge && dx > touchSlop;
    }
}
