package com.welrovan.folder;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.ol.launcher.setting.SettingsProvider;

/**
 * The sizes of the home screen on this device: grid, icons, labels, dock and folders, worked out
 * from the display and the settings.
 */
public class DeviceProfile {
    public float numRows;
    public float numColumns;
    public float numHotseatIcons;
    public int hotseatPageCount = 1;
    public int folderRows;
    public int folderColumns;
    public int drawerRows;
    public int drawerColumns;
    public int drawerRowsLandscape;
    public int drawerColumnsLandscape;
    /** Icons in the first row of the app list (the pinned row). */
    public int firstRowCount;

    public boolean isLandscape;
    public boolean isTablet;
    public boolean isLargeTablet;
    public int widthPx;
    public int heightPx;
    public int availableWidthPx;
    public int availableHeightPx;
    public int edgeMarginPx;
    /** The side margin of the home screen's pages, from the desktop margin setting. */
    public int desktopMarginPx;

    public float iconScale;
    public int iconSizePx;
    public int defaultIconSize;
    /** The icon of an app that has none, defaultIconSize square. */
    public Bitmap defaultIcon;
    public int iconHeightPx;
    public float iconPadding;
    public boolean noIconPadding;
    public float iconTextSize;
    public int iconTextSizePx;
    /** The label size in sp, 0 when the labels are hidden. */
    public float labelSize;
    public Typeface iconTypeface = Typeface.DEFAULT;
    public int iconTypefaceStyle = Typeface.NORMAL;

    public int cellWidthPx;
    public int cellHeightPx;
    public int cellSpacing;
    public int cellPaddingPx;
    public int bottomPadding;

    public int hotseatHeightPx;
    public float hotseatTopOffset;

    public int folderIconSize;
    public int folderTopMargin;
    public int folderIconTopMargin;
    public int folderCellWidthPx;
    public int folderCellHeightPx;

    private final Context context;
    private final boolean navKey;

    public DeviceProfile(Context context) {
        this.context = context;
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        navKey = hasMenuKey || hasBackKey;
        Configuration config = context.getResources().getConfiguration();
        updateOrientation(config.orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1);
    }

    /** Works the sizes out again for orientation 0 (landscape) or 1 (portrait). */
    public void updateOrientation(int orientation) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        isLandscape = orientation == 0;
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        widthPx = isLandscape ? longSide : shortSide;
        heightPx = isLandscape ? shortSide : longSide;
        availableWidthPx = widthPx;
        availableHeightPx = heightPx;
        float shortDp = shortSide / dm.density;
        isTablet = shortDp >= 600;
        isLargeTablet = shortDp >= 720;
        edgeMarginPx = dp(8, dm);
        // none, small (the edge margin) or large
        desktopMarginPx = edgeMarginPx * SettingsProvider.AppSettings.getDesktopMargin(context);

        int rows = SettingsProvider.AppSettings.getGridRows(context);
        int columns = SettingsProvider.AppSettings.getGridColumns(context);
        numRows = rows > 0 ? rows : (isSmallPhone(context) ? 4 : 5);
        numColumns = columns > 0 ? columns : (isTablet ? 5 : 4);
        numHotseatIcons = isTablet ? 7 : 5;
        int fRows = SettingsProvider.AppSettings.getFolderRows(context);
        int fColumns = SettingsProvider.AppSettings.getFolderColumns(context);
        folderRows = fRows > 0 ? fRows : 3;
        folderColumns = fColumns > 0 ? fColumns : 3;
        firstRowCount = (int) numColumns;
        drawerRows = (int) numRows;
        drawerColumns = (int) numColumns;
        drawerRowsLandscape = Math.max(2, (int) numRows - 2);
        drawerColumnsLandscape = (int) numColumns + 2;
        // the drawer grids chosen in the drawer settings, when there are
        drawerRows = orDefault(SettingsProvider.AppSettings.getDrawerRows(context), drawerRows);
        drawerColumns = orDefault(SettingsProvider.AppSettings.getDrawerColumns(context), drawerColumns);
        drawerRowsLandscape = orDefault(SettingsProvider.AppSettings.getDrawerRowsLandscape(context), drawerRowsLandscape);
        drawerColumnsLandscape = orDefault(SettingsProvider.AppSettings.getDrawerColumnsLandscape(context),
                drawerColumnsLandscape);

        iconScale = SettingsProvider.AppSettings.getIconScale(context);
        defaultIconSize = dp(isTablet ? 64 : 52, dm);
        iconSizePx = (int) (defaultIconSize * iconScale);
        iconPadding = dp(4, dm);
        if (defaultIcon == null || defaultIcon.getWidth() != defaultIconSize) {
            defaultIcon = Bitmap.createBitmap(defaultIconSize, defaultIconSize, Bitmap.Config.ARGB_8888);
            Drawable d = context.getPackageManager().getDefaultActivityIcon();
            d.setBounds(0, 0, defaultIconSize, defaultIconSize);
            d.draw(new Canvas(defaultIcon));
        }
        iconTextSize = (isTablet ? 14 : 12) * SettingsProvider.AppSettings.getLabelSize(context);
        iconTextSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, iconTextSize, dm);
        Typeface font = com.ol.launcher.font.FontUtils.getTypeface(context);
        iconTypeface = font != null ? font : Typeface.DEFAULT;
        iconTypefaceStyle = com.ol.launcher.font.FontUtils.getTypefaceStyle(context);
        noIconPadding = SettingsProvider.AppSettings.isIconLabelHidden(context);
        labelSize = noIconPadding ? 0 : iconTextSize;
        iconHeightPx = iconSizePx + (noIconPadding ? 0 : iconTextSizePx + (int) iconPadding);

        hotseatHeightPx = iconSizePx + 4 * edgeMarginPx;
        hotseatTopOffset = edgeMarginPx;
        cellSpacing = edgeMarginPx / 2;
        cellPaddingPx = (int) iconPadding;
        bottomPadding = edgeMarginPx;
        cellWidthPx = (availableWidthPx - 2 * desktopMarginPx) / Math.max(1, (int) numColumns);
        cellHeightPx = (availableHeightPx - hotseatHeightPx - 4 * edgeMarginPx) / Math.max(1, (int) numRows);

        folderIconSize = iconSizePx;
        folderTopMargin = edgeMarginPx;
        folderIconTopMargin = (int) iconPadding;
        folderCellWidthPx = iconSizePx + 2 * cellPaddingPx;
        folderCellHeightPx = iconHeightPx + 2 * cellPaddingPx;
    }

    public boolean hasNavKey() {
        return navKey;
    }

    public boolean isPhone() {
        return !isTablet;
    }

    /** Whether the icons get only half the usual padding (a crowded grid). */
    public boolean usesHalfPadding() {
        return cellHeightPx < iconHeightPx + 2 * iconPadding;
    }

    /** A phone whose screen is too short for five rows: under 520dp tall in portrait. */
    public static boolean isSmallPhone(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels) / dm.density < 520;
    }

    private static int dp(float value, DisplayMetrics dm) {
        return (int) (value * dm.density + 0.5f);
    }

    // ---- settings: a stored grid size, 0 when none was chosen
    static int orDefault(int stored, int fallback) {
        return stored > 0 ? stored : fallback;
    }
}
