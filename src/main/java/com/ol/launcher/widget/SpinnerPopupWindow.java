package com.ol.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

/**
 * The drop-down list of a SimpleSpinner: as wide as its widest row (or the spinner's drop-down
 * width); picking a row hands its MenuItem2 to the spinner's selection listener and closes.
 */
public class SpinnerPopupWindow extends ListPopupWindow implements AdapterView.OnItemClickListener {
    private final SimpleSpinner spinner;
    private ListAdapter adapter;

    public SpinnerPopupWindow(SimpleSpinner spinner, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.spinner = spinner;
        setModal(true);
        setOnItemClickListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }

    @Override
    public void show() {
        if (spinner.dropDownWidth > 0) {
            setContentWidth(spinner.dropDownWidth);
        } else {
            setContentWidth(spinner.measureContentWidth(adapter, getBackground()));
        }
        super.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        spinner.setSelectedPosition(position);
        if (spinner.selectionListener != null) {
            spinner.selectionListener.onItemSelected((MenuItem2) adapter.getItem(position));
        }
        dismiss();
    }
}
