package com.welrovan.folder;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filterable;

final class SearchTextWatcher implements TextWatcher {

    final AppsYaHooSearchView view;

    SearchTextWatcher(AppsYaHooSearchView appsyahoosearchview) {
        view = appsyahoosearchview;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // The text is trimmed before filtering, so surrounding spaces never affect matches.
        // Whitespace alone clears the results.
        if (view.adapter != null)
            ((Filterable) (view.adapter)).getFilter().filter(String.valueOf(charsequence).trim());
        else
            new RuntimeException("must be call method setApps(...)");
    }
}
