package com.welrovan.folder;

import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.welrovan.ol.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's search panel: what is typed filters the apps (SearchTextWatcher, SearchResultFilter)
 * into rows of four icons (SearchResultAdapter); a tap starts the app and closes the panel, and
 * "search web" opens searchUrl with the query. An app removed meanwhile leaves the results
 * (AppRemovedReceiver, broadcast ACTION_REMOVE_APP_ICON with the package).
 */
public class AppsYaHooSearchView extends FrameLayout implements View.OnTouchListener {
    public static final String ACTION_REMOVE_APP_ICON = "com.ol.launcher.ACTION_REMOVE_APP_ICON";
    /** Where "search web" sends the query. */
    static String searchUrl = "https://www.google.com/search?q=";
    /** The apps searched, guarded by appsLock. */
    static ArrayList allApps = new ArrayList();
    /** The last search found nothing. */
    static boolean emptyResult;

    final Object appsLock = new Object();
    final Context context;
    final LayoutInflater inflater;
    /** A blank cell that fills out a short row. */
    final AppInfoItem emptyItem = new AppInfoItem();
    BaseAdapter adapter;
    EditText searchEdit;
    ArrayList resultRows = new ArrayList();
    boolean isShowing;
    private final AppRemovedReceiver removedReceiver;

    public AppsYaHooSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        removedReceiver = new AppRemovedReceiver(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchEdit = (EditText) findViewById(R.id.search_edit);
        ListView results = (ListView) findViewById(R.id.search_results);
        adapter = new SearchResultAdapter(this);
        results.setAdapter(adapter);
        results.setOnScrollListener(new SearchScrollListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        findViewById(R.id.search_web).setOnClickListener(new WebSearchClickListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        context.registerReceiver(removedReceiver, new IntentFilter(ACTION_REMOVE_APP_ICON));
    }

    @Override
    protected void onDetachedFromWindow() {
        context.unregisterReceiver(removedReceiver);
        super.onDetachedFromWindow();
    }

    /** The apps to search. */
    public void setApps(List<? extends AppInfoItem> apps) {
        synchronized (appsLock) {
            allApps = new ArrayList(apps);
        }
        post(new SearchRefreshRunnable(this));
    }

    /** Opens the panel with an empty query. */
    public void show() {
        setVisibility(VISIBLE);
        isShowing = true;
        searchEdit.setText("");
        searchEdit.requestFocus();
    }

    static void closeSearch(AppsYaHooSearchView view) {
        view.isShowing = false;
        view.setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) view.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Runs the search again for the query typed. */
    static void refreshResults(AppsYaHooSearchView view) {
        ((Filterable) view.adapter).getFilter().filter(view.searchEdit.getText().toString().trim());
    }

    /** A touch on a result takes the keyboard away, so the results show. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        return false;
    }
}
