package com.ol.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * A small menu dialog: one row per label; each row's tag is its label, so a click listener can
 * tell the rows apart by their text.
 */
public class OptionsMenuDialog extends Dialog {
    private final ListView list;

    public OptionsMenuDialog(Context context, String title, String[] labels) {
        super(context);
        setTitle(title);
        if (title == null) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        list = new ListView(context);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                row.setTag(getItem(position));
                return row;
            }
        });
        setContentView(list);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }
}
