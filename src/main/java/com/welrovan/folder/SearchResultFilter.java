/*
 * Filters the search view's shared app list against the typed text and groups the matches into
 * rows of four for SearchResultAdapter. performFiltering works on a copy taken under the view's
 * appsLock, so the list can change while matching runs. publishResults installs the rows on the
 * view and notifies the adapter. A null or empty query yields no rows.
 */
package com.welrovan.folder;

import android.widget.Filter;

import com.ol.launcher.util.LabelResolver;

import java.util.ArrayList;

final class SearchResultFilter extends Filter {

    final SearchResultAdapter adapter;

    SearchResultFilter(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        ArrayList apps = new ArrayList();
        FilterResults results = new FilterResults();
        if (constraint != null) {
            if (constraint.length() == 0) {
                apps = new ArrayList();
                results.values = apps;
                results.count = apps.size();
            } else {
                // Only the query is lowercased here; trimming happens in SearchTextWatcher.
                String query = constraint.toString().toLowerCase();
                synchronized (adapter.view.appsLock) {
                    apps = new ArrayList(AppsYaHooSearchView.allApps);
                }
                int i = apps.size();
                ArrayList rows = new ArrayList();
                ArrayList row = new ArrayList();
                for (int j = 0; j < i; j++) {
                    AppInfoItem app = (AppInfoItem) apps.get(j);
                    String title = app.title.toString().toLowerCase();
                    String compactTitle = title.trim().replace(" ", "");
                    // The label comes from the resolver applied to the lowercased title, and is
                    // lowercased again.
                    String label = LabelResolver.getInstance().resolve(title).toLowerCase();
                    String compactLabel = label.trim().replace(" ", "");
                    // Prefix of the title or the label, with or without spaces. Example: the query
                    // "gma" matches the title "g maps" through its compact form "gmaps".
                    if (title.startsWith(query) || label.startsWith(query) || compactTitle.startsWith(query) || compactLabel.startsWith(query))
                        row.add(app);
                    else {
                        String titleWords[] = title.split(" ");
                        String labelWords[] = label.split(" ");
                        // Initials of the resolved label's words
                        StringBuffer initialsBuffer = new StringBuffer();
                        for (int k = 0; k < labelWords.length; k++)
                            if (labelWords[k].length() > 0)
                                initialsBuffer.append(labelWords[k].charAt(0));

                        String initials = initialsBuffer.toString();
                        int wordCount = titleWords.length + labelWords.length;
                        // Initials match as a substring anywhere. Example: the label "photo map
                        // viewer" gives the initials "pmv", which matches the query "mv".
                        if (initials.contains(query)) {
                            row.add(app);
                        } else {
                            // One loop covers the title words first, then the label words at
                            // offset titleWords.length. Example: the title "my notes" with the
                            // query "no" matches on its second word.
                            for (int w = 0; w < wordCount; w++)
                                if (w < titleWords.length) {
                                    if (titleWords[w].startsWith(query)) {
                                        row.add(app);
                                        break;
                                    }
                                } else if (labelWords[w - titleWords.length].startsWith(query)) {
                                    row.add(app);
                                    break;
                                }

                        }
                    }
                    // Results are grouped into rows of four
                    if (row.size() >= 4) {
                        rows.add(row);
                        row = new ArrayList();
                    }
                }

                if (row.size() > 0)
                    rows.add(row);
                results.values = rows;
                results.count = rows.size();
            }
        } else {
            results.values = new ArrayList();
            results.count = 0;
        }
        return results;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        adapter.view.resultRows = (ArrayList) results.values;
        // A null value is replaced by an empty list and sets the static emptyResult flag.
        if (adapter.view.resultRows == null) {
            adapter.view.resultRows = new ArrayList();
            AppsYaHooSearchView.emptyResult = true;
        }
        // An empty result invalidates the data set instead of reporting a change.
        if (results.count > 0)
            adapter.notifyDataSetChanged();
        else
            adapter.notifyDataSetInvalidated();
    }
}
