/*
 * Shows the search results held in the view's resultRows, one list row per group of apps, and
 * launches the app behind a tapped icon. A shared SearchResultFilter fills resultRows, and getView
 * binds each row's items to four icon slots plus a label. The view's emptyItem fills unused slots
 * and is ignored on click.
 */
package com.welrovan.folder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welrovan.ol.R;
import com.ol.launcher.drawer.DrawerUpdater;
import com.ol.launcher.util.IntentUtils;

import java.util.ArrayList;

/**
 * Each list row is a list of up to four AppInfoItem from resultRows. The adapter also handles
 * clicks on all four icons.
 */
final class SearchResultAdapter extends BaseAdapter
    implements android.view.View.OnClickListener, Filterable {

    /**
     * Created on the first getFilter call and then reused, so every query goes through the same
     * Filter and its worker thread.
     */
    private Filter filter;
    final AppsYaHooSearchView view;

    SearchResultAdapter(AppsYaHooSearchView searchView) {
        view = searchView;
    }

    @Override
    public final int getCount() {
        return view.resultRows.size();
    }

    @Override
    public final Filter getFilter() {
        if (filter == null)
            filter = new SearchResultFilter(this);
        return filter;
    }

    @Override
    public final Object getItem(int position) {
        // Returns only the first app of the row.
        return (AppInfoItem) ((ArrayList) view.resultRows.get(position)).get(0);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are row positions, so they change whenever resultRows is replaced.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The holder keeps the row's five views, so recycled rows skip the findViewById lookups;
        // all four icons use this adapter as click listener and the search view as touch listener.
        if (convertView == null) {
            convertView = view.inflater.inflate(R.layout.allapps_item, null);
            SearchResultViewHolder holder = new SearchResultViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.tag);
            holder.icon1 = (BubbleTextView) convertView.findViewById(R.id.app_0);
            holder.icon2 = (BubbleTextView) convertView.findViewById(R.id.app_1);
            holder.icon3 = (BubbleTextView) convertView.findViewById(R.id.app_2);
            holder.icon4 = (BubbleTextView) convertView.findViewById(R.id.app_3);
            holder.icon1.setTextColor(view.getResources().getColor(android.R.color.white));
            holder.icon2.setTextColor(view.getResources().getColor(android.R.color.white));
            holder.icon3.setTextColor(view.getResources().getColor(android.R.color.white));
            holder.icon4.setTextColor(view.getResources().getColor(android.R.color.white));
            holder.icon2.setOnClickListener(this);
            holder.icon3.setOnClickListener(this);
            holder.icon4.setOnClickListener(this);
            holder.icon1.setOnClickListener(this);
            holder.icon1.setOnTouchListener(view);
            holder.icon2.setOnTouchListener(view);
            holder.icon3.setOnTouchListener(view);
            holder.icon4.setOnTouchListener(view);
            convertView.setTag(holder);
        }
        SearchResultViewHolder holder = (SearchResultViewHolder) convertView.getTag();
        ArrayList row = (ArrayList) view.resultRows.get(position);
        // Slots past the row's size are cleared: the first hides its icon and label, and the
        // others show emptyItem.
        for (int j = 0; j < 4; j++)
            if (j < row.size()) {
                AppInfoItem item = (AppInfoItem) row.get(j);
                switch (j) {
                default:
                    break;

                case 0:
                    // With a bitmap, the first slot shows the app and the label is taken out of
                    // the layout.
                    if (item.iconBitmap != null) {
                        holder.label.setVisibility(View.GONE);
                        holder.icon1.applyShortcutInfo(item);
                        holder.icon1.setVisibility(View.VISIBLE);
                        break;
                    }
                    // Without an icon the first cell shows a section label instead
                    holder.icon1.setVisibility(View.GONE);
                    // The first row shows the title unchanged. Later rows hide the label, keeping
                    // its space, when the previous row starts with the same title, and otherwise
                    // show the title in upper case.
                    if (position == 0) {
                        holder.label.setText(item.title);
                        holder.label.setVisibility(View.VISIBLE);
                        break;
                    }
                    // Example: rows whose first items are titled "a", "a" and "b" show "a", a
                    // blank label, then "B".
                    if (((AppInfoItem) ((ArrayList) view.resultRows.get(position - 1)).get(0)).title
                        .equals(((AppInfoItem) row.get(0)).title)) {
                        holder.label.setVisibility(View.INVISIBLE);
                        break;
                    }
                    holder.label.setText(item.title.toString().toUpperCase());
                    holder.label.setVisibility(View.VISIBLE);
                    break;

                case 1:
                    holder.icon2.applyShortcutInfo(item);
                    break;

                case 2:
                    holder.icon3.applyShortcutInfo(item);
                    break;

                case 3:
                    holder.icon4.applyShortcutInfo(item);
                    break;
                }
            } else
                switch (j) {
                case 0:
                    holder.label.setVisibility(View.INVISIBLE);
                    holder.icon1.setVisibility(View.GONE);
                    break;

                case 1:
                    // emptyItem keeps the slot filled, and onClick ignores it.
                    holder.icon2.applyShortcutInfo(view.emptyItem);
                    break;

                case 2:
                    holder.icon3.applyShortcutInfo(view.emptyItem);
                    break;

                case 3:
                    holder.icon4.applyShortcutInfo(view.emptyItem);
                    break;

                default:
                    break;
                }

        return convertView;
    }

    @Override
    public final void onClick(View v) {
        // The tapped icon's tag must hold the AppInfoItem shown in it.
        if (v instanceof BubbleTextView) {
            AppInfoItem item = (AppInfoItem) v.getTag();
            if (item != view.emptyItem) {
                // Entries without a component name launch nothing but still close the search.
                if (item.componentName != null) {
                    IntentUtils.launchApp(view.context, item.componentName.getPackageName());
                    // After launching, DrawerUpdater is told which component was opened.
                    DrawerUpdater.getInstance(view.context).update(item.componentName);
                }
                // Search closes only after a tap on a real item.
                AppsYaHooSearchView.closeSearch(view);
            }
        }
    }
}
