/*
 * Non-interactive preference row that draws a card border, showing or hiding its top and bottom
 * edges from two XML boolean attributes read once at construction and applied each time the row
 * view is built.
 */
package com.ol.launcher.setting.sub;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.ol.R;
import com.welrovan.folder.StyleResources;

public class CardPreferenceBorder extends Preference {
	
	private boolean showTop;
	private boolean showBottom;
	
	public CardPreferenceBorder(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleResources.cardPreferenceBorder);
		// Attribute index 0 is the top edge and index 1 the bottom edge; either defaults to true
		// when it is absent from XML.
		showTop = typedArray.getBoolean(0, true);
		showBottom = typedArray.getBoolean(1, true);
        typedArray.recycle();
        
        setLayoutResource(R.layout.pref_card_border);
        // Disabled and unselectable, so the row only decorates the list and never takes clicks.
        setEnabled(false);
        setSelectable(false);
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		View view = super.getView(convertView, parent);
		
		View top = view.findViewById(R.id.top);
		// INVISIBLE rather than GONE keeps the row height the same whether or not an edge shows.
		top.setVisibility(showTop ? View.VISIBLE : View.INVISIBLE);
		
		View bottom = view.findViewById(R.id.bottom);
		bottom.setVisibility(showBottom ? View.VISIBLE : View.INVISIBLE);
		
		return view;
	}

}
