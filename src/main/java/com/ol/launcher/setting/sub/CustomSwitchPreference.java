/*
 * Switch preference that keeps its own checked flag and pushes it into the bound row: the checkbox
 * state, an optional checkbox background and a marker icon that shows only while unchecked.
 * setChecked updates the live checkbox when one is bound, and the base preference in every case.
 */
package com.ol.launcher.setting.sub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.ol.R;

public class CustomSwitchPreference extends SwitchPreference{
	public CustomSwitchPreference(Context context) {
		super(context);
	}
	
	public CustomSwitchPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	private LinearLayout container;
	private TextView titleView;
	private CheckBox checkBox;
	private ImageView notDefaultIcon;
	
	private Drawable background;
	
	private boolean checked;
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// Any exception, such as the row not being a LinearLayout or lacking a checkbox, is
		// swallowed and leaves the rest of this binding undone.
		try {
			container = (LinearLayout)view;
			titleView = (TextView) container.findViewById(android.R.id.title);
			checkBox = (CheckBox) container.findViewById(android.R.id.checkbox);
			
			// The stored flag replaces whatever state the base binding gave the checkbox.
			checkBox.setChecked(checked);
			if (background != null) {
				// setBackground exists from API 16; older versions fall back to the deprecated
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					checkBox.setBackground(background);
				} else {
					checkBox.setBackgroundDrawable(background);
				}
			}
			
			notDefaultIcon = (ImageView) container.findViewById(R.id.notdefault_launcher_icon);
			// The marker is optional in the layout; when present it is GONE while checked and
			// VISIBLE while unchecked.
			if (notDefaultIcon != null) {
				if (checked) {
					notDefaultIcon.setVisibility(View.GONE);
				} else {
					notDefaultIcon.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
		}
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
		// checkBox is null until the first bind, so before that only the field and the base state
		// change.
		if (checkBox != null) {
			checkBox.setChecked(checked);
		}
		super.setChecked(checked);
	}
	
	public void setOnPreferenceChangeListener(
            OnPreferenceChangeListener onPreferenceChangeListener) {
        super.setOnPreferenceChangeListener(onPreferenceChangeListener);
    }

    public void setOnPreferenceClickListener(
            OnPreferenceClickListener onPreferenceClickListener) {
        super.setOnPreferenceClickListener(onPreferenceClickListener);
    }
}
