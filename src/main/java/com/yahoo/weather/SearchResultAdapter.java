/*
 * List adapter that shows SettingsPanel's search results as rows of locality and country. It reads
 * the panel's results field on every call, so a list the panel has replaced is picked up after
 * notifyDataSetChanged. Each row's label carries its place as a tag and reports clicks back to the
 * panel.
 */
package com.yahoo.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.ol.R;

import java.util.ArrayList;

final class SearchResultAdapter extends BaseAdapter {
    final SettingsPanel owner;

    public SearchResultAdapter(SettingsPanel owner) {
        this.owner = owner;
        // Creates an empty list so getCount works before the first search.
        if (this.owner.results == null) {
            this.owner.results = new ArrayList(1);
        }
    }

    @Override
    public final int getCount() {
        return this.owner.results.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.owner.results.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are simply positions.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when no recycled view is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.owner.getContext())
                    .inflate(R.layout.weather_widget_setting_search_listitem, parent, false);
        }
        YahooWeatherApiHandler.MyPlace place = (YahooWeatherApiHandler.MyPlace) owner.results
                .get(position);
        TextView textView = (TextView) convertView
                .findViewById(R.id.setting_search_label_location);
        // Shown as locality and country joined by a comma with no space, for example Paris,France.
        textView.setText(place.getLocality() + "," + place.getCountry());
        // SettingsPanel.onClick reads this tag to pick the place or to skip the error placeholder.
        textView.setTag(place);
        textView.setOnClickListener(this.owner);
        return convertView;
    }
}
