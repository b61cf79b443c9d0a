package com.example.search.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.search.SearchActivity;
import com.example.search.SearchApp;
import com.example.search.model.SearchItem;
import com.ol.launcher.locker.UnlockPatternActivity;
import com.welrovan.folder.Launcher;
import com.welrovan.ol.R;

import java.util.ArrayList;

/**
 * The apps that match the query, each with its icon and label; a tap starts the app (after the
 * pattern for an app that needs it) and puts it first in the search history.
 */
public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.Holder> {
    final ArrayList items;
    final Context context;

    public SuggestionAdapter(ArrayList<SearchItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.search_item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final SearchItem item = (SearchItem) items.get(position);
        holder.title.setText(item.title);
        try {
            holder.icon.setImageDrawable(context.getPackageManager().getActivityIcon(item.component));
        } catch (PackageManager.NameNotFoundException e) {
            holder.icon.setImageResource(R.drawable.image_placeholder);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Launcher.isLocked(context, item.component)) {
                    // A chosen app asks for the pattern first, as on the home screen;
                    // SearchActivity.onActivityResult starts it.
                    ((SearchActivity) context).lockedItem = item;
                    UnlockPatternActivity.start((SearchActivity) context, Launcher.REQUEST_UNLOCK_APP, null, null);
                } else {
                    start(context, item);
                }
            }
        });
    }

    /** Starts the app and puts it first in the search history. */
    public static void start(Context context, SearchItem item) {
        context.startActivity(item.getIntent());
        if (context.getApplicationContext() instanceof SearchApp) {
            ((SearchApp) context.getApplicationContext()).addHistoryItem(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.app_icon);
            title = (TextView) view.findViewById(R.id.app_title);
        }
    }
}
