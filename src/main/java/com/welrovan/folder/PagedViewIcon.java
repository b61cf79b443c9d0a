package com.welrovan.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.welrovan.ol.R;

/**
 * An app's icon in the drawer and the edit-mode panel: the app's picture above its title, tagged
 * with the app. A separator line under it marks the end of the pinned row.
 */
public class PagedViewIcon extends TextView {
    private PressedCallback pressedCallback;
    private boolean separatorVisible;

    public PagedViewIcon(Context context) {
        this(context, null);
    }

    public PagedViewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelSize = getTextSize();
    }

    /** The label's size from the layout, which the drawer's label size setting scales. */
    private final float labelSize;

    private void applyIcon(AppInfo info) {
        Bitmap bitmap = info.iconBitmap;
        if (bitmap == null) {
            bitmap = LauncherApp.getInstance().getDefaultIcons().getDefaultIcon();
        }
        Drawable icon = new BitmapDrawable(getResources(), bitmap);
        int size = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile().iconSizePx;
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
        setText(info.title);
        setTag(info);
    }

    /** Shows the app; the callback is told when this icon is pressed. */
    public void applyFromApplicationInfo(AppInfoItem info, PressedCallback callback) {
        applyIcon(info);
        pressedCallback = callback;
    }

    /** Shows the app and hands taps on it to the listener. */
    public void bindShortcut(AppInfoItem info, View.OnClickListener listener) {
        applyIcon(info);
        setOnClickListener(listener);
    }

    /** In the drawer: the icon scale, label size and label colour that the drawer settings keep. */
    void applyDrawerSettings() {
        Context context = getContext();
        Drawable icon = getCompoundDrawables()[1];
        int size = (int) (LauncherApp.getInstance().getDynamicGrid().getDeviceProfile().iconSizePx
                * AppSettings.getDrawerIconScale(context));
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize * AppSettings.getDrawerTextSize(context));
        setTextColor(AppSettings.getDrawerIconLabelColor(context));
    }

    /** Clears what a recycled icon showed before. */
    public void reset() {
        setCompoundDrawables(null, null, null, null);
        setText(null);
        setTag(null);
        setPressed(false);
        setAlpha(1f);
    }

    public void resetDrawableState() {
        setPressed(false);
        refreshDrawableState();
    }

    public void setSeparatorVisible(boolean visible) {
        separatorVisible = visible;
        setBackgroundResource(visible ? R.drawable.drawer_pinned_separator : 0);
    }

    public boolean isSeparatorVisible() {
        return separatorVisible;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed && pressedCallback != null) {
            pressedCallback.setActiveIcon(this);
        }
    }
}
