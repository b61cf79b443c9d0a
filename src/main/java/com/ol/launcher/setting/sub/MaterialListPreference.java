/*
 * List preference that shows its choices in a custom DialogBuilder dialog instead of the platform
 * one: a divider-less ListView over the entries, a title, a message and a cancel button. onClick
 * runs the base handling first and then records the reported index in clickedIndex.
 */
package com.ol.launcher.setting.sub;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welrovan.ol.R;
import com.ol.launcher.dialog.DialogBuilder;

public class MaterialListPreference extends ListPreference {
	
	/**
	 * Starts at -2; after any onClick it holds the which value passed in.
	 */
	int clickedIndex = -2;
	DialogBuilder dialog;
	
	private Context context;
	
	public MaterialListPreference(Context context) {
		super(context);
		this.context = context;
	}
	
	public MaterialListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public MaterialListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}
	
	public MaterialListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
	    super(context, attrs, defStyleAttr, defStyleRes);
	    this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface interfaceface, int which) {
		super.onClick(interfaceface, which);
		clickedIndex = which;
	}
	
	@Override
	public void showDialog(Bundle state) {
		CharSequence[] entries = getEntries();
        CharSequence[] entryValues = getEntryValues();

        // Same rule as the base ListPreference: both arrays must be set before the dialog can
        // open.
        if (entries == null || entryValues == null) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array.");
        }
        
        // A new dialog is built on every showDialog call and stored in the field, replacing the
        // previous one.
        dialog = new DialogBuilder(context);
        
        // findIndexOfValue gives -1 when the current value is null or not among entryValues, and
        // that index is what the adapter receives.
        int preselect = findIndexOfValue(getValue());
        MaterialListAdapter adapter = new MaterialListAdapter(this, preselect);
        
        ListView list = new ListView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        list.setLayoutParams(params);
        list.setAdapter(adapter);
        list.setDividerHeight(0);
        list.setOnItemClickListener(new MaterialItemClickListener(this));

		// With a preference manager, the preference itself, as a DialogPreference dismiss
		// listener, handles dismissal; without one, a separate listener is used instead.
		if (getPreferenceManager() != null) {
			dialog.setOnDismissListener(this);
		} else {
			dialog.setOnDismissListener(new MaterialDismissListener(this));
		}
        
        dialog.setTitle(getDialogTitle())
		.setMessage(getDialogMessage())
		.setView(list)
		.setNegativeButton(R.string.cancel, new MaterialCancelClickListener(this))
		.show();
	}
}
