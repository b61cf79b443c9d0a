package com.ol.launcher.setting.sub;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.ol.launcher.font.FontUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads every font's typeface off the UI thread into fontEntries, then refreshes the adapter.
 */
final class FontLoadTask extends AsyncTask {
	final FontListPreference copy;

	private FontLoadTask(FontListPreference fontListPreference) {
		copy = fontListPreference;
    }

	FontLoadTask(FontListPreference fontListPreference, byte unused) {
		this(fontListPreference);
	}

	@Override
	protected void onPreExecute() {
		if (copy.fonts != null && !copy.fonts.isEmpty() && copy.fontEntries != null) {
			copy.fontEntries.clear();
		}
	}

    @SuppressWarnings("unchecked")
	@Override
	protected Object doInBackground(Object[] params) {
		// With no fonts, fontEntries is returned untouched, possibly null.
		if (copy.fonts == null || copy.fonts.isEmpty()) return copy.fontEntries;
		
		if (copy.fontEntries == null) {
			copy.fontEntries = new ArrayList<FontEntry>();
		}
		
		// The list was emptied on the UI thread and is refilled there only after the whole loop.
		// Until then the adapter sees it empty and loads typefaces per row.
		List<FontEntry> temps = new ArrayList<FontEntry>();
		for(int i = 0; i < copy.fonts.size(); i++) {
			Typeface tf = FontUtils.loadTypeface(copy.getContext(),
					copy.fonts.get(i).type, 
					copy.fonts.get(i).style, 
					copy.fonts.get(i).path, 
					copy.fonts.get(i).name, 
					copy.fonts.get(i).packageName, 
					copy.fontSource);
			
			// A font that fails to load keeps its place with the default typeface, so entry i
			// stays the entry of fonts i.
			if (tf != null) {
				int style = FontUtils.getTypefaceStyle(copy.fonts.get(i).style);
				temps.add(new FontEntry(copy, tf, style));
			} else {
				temps.add(new FontEntry(copy, Typeface.DEFAULT, Typeface.NORMAL));
			}
		}
		
		return temps;
	}
    
    @Override
	protected void onPostExecute(Object result) {
    	@SuppressWarnings("unchecked")
		List<FontEntry> list = (List<FontEntry>) result;
    	if (list != copy.fontEntries) {
    		copy.fontEntries.addAll(list);
    		list = copy.fontEntries;
    	}
    	// onPostExecute runs on the UI thread, so notifying the adapter is allowed here.
    	if (copy.adapter != null) {
    		((BaseAdapter) copy.adapter).notifyDataSetChanged();
    	}
		super.onPostExecute(list);
	}
}
