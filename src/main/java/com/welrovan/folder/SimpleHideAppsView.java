package com.welrovan.folder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.ol.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps of the hidden-apps screen (the hidden apps, or the private folder's apps) in a grid of
 * four columns, page after page side by side; a tap starts the app.
 */
public class SimpleHideAppsView extends ViewGroup implements View.OnClickListener {
    private static final int COLUMNS = 4;

    /** The screen showing this view. */
    final Context hostContext;
    ArrayList<AppInfoItem> appItems = new ArrayList<AppInfoItem>();
    int pageCount = 1;
    private int contentPadding;

    public SimpleHideAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
    }

    /** Shows the launchable apps of the packages. */
    void setHiddenApps(ArrayList packages) {
        appItems.clear();
        for (Object pkg : packages) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage((String) pkg);
            addApps(getContext().getPackageManager().queryIntentActivities(main, 0));
        }
        rebuildIcons();
    }

    /** Shows the given apps (ComponentNames). */
    void setPrivateApps(ArrayList components) {
        appItems.clear();
        for (Object component : components) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent((ComponentName) component);
            addApps(getContext().getPackageManager().queryIntentActivities(main, 0));
        }
        rebuildIcons();
    }

    private void addApps(List<ResolveInfo> infos) {
        for (ResolveInfo info : infos) {
            appItems.add(new AppInfoItem(info, LauncherApp.getInstance().getDefaultIcons()));
        }
    }

    private void rebuildIcons() {
        removeAllViewsInLayout();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (AppInfoItem app : appItems) {
            PagedViewIcon icon = (PagedViewIcon) inflater.inflate(R.layout.apps_customize_application, this, false);
            icon.bindShortcut(app, this);
            addViewInLayout(icon, -1, icon.getLayoutParams(), true);
        }
        requestLayout();
        invalidate();
    }

    void setContentPadding(int padding) {
        contentPadding = padding;
    }

    @Override
    public void onClick(View v) {
        AppInfoItem app = (AppInfoItem) v.getTag();
        hostContext.startActivity(new Intent(app.intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private int cellWidth() {
        return Math.max(1, (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        int cell = cellWidth();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell - contentPadding, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellWidth();
        int rows = Math.max(1, (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / cell);
        int perPage = rows * COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            int page = i / perPage;
            int index = i % perPage;
            int x = page * getMeasuredWidth() + getPaddingLeft() + (index % COLUMNS) * cell + contentPadding / 2;
            int y = getPaddingTop() + (index / COLUMNS) * cell;
            View child = getChildAt(i);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
