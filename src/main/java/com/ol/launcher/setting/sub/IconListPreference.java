package com.ol.launcher.setting.sub;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ol.launcher.dialog.DialogBuilder;
import com.welrovan.ol.R;

/**
 * A list preference whose rows may carry an icon, a summary and a "prime" flag. A prime row stays
 * locked (tapping it offers the unlock instead) until ProFeatureStore knows the purchase id made of
 * the key and the row's value. The list shows in a DialogBuilder.
 */
public class IconListPreference extends ListPreference {
    CharSequence[] titles;
    CharSequence[] values;
    CharSequence[] summaries;
    Drawable[] icons;
    String[] primeFlags;
    boolean primeEnabled;
    boolean showPrimeMark;
    int clickedIndex = -1;

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconListPreference);
        summaries = a.getTextArray(R.styleable.IconListPreference_entrySummaries);
        CharSequence[] flags = a.getTextArray(R.styleable.IconListPreference_primeFlags);
        if (flags != null) {
            primeFlags = new String[flags.length];
            for (int i = 0; i < flags.length; i++) {
                primeFlags[i] = flags[i] == null ? null : flags[i].toString();
            }
        }
        primeEnabled = a.getBoolean(R.styleable.IconListPreference_primeEnabled, false);
        showPrimeMark = a.getBoolean(R.styleable.IconListPreference_showPrimeMark, true);
        int iconsId = a.getResourceId(R.styleable.IconListPreference_entryIcons, 0);
        a.recycle();
        if (iconsId != 0) {
            TypedArray iconArray = context.getResources().obtainTypedArray(iconsId);
            icons = new Drawable[iconArray.length()];
            for (int i = 0; i < icons.length; i++) {
                icons[i] = iconArray.getDrawable(i);
            }
            iconArray.recycle();
        }
        titles = getEntries();
        values = getEntryValues();
    }

    @Override
    public void setEntries(CharSequence[] entries) {
        super.setEntries(entries);
        titles = entries;
    }

    @Override
    public void setEntryValues(CharSequence[] entryValues) {
        super.setEntryValues(entryValues);
        values = entryValues;
    }

    /** Checks the entry at index and stores its value. */
    public void setSelectedValue(int index) {
        if (values != null && index >= 0 && index < values.length) {
            clickedIndex = index;
            setValue(values[index].toString());
        }
    }

    /** Checks the entry with this value and stores it. */
    public void setCurrentValue(String value) {
        clickedIndex = findIndexOfValue(value);
        setValue(value);
    }

    @Override
    protected void showDialog(Bundle state) {
        clickedIndex = findIndexOfValue(getValue());
        DialogBuilder dialog = new DialogBuilder(getContext());
        ListView list = new ListView(getContext());
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setAdapter(new IconListAdapter(this));
        list.setOnItemClickListener(new IconItemClickListener(this, dialog));
        dialog.setTitle(getDialogTitle()).setView(list)
                .setNegativeButton(R.string.cancel, new DialogCancelClickListener(this, dialog)).show();
    }

    /**
     * The row taps arrive here as the positive button (which == -1) after clickedIndex is set: the
     * value at clickedIndex is offered to the change listener and stored when it agrees.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE && values != null && clickedIndex >= 0
                && clickedIndex < values.length) {
            String value = values[clickedIndex].toString();
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }
}
