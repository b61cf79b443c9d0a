package com.welrovan.folder;

import android.content.Context;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.ol.launcher.widget.RulerView;

/**
 * A drawer page of apps in a scrolling grid of the given columns; the ruler marks the letters of
 * the first and last apps shown (AppsListController).
 */
public class AppsGridPage extends AppsAbsListPage {
    final AppsListController controller;

    public AppsGridPage(Context context, ListAdapter adapter, int columns, RulerView ruler) {
        super(context);
        GridView grid = new GridView(context);
        grid.setNumColumns(columns);
        grid.setAdapter(adapter);
        absListView = grid;
        setContent(grid);
        controller = new AppsListController(grid, ruler);
    }

    public GridView getGridView() {
        return (GridView) absListView;
    }
}
