/*
 * A LinearLayout that keeps the context it was created with and adds no layout or drawing of its
 * own.
 */
package com.ol.kkwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PicksFirstView extends LinearLayout {
	private Context context;
	private int index = 0;
	public PicksFirstView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
}
