/*
 * Base for launcher desktop widgets drawn as an app icon. It inflates an icon view titled by
 * getTitle() that launches ClearAdDialogActivity, and applies the desktop label settings. ring and
 * fan stay null here, so they are only sized if a subclass's setupIcon override, which runs from
 * this constructor before any subclass field initialiser, assigns them. onMeasure then fills the
 * offered space, pads the icon down from the top and measures ring and fan at fixed sizes.
 */
package com.ol.kkwidget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrovan.ol.R;
import com.welrovan.folder.BubbleTextView;
import com.welrovan.folder.DeviceProfile;
import com.welrovan.folder.ItemInfo2;
import com.welrovan.folder.Launcher;
import com.welrovan.folder.LauncherApp;
import com.welrovan.folder.LauncherWidgetFrame;
import com.ol.launcher.setting.SettingsProvider;

public abstract class ClearWidgetView extends LauncherWidgetFrame {

    protected Launcher launcher;
    protected BubbleTextView icon;
    protected View ring;
    protected ImageView fan;
    public ClearWidgetView(Context context) {
        super(context);
        // The context must be a Launcher; any other context throws ClassCastException here.
        launcher = (Launcher) context;
        setupIcon();
        
        if(ring != null) {
            // Index 1 of getCompoundDrawables is the top drawable set by applyAppInfo in
            // setupIcon. The ring's square layout size becomes that drawable's width plus
            // clear_icon_width.
            int iconWeight = icon.getCompoundDrawables()[1].getBounds().width();
            ViewGroup.LayoutParams lp = ring.getLayoutParams();
            lp.width = (int) (iconWeight + getResources().getDimension(R.dimen.clear_icon_width));
            lp.height = (int) (iconWeight + getResources().getDimension(R.dimen.clear_icon_width));
            ring.setLayoutParams(lp);           
        }
        
        if(fan != null) {
            int iconWeight = icon.getCompoundDrawables()[1].getBounds().width();
            FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) fan.getLayoutParams();
            lp.gravity  = Gravity.CENTER_HORIZONTAL;
            lp.width = (int) (iconWeight + getResources().getDimension(R.dimen.clear_fan_width));
            lp.height = (int) (iconWeight + getResources().getDimension(R.dimen.clear_fan_width));
            fan.setLayoutParams(lp);
        }
        // The label is hidden when desktop labels are turned off or the icon scale is at least
        // 1.3; otherwise it takes the configured label color.
        if (SettingsProvider.AppSettings.isDesktopLabelHidden(launcher)
            || SettingsProvider.AppSettings.getDesktopIconScale(launcher) >= 1.3f) {
        	icon.setTextVisible(false);
        } else {
        	int textColor = SettingsProvider.AppSettings.getDesktopLabelColor(launcher);
        	icon.setTextColor(textColor);
        }
    } 
    
    /**
     * Subclasses override this, and it is read once, in setupIcon, during construction.
     */
    public String getTitle() {
        return null;
    }
    
    protected void setupIcon() {
        LayoutInflater.from(getContext()).inflate(R.layout.application,
                this);
        // The application layout must put the BubbleTextView as this frame's first child.
        icon = (BubbleTextView) getChildAt(0);
        ItemInfo2 itemInfo = new ItemInfo2();
        itemInfo.title = getTitle();
        itemInfo.setIcon(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444));
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The tap intent opens ClearAdDialogActivity in the launcher's own package as a
        // MAIN/LAUNCHER activity.
        intent.setComponent(new ComponentName(launcher, ClearAdDialogActivity.class.getName()));
        itemInfo.intent = intent;
        icon.applyAppInfo(itemInfo, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used whatever the mode, so the frame always takes all the space it is
        // offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        LauncherApp app = LauncherApp.getInstance();
        DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();
        DeviceProfile deviceProfile = app.getDynamicGrid().getDeviceProfile();
        int topPadding = Math.min(getMeasuredHeight(), grid.cellHeightPx);

        final ViewGroup.LayoutParams lp = icon.getLayoutParams();
        lp.width = width;
        lp.height = height;

        // Top padding is the height beyond one cell divided by 2.6, never negative. Height 300
        // with cellHeightPx 200 gives (300 - 200) / 2.6 = 38, and a frame no taller than a cell
        // gets 0.
        topPadding = (int) Math.max(0,
                (lp.height - topPadding) / 2.6f);// 计算ICON位置
        int leftRightPadding = (int) (deviceProfile.cellPaddingPx / 2.0f);
        icon.setPadding(leftRightPadding, topPadding,
                leftRightPadding, 0);
        int widthMeasureSpec_ = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        int heightMeasureSpec_ = MeasureSpec.makeMeasureSpec(lp.height,
                MeasureSpec.EXACTLY);
        icon.measure(widthMeasureSpec_, heightMeasureSpec_);
        
        if(ring != null) {
            FrameLayout.LayoutParams llp = (android.widget.FrameLayout.LayoutParams) ring.getLayoutParams();
            llp.topMargin = (int) getResources().getDimension(R.dimen.margin_top);
            // The ring is measured at its layout size plus clear_icon_width again, so each side
            // ends up as the icon width plus twice that dimension. The fan below is measured the
            // same way with clear_fan_width.
            widthMeasureSpec_ = MeasureSpec.makeMeasureSpec((int) (llp.width + getResources().getDimension(R.dimen.clear_icon_width)), MeasureSpec.EXACTLY);
            heightMeasureSpec_ = MeasureSpec.makeMeasureSpec((int) (llp.height + getResources().getDimension(R.dimen.clear_icon_width)), MeasureSpec.EXACTLY);
            ring.measure(widthMeasureSpec_, heightMeasureSpec_);
        }
        if(fan != null) {
            FrameLayout.LayoutParams llp = (android.widget.FrameLayout.LayoutParams) fan.getLayoutParams();
            llp.gravity  = Gravity.CENTER_HORIZONTAL;
            llp.topMargin = (int) getResources().getDimension(R.dimen.fan_margin_top);
            widthMeasureSpec_ = MeasureSpec.makeMeasureSpec((int) (llp.width + getResources().getDimension(R.dimen.clear_fan_width)), MeasureSpec.EXACTLY);
            heightMeasureSpec_ = MeasureSpec.makeMeasureSpec((int) (llp.height + getResources().getDimension(R.dimen.clear_fan_width)), MeasureSpec.EXACTLY);
            fan.measure(widthMeasureSpec_, heightMeasureSpec_);
        }
    }
}
