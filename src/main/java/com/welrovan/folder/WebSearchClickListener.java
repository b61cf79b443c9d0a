/*
 * On click, records a stats event and opens the typed search text through an ACTION_VIEW intent,
 * with the text appended to the view's searchUrl.
 */
package com.welrovan.folder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ol.async.StatsReporter;

final class WebSearchClickListener implements android.view.View.OnClickListener {

    final AppsYaHooSearchView view;

    WebSearchClickListener(AppsYaHooSearchView searchView) {
        view = searchView;
    }

    @Override
	public final void onClick(View v) {
        StatsReporter.reportEvent(view.context, "click_desktop_search_goto_web");
        String query = view.searchEdit.getText().toString();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Uri.encode escapes the query before it is appended, so "a b" becomes "a%20b".
        intent.setData(Uri.parse(AppsYaHooSearchView.searchUrl + Uri.encode(query)));
        try {
            // Any failure to start the intent, such as no app to handle it, is swallowed.
            view.getContext().startActivity(intent);
        } catch (Exception exception) {
        }
    }
}
