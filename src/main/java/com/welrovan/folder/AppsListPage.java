package com.welrovan.folder;

import android.content.Context;
import android.widget.ListView;

/**
 * The drawer page of the list style, holding an AppsListView.
 */
public class AppsListPage extends AppsAbsListPage {
    final AppsListView content;

    public AppsListPage(Context context, AppsListView content) {
        super(context);
        this.content = content;
        absListView = content.listView;
        setContent(content);
    }

    public ListView getListView() {
        return content.listView;
    }
}
