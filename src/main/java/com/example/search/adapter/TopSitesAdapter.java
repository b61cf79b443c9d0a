package com.example.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.search.model.WebItem;
import com.squareup.picasso.Picasso;
import com.welrovan.ol.R;

import java.util.List;

/**
 * The top sites, each with its icon and name, a tap away from its page.
 */
public class TopSitesAdapter extends RecyclerView.Adapter<TopSitesAdapter.Holder> {
    private final Context context;
    private List items;
    private OnItemClickListener listener;

    public TopSitesAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.search_item_site, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final WebItem item = (WebItem) items.get(position);
        holder.name.setText(item.title);
        Picasso.with(context).load(item.image.isEmpty() ? null : item.image).placeholder(R.drawable.image_placeholder).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.site_icon);
            name = (TextView) view.findViewById(R.id.site_name);
        }
    }
}
