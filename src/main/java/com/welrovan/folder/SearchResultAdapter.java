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

    private Filter filter;
    final AppsYaHooSearchView view;

    SearchResultAdapter(AppsYaHooSearchView appsyahoosearchview) {
        view = appsyahoosearchview;
    }

    @Override
    public final int getCount() {
        return view.resultRows.size();
    }

    @Override
    public final Filter getFilter() {
        // Created once, so every text change reuses the same filter.
        if (filter == null)
            filter = new SearchResultFilter(this);
        return filter;
    }

    @Override
    public final Object getItem(int i) {
        // A row is represented by its first shortcut.
        return (AppInfoItem) ((ArrayList) view.resultRows.get(i)).get(0);
    }

    @Override
    public final long getItemId(int i) {
        // Ids are positions, so they change whenever the rows change.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view1, ViewGroup viewgroup) {
        // Views and listeners are set up once per inflated row. Recycled rows only rebind.
        if (view1 == null) {
            view1 = view.inflater.inflate(R.layout.allapps_item, null);
            SearchResultViewHolder resultviewholder = new SearchResultViewHolder();
            resultviewholder.label = (TextView) view1.findViewById(R.id.tag);
            resultviewholder.icon1 = (BubbleTextView) view1.findViewById(R.id.app_0);
            resultviewholder.icon2 = (BubbleTextView) view1.findViewById(R.id.app_1);
            resultviewholder.icon3 = (BubbleTextView) view1.findViewById(R.id.app_2);
            resultviewholder.icon4 = (BubbleTextView) view1.findViewById(R.id.app_3);
            resultviewholder.icon1.setTextColor(view.getResources().getColor(android.R.color.white));
            resultviewholder.icon2.setTextColor(view.getResources().getColor(android.R.color.white));
            resultviewholder.icon3.setTextColor(view.getResources().getColor(android.R.color.white));
            resultviewholder.icon4.setTextColor(view.getResources().getColor(android.R.color.white));
            resultviewholder.icon2.setOnClickListener(this);
            resultviewholder.icon3.setOnClickListener(this);
            resultviewholder.icon4.setOnClickListener(this);
            resultviewholder.icon1.setOnClickListener(this);
            resultviewholder.icon1.setOnTouchListener(view);
            resultviewholder.icon2.setOnTouchListener(view);
            resultviewholder.icon3.setOnTouchListener(view);
            resultviewholder.icon4.setOnTouchListener(view);
            view1.setTag(resultviewholder);
        }
        SearchResultViewHolder viewholder = (SearchResultViewHolder) view1.getTag();
        ArrayList arraylist = (ArrayList) view.resultRows.get(i);
        // Cells past the row's size get emptyItem, so a short last row keeps its layout. A row of
        // 2 fills icon3 and icon4 with emptyItem.
        for (int j = 0; j < 4; j++)
            if (j < arraylist.size()) {
                AppInfoItem shortcutinfo = (AppInfoItem) arraylist.get(j);
                switch (j) {
                default:
                    break;

                case 0:
                    if (shortcutinfo.iconBitmap != null) {
                        viewholder.label.setVisibility(View.GONE);
                        viewholder.icon1.applyShortcutInfo(shortcutinfo);
                        viewholder.icon1.setVisibility(View.VISIBLE);
                        break;
                    }
                    // Without an icon the first cell shows a section label instead
                    viewholder.icon1.setVisibility(View.GONE);
                    // The first row always shows its label.
                    if (i == 0) {
                        viewholder.label.setText(shortcutinfo.title);
                        viewholder.label.setVisibility(View.VISIBLE);
                        break;
                    }
                    // The label is hidden but keeps its space when the previous row starts with
                    // the same title. Otherwise it is shown in upper case.
                    if (((AppInfoItem) ((ArrayList) view.resultRows.get(i - 1)).get(0)).title
                        .equals(((AppInfoItem) arraylist.get(0)).title)) {
                        viewholder.label.setVisibility(View.INVISIBLE);
                        break;
                    }
                    viewholder.label.setText(shortcutinfo.title.toString().toUpperCase());
                    viewholder.label.setVisibility(View.VISIBLE);
                    break;

                case 1:
                    viewholder.icon2.applyShortcutInfo(shortcutinfo);
                    break;

                case 2:
                    viewholder.icon3.applyShortcutInfo(shortcutinfo);
                    break;

                case 3:
                    viewholder.icon4.applyShortcutInfo(shortcutinfo);
                    break;
                }
            } else
                switch (j) {
                case 0:
                    viewholder.label.setVisibility(View.INVISIBLE);
                    viewholder.icon1.setVisibility(View.GONE);
                    break;

                case 1:
                    viewholder.icon2.applyShortcutInfo(view.emptyItem);
                    break;

                case 2:
                    viewholder.icon3.applyShortcutInfo(view.emptyItem);
                    break;

                case 3:
                    viewholder.icon4.applyShortcutInfo(view.emptyItem);
                    break;

                default:
                    break;
                }

        return view1;
    }

    @Override
    public final void onClick(View view1) {
        if (view1 instanceof BubbleTextView) {
            AppInfoItem shortcutinfo = (AppInfoItem) view1.getTag();
            // Taps on emptyItem placeholders do nothing.
            if (shortcutinfo != view.emptyItem) {
                if (shortcutinfo.componentName != null) {
                    IntentUtils.launchApp(view.context, shortcutinfo.componentName.getPackageName());
                    DrawerUpdater.getInstance(view.context).update(shortcutinfo.componentName);
                }
                // Search closes only after a tap on a real item.
                AppsYaHooSearchView.closeSearch(view);
            }
        }
    }
}
