package com.ol.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.charging.model.OfferItem;
import com.welrovan.ol.R;
import com.ol.launcher.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;

/**
 * List adapter for recommended offers. The data, context and inflater live on the owning
 * SidebarSettingsUtil.
 */
public final class RecommendAdapter extends BaseAdapter {
    final SidebarSettingsUtil owner;
    private OfferItem currentItem;

    public RecommendAdapter(SidebarSettingsUtil util, Context context) {
        owner = util;
        // Construction also sets the owner's inflater, which getView relies on.
        owner.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return owner.offers.size();
    }

    @Override
    public final Object getItem(int i) {
        return owner.offers.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        // Overwritten on every bind. Click handling reads the row's item from the view tag
        // instead.
        currentItem = (OfferItem) owner.offers.get(i);
        RecommendViewHolder holder;
        // Rows are recycled: a view is inflated only when none is passed in, and its holder is
        // kept in the tag.
        if (view == null) {
            view = owner.inflater.inflate(R.layout.pick_listview_row, parent, false);
            holder = new RecommendViewHolder(this);
            holder.adView = (FacebookAdRecommendView) view.findViewById(R.id.fb_recommend_parent);
            holder.pickItem = view.findViewById(R.id.pick_item);
            holder.icon = (ImageView) view.findViewById(R.id.iconId);
            holder.title = (TextView) view.findViewById(R.id.titleId);
            holder.summary = (TextView) view.findViewById(R.id.summaryId);
            holder.divider = view.findViewById(R.id.line);
            view.setTag(holder);
        } else {
            holder = (RecommendViewHolder) view.getTag();
        }

        holder.item = currentItem;

        // Type 3 rows show a Facebook native ad instead of a regular offer.
        if (holder.item.type == 3) {
            holder.adView.setVisibility(View.VISIBLE);
            holder.pickItem.setVisibility(View.GONE);
            com.facebook.ads.x fbAd = currentItem.nativeAd;
            if (fbAd != null) {
                fbAd.l();
                ArrayList clickableList = new ArrayList();
                // The whole row is registered as the clickable area for the ad.
                clickableList.add(view);
                fbAd.a(view, clickableList);
                fbAd.a(new AdListenerAdapter(new RowAdCallback(this)));
                holder.adView.bindAd(fbAd);
                holder.adView.refreshViews();

                holder.adView.showAd();
                holder.divider.setVisibility(View.GONE);
            }
        } else {
            if (holder.icon != null) {
                // A local icon file is preferred over the remote URL. Both fall back to the
                // launcher icon.
                if (StoragePaths.fileExists(currentItem.iconPath)) {
                    com.a.a.aj.a(owner.context).a(new File(currentItem.iconPath)).a(R.mipmap.ic_launcher_application).a(holder.icon);
                } else {
                    com.a.a.aj.a(owner.context).a(currentItem.iconUrl).a(R.mipmap.ic_launcher_application).a(holder.icon);
                }
            }
            holder.title.setText(currentItem.title);
            holder.summary.setText(currentItem.description);
            holder.adView.setVisibility(View.GONE);
            holder.pickItem.setVisibility(View.VISIBLE);
            // Visibility is reset both ways because a recycled view may have shown an ad row.
            holder.divider.setVisibility(View.VISIBLE);
            // show is called on every bind of a row with a batAd, including when it scrolls back
            // into view.
            if (owner.batAdManager != null && currentItem.batAd != null) {
                owner.batAdManager.show(currentItem.batAd);
            }

            // Only offer rows get this listener.
            view.setOnClickListener(new RowClickListener(this));
        }
        return view;
    }
}
