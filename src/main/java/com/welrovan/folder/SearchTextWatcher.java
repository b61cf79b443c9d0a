/*
 * Sends each change of the search text to the result adapter's filter; the before and after
 * callbacks do nothing.
 */
package com.welrovan.folder;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filterable;

final class SearchTextWatcher implements TextWatcher {

    final AppsYaHooSearchView view;

    SearchTextWatcher(AppsYaHooSearchView searchView) {
        view = searchView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is trimmed first, so spaces alone count as an empty query and produce no rows;
        // filter() runs asynchronously, and a newer call replaces one still pending.
        if (view.adapter != null)
            ((Filterable) (view.adapter)).getFilter().filter(String.valueOf(s).trim());
        else
            new RuntimeException("must be call method setApps(...)");
    }
}
