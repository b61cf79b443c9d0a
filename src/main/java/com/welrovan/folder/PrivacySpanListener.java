/*
 * Clickable text span that starts HelpActivity with show_or_hide_title = 101 and
 * switch_webview_select = 205; it differs from TermsSpanListener only in that last value.
 */
package com.welrovan.folder;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ol.launcher.util.HelpActivity;

final class PrivacySpanListener extends ClickableSpan {
    final LauncherLoadingTermsView view;

    PrivacySpanListener(LauncherLoadingTermsView caninglauncher) {
        view = caninglauncher;
    }

    @Override
    public final void onClick(View widget) {
        Intent intent = new Intent(view.getContext(), HelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 205);
        view.getContext().startActivity(intent);
    }
}
