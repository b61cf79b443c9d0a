package com.ol.launcher.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.ol.launcher.font.FontInfo;
import com.ol.launcher.font.FontUtils;

import java.util.List;

/**
 * Picks the label font from FontUtils' catalogue. Each row is drawn in its own typeface; the
 * typefaces load in the background. The stored value is the font's name.
 */
public class FontListPreference extends android.preference.ListPreference {
    List<FontInfo> fonts;
    List<FontEntry> fontEntries;
    String fontSource;
    ListAdapter adapter;
    int clickedIndex = -1;

    public FontListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        fonts = FontUtils.getFonts(context);
        fontSource = FontUtils.getFontFolder();
        CharSequence[] titles = new CharSequence[fonts.size()];
        CharSequence[] names = new CharSequence[fonts.size()];
        for (int i = 0; i < fonts.size(); i++) {
            titles[i] = fonts.get(i).title;
            names[i] = fonts.get(i).name;
        }
        setEntries(titles);
        setEntryValues(names);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        clickedIndex = findIndexOfValue(getValue());
        adapter = new FontListAdapter(this);
        builder.setSingleChoiceItems(adapter, clickedIndex, new FontDialogClickListener(this));
        builder.setPositiveButton(null, null);
        new FontLoadTask(this, (byte) 0).execute();
    }

    /** A row tap arrives as the positive button (which == -1): the font at clickedIndex is stored. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE && clickedIndex >= 0 && clickedIndex < fonts.size()) {
            String name = fonts.get(clickedIndex).name;
            if (callChangeListener(name)) {
                setValue(name);
            }
        }
    }
}
