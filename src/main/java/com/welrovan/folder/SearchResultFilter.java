package com.welrovan.folder;

import android.widget.Filter;

import com.ol.launcher.util.LabelResolver;

import java.util.ArrayList;

/**
 * Matches each app title against the query by prefix, by initials, or by the prefix of any word.
 * Matches are grouped into rows of four.
 */
final class SearchResultFilter extends Filter {

    final SearchResultAdapter adapter;

    SearchResultFilter(SearchResultAdapter searchresultadapter) {
        adapter = searchresultadapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence charsequence) {
        ArrayList arraylist = new ArrayList();
        FilterResults filterresults = new FilterResults();
        // A null or empty query gives no rows.
        if (charsequence != null) {
            if (charsequence.length() == 0) {
                arraylist = new ArrayList();
                filterresults.values = arraylist;
                filterresults.count = arraylist.size();
            } else {
                String s = charsequence.toString().toLowerCase();
                // Copies allApps under appsLock, so filtering, which may run off the UI thread,
                // walks a snapshot.
                synchronized (adapter.view.appsLock) {
                    arraylist = new ArrayList(AppsYaHooSearchView.allApps);
                }
                int i = arraylist.size();
                ArrayList arraylist2 = new ArrayList();
                ArrayList arraylist3 = new ArrayList();
                for (int j = 0; j < i; j++) {
                    AppInfoItem shortcutinfo = (AppInfoItem) arraylist.get(j);
                    String s1 = shortcutinfo.title.toString().toLowerCase();
                    String s2 = s1.trim().replace(" ", "");
                    String s3 = LabelResolver.getInstance().resolve(s1).toLowerCase();
                    String s4 = s3.trim().replace(" ", "");
                    // Space-stripped forms let "googlem" match "Google Maps" through "googlemaps".
                    if (s1.startsWith(s) || s3.startsWith(s) || s2.startsWith(s) || s4.startsWith(s))
                        arraylist3.add(shortcutinfo);
                    else {
                        String as[] = s1.split(" ");
                        String as1[] = s3.split(" ");
                        // Initials of the resolved label's words
                        StringBuffer stringbuffer = new StringBuffer();
                        for (int k = 0; k < as1.length; k++)
                            if (as1[k].length() > 0)
                                stringbuffer.append(as1[k].charAt(0));

                        String s5 = stringbuffer.toString();
                        int l = as.length + as1.length;
                        // The query may match anywhere in the initials. "Google Maps" gives "gm",
                        // so "gm" and "m" both match.
                        if (s5.contains(s)) {
                            arraylist3.add(shortcutinfo);
                        } else {
                            // Checks title words first, then resolved-label words. Each app is
                            // added at most once.
                            for (int i1 = 0; i1 < l; i1++)
                                if (i1 < as.length) {
                                    if (as[i1].startsWith(s)) {
                                        arraylist3.add(shortcutinfo);
                                        break;
                                    }
                                } else if (as1[i1 - as.length].startsWith(s)) {
                                    arraylist3.add(shortcutinfo);
                                    break;
                                }

                        }
                    }
                    // Results are grouped into rows of four
                    if (arraylist3.size() >= 4) {
                        arraylist2.add(arraylist3);
                        arraylist3 = new ArrayList();
                    }
                }

                if (arraylist3.size() > 0)
                    arraylist2.add(arraylist3);
                filterresults.values = arraylist2;
                filterresults.count = arraylist2.size();
            }
        } else {
            filterresults.values = new ArrayList();
            filterresults.count = 0;
        }
        return filterresults;
    }

    @Override
    protected final void publishResults(CharSequence charsequence, FilterResults filterresults) {
        adapter.view.resultRows = (ArrayList) filterresults.values;
        // A null value becomes an empty list and sets emptyResult.
        if (adapter.view.resultRows == null) {
            adapter.view.resultRows = new ArrayList();
            AppsYaHooSearchView.emptyResult = true;
        }
        if (filterresults.count > 0)
            adapter.notifyDataSetChanged();
        else
            adapter.notifyDataSetInvalidated();
    }
}
