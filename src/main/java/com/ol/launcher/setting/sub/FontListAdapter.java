/*
 * Backs the font picker list: one row per entry in the preference's fonts, each showing the font
 * title drawn in its own typeface, with a check mark on the row at clickedIndex. While fontEntries
 * is empty, each row loads its typeface through FontUtils. Once FontLoadTask has filled
 * fontEntries in the background and notified this adapter, rows take the prepared typeface and
 * style from it instead.
 */
package com.ol.launcher.setting.sub;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.welrovan.ol.R;
import com.ol.launcher.font.FontUtils;

final class FontListAdapter extends BaseAdapter {

	final FontListPreference copy;

	FontListAdapter(FontListPreference cardListPreference) {
		copy = cardListPreference;
	}

	/**
	 * Titles come from fonts, not fontEntries, so the count and titles are right even before any
	 * typeface has been loaded.
	 */
	private CharSequence getItemTitle(int position) {
		return copy.fonts.get(position).title;
	}

    public int getCount () {
    	return copy.fonts.size();
    }

    public Object getItem (int position) {
        return getItemTitle(position);
    }

    /**
     * The row id is simply the position.
     */
    public long getItemId (int position) {
        return position;
    }

	public View getView (int position, View convertView, ViewGroup parent) {
        TextView title;
        CheckedTextView checkbox;

        // A null view, or a recycled view of any type other than CheckedTextView, is replaced by a
        // freshly inflated font row.
        if (convertView == null || !(convertView instanceof CheckedTextView)) {
                convertView = LayoutInflater.from(copy.getContext())
                        .inflate(R.layout.font_listview_row, parent, false);
                title = (TextView) convertView.findViewById(R.id.titleId);
                checkbox = (CheckedTextView) convertView.findViewById(R.id.checkboxId);
        } else {
                title = null;
                checkbox = null;
        }

        if (title != null) {
                title.setText(getItemTitle(position));
                // FontLoadTask clears fontEntries before it starts and refills it only when it
                // finishes, so during loading every row takes this direct path.
                if (copy.fontEntries == null || copy.fontEntries.isEmpty() || copy.fontEntries.size() == 0) {
	                Typeface typeface = FontUtils.loadTypeface(copy.getContext(),
	                		copy.fonts.get(position).type, 
	                		copy.fonts.get(position).style, 
	                		copy.fonts.get(position).path, 
	                		copy.fonts.get(position).name, 
	                		copy.fonts.get(position).packageName, 
	                		copy.fontSource);
	                // If loading fails, the title keeps the row's default typeface.
	                if (typeface != null) {
	                	title.setTypeface(typeface, FontUtils.getTypefaceStyle(copy.fonts.get(position).style));
	                }
                } else {
                	// fontEntries holds one entry per font. Any exception, such as an index past
                	// its end, falls back to loading directly.
                	try {
                		title.setTypeface(copy.fontEntries.get(position).typeface, copy.fontEntries.get(position).style); 
                	} catch (Exception e) {
		                Typeface typeface = FontUtils.loadTypeface(copy.getContext(),
		                		copy.fonts.get(position).type, 
		                		copy.fonts.get(position).style, 
		                		copy.fonts.get(position).path, 
		                		copy.fonts.get(position).name, 
		                		copy.fonts.get(position).packageName, 
		                		copy.fontSource);
		                if (typeface != null) {
		                	title.setTypeface(typeface, FontUtils.getTypefaceStyle(copy.fonts.get(position).style));
		                }
                	}
                }
                // Example: with clickedIndex 2, only the third row shows as checked.
                checkbox.setChecked(copy.clickedIndex == position);
        }

        return convertView;
	}
}
