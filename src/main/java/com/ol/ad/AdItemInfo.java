package com.ol.ad;

import android.content.Intent;
import android.graphics.Bitmap;

import com.a.a.bg;
import com.batmobi.Ad;
import com.welrovan.folder.BadgeRenderer;
import com.welrovan.folder.BubbleTextView;
import com.welrovan.folder.ItemInfo2;

import java.lang.ref.WeakReference;

/**
 * Launcher item that carries an ad. Its icon can arrive after the item is shown, and the bound
 * view is then refreshed with it.
 */
public final class AdItemInfo extends ItemInfo2 implements bg {
    public String placementId;
    public String url = "";
    public int adType;

    public Ad nativeAd;
    public String packageName;
    public int position;
    private int iconSize = 1;
    /**
     * Held weakly so that a pending icon load does not keep a recycled or destroyed view alive.
     */
    private WeakReference viewRef;

    public AdItemInfo() {}

    public AdItemInfo(ItemInfo2 source) {
        this.id = source.id;
        this.screenId = source.screenId;
        this.cellX = source.cellX;
        this.cellY = source.cellY;
        this.spanX = source.spanX;
        this.container = source.container;
        this.spanY = source.spanY;
        this.rank = source.rank;
        // The intent is copied, so later changes to this item's intent do not reach the source
        // item.
        this.intent = new Intent(source.intent);

        // A failure to copy the icon is ignored, and the item is still built without it.
        try {
            this.setIcon(source.getIcon(null));
        } catch (Exception e) {
        }

        this.clickParam = source.clickParam;
        this.clickUrl = source.clickUrl;
        this.title = source.title;
    }

    // Nothing to prepare before the icon arrives.
    @Override
    public final void a() {

    }

    // Called with the loaded icon; updates the bound view if it is still alive.
    @Override
    public final void a(Bitmap bitmap) {
        this.setIcon(bitmap);
        if (this.viewRef != null) {
            BubbleTextView view = (BubbleTextView) this.viewRef.get();
            if (view != null) {
                view.setCompoundDrawables(null, BadgeRenderer.createIconDrawable(view.getContext(), bitmap, this.iconSize), null, null);
            }
        }
    }

    /**
     * Binding replaces any earlier view. Only the latest view receives the icon.
     */
    public final void registerAdView(BubbleTextView view) {
        this.viewRef = new WeakReference(view);
    }
}
