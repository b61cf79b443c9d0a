package com.yahoo.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.ol.R;

import java.util.ArrayList;

/**
 * Reads owner.results afresh on every call, so replacing that list in onPageLoaded needs only
 * notifyDataSetChanged.
 */
final class SearchResultAdapter extends BaseAdapter {
    final SettingsPanel owner;

    public SearchResultAdapter(SettingsPanel param) {
        this.owner = param;
        // Created here so getCount works before the first search.
        if (this.owner.results == null) {
            this.owner.results = new ArrayList(1);
        }
    }

    @Override
    public final int getCount() {
        return this.owner.results.size();
    }

    @Override
    public final Object getItem(int paramInt) {
        return this.owner.results.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // Reuses recycled rows and inflates only when none is given.
        if (paramView == null) {
            paramView = LayoutInflater.from(this.owner.getContext())
                    .inflate(R.layout.weather_widget_setting_search_listitem, paramViewGroup, false);
        }
        YahooWeatherApiHandler.MyPlace place = (YahooWeatherApiHandler.MyPlace) owner.results
                .get(paramInt);
        TextView textView = (TextView) paramView
                .findViewById(R.id.setting_search_label_location);
        // The tag and the click listener let SettingsPanel.onClick learn which place was picked.
        textView.setText(place.getLocality() + "," + place.getCountry());
        textView.setTag(place);
        textView.setOnClickListener(this.owner);
        return paramView;
    }
}
