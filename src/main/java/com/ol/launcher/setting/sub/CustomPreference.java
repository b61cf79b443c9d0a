/*
 * Preference whose widget frame can be given any view after binding, and which asks a listener to
 * refresh every time its row view is built. onBindView stores the bound row so that addWidgetView
 * can later find android.R.id.widget_frame inside it.
 */
package com.ol.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.ol.R;

public class CustomPreference extends Preference {
	private View widgetView;
	private ViewUpdateListener updateListener;

	public CustomPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Does nothing until a row has been bound. Any earlier children of the frame are removed, so
	 * repeated calls leave only the latest view, sized as a square of the preview-width dimension.
	 */
	public final void addWidgetView(View view) {
		if (widgetView != null) {
            ViewGroup widgetFrame = (ViewGroup) widgetView
                    .findViewById(android.R.id.widget_frame);
            if (widgetFrame != null) {
            	widgetFrame.setVisibility(View.VISIBLE);
            	int size = getContext().getResources().getDimensionPixelOffset(R.dimen.icon_list_preference_preview_width);
            	ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
            	int childCount = widgetFrame.getChildCount();
            	if (childCount > 0) {
            		widgetFrame.removeViews(0, childCount);
            	}
            	widgetFrame.addView(view, params);
            }
        }
	}
	
	public final void setUpdateListener(ViewUpdateListener listener) {
		this.updateListener = listener;
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		View view = super.getView(convertView, parent);
		// The listener's boolean result is ignored here.
		if (updateListener != null) {
			updateListener.refresh();
		}
		return view;
	}

	@Override
	protected void onBindView(View view) {
		widgetView = view;
		super.onBindView(view);
	}

}
