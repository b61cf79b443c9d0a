package com.ol.launcher.setting.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * The rows of a MaterialListPreference: its entries, with the preselected one checked.
 */
final class MaterialListAdapter extends BaseAdapter {
    final MaterialListPreference preference;
    final int preselect;

    MaterialListAdapter(MaterialListPreference preference, int preselect) {
        this.preference = preference;
        this.preselect = preselect;
    }

    public int getCount() {
        return preference.getEntries().length;
    }

    public Object getItem(int position) {
        return preference.getEntries()[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(preference.getContext())
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView row = (CheckedTextView) convertView;
        row.setText(preference.getEntries()[position]);
        row.setChecked(position == preselect);
        return row;
    }
}
