package com.welrovan.folder;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ol.launcher.compat.IconCache;

/**
 * A widget, shortcut or wallpaper entry of the edit-mode panel: its preview above its name. A
 * press held a moment tells the short-press listener to get the widget ready (so a drag can place
 * it at once); releasing without a drag tells it to drop that again.
 */
public class PagedViewWidget extends LinearLayout {
    private static PagedViewWidget shortPressTarget;

    ShortPressListener shortPressListener;
    private ImageView preview;
    private TextView name;
    private boolean shortPressTriggered;
    private final Runnable shortPress = new Runnable() {
        @Override
        public void run() {
            if (shortPressTarget == PagedViewWidget.this && shortPressListener != null) {
                shortPressTriggered = true;
                shortPressListener.startWidgetConfigure(PagedViewWidget.this);
            }
        }
    };

    public PagedViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        preview = (ImageView) findViewById(com.welrovan.ol.R.id.widget_preview);
        name = (TextView) findViewById(com.welrovan.ol.R.id.widget_name);
    }

    static void resetShortPressTarget() {
        shortPressTarget = null;
    }

    /** An Android widget, named with its label and size in cells. */
    void applyFromAppWidgetProviderInfo(AppWidgetProviderInfo info, int[] spans, ShortcutRemover previews) {
        name.setText(IconCache.getInstance(getContext()).getLabel(info) + " (" + spans[0] + " × " + spans[1] + ")");
    }

    /** An app's shortcut maker. */
    void applyFromResolveInfo(PackageManager pm, ResolveInfo info, ShortcutRemover previews) {
        name.setText(info.loadLabel(pm));
    }

    /** One of the launcher's own widgets. */
    void applyFromCustomWidget(AppInfo info, ShortcutRemover previews) {
        name.setText(WidgetFactory.getTitleResId(info));
    }

    void applyPreview(FastBitmapDrawable drawable, boolean scale) {
        preview.setImageDrawable(drawable);
    }

    void setLabelColor(int color) {
        name.setTextColor(color);
    }

    /** The room for the preview: its view less the padding. */
    int[] getPreviewSize() {
        return new int[] {preview.getWidth() - preview.getPaddingLeft() - preview.getPaddingRight(),
                preview.getHeight() - preview.getPaddingTop() - preview.getPaddingBottom()};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                shortPressTarget = this;
                shortPressTriggered = false;
                postDelayed(shortPress, ViewConfiguration.getTapTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(shortPress);
                if (shortPressTriggered && shortPressListener != null) {
                    shortPressListener.onDragEndCleanup();
                }
                shortPressTriggered = false;
                if (shortPressTarget == this) {
                    shortPressTarget = null;
                }
                break;
            default:
                break;
        }
        return true;
    }
}
