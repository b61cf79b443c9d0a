package com.ol.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.charging.model.OfferItem;

/**
 * View references for one row, cached in the row's tag. item is the offer last bound to the row.
 */
final class RecommendViewHolder {
    OfferItem item;
    FacebookAdRecommendView adView;
    View pickItem;
    TextView title;
    TextView summary;
    ImageView icon;
    View divider;
    final RecommendAdapter adapter;

    RecommendViewHolder(RecommendAdapter adapter) {
        this.adapter = adapter;
    }
}
