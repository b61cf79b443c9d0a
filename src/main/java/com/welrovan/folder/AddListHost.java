package com.welrovan.folder;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * The owner of a list of things to add, one text row each (TextItemAdapter): it holds the
 * inflater the rows are made with.
 */
class AddListHost {
    final LayoutInflater inflater;

    AddListHost(Context context) {
        inflater = LayoutInflater.from(context);
    }
}
