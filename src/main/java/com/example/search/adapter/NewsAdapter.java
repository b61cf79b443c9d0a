package com.example.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.search.model.WebItem;
import com.example.search.util.FileUtils;
import com.squareup.picasso.Picasso;
import com.welrovan.ol.R;

import java.util.List;

/**
 * The news stories of the country: picture, title, source and time; a tap opens the story.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.Holder> {
    protected final Context context;
    protected List items;

    /** The items are the stories of the given country, as DataParser.parseNews gave them. */
    public NewsAdapter(Context context, List items, String country) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.search_item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final WebItem item = (WebItem) items.get(position);
        holder.title.setText(item.title);
        holder.source.setText(item.source + "  " + item.time);
        Picasso.with(context).load(item.image.isEmpty() ? null : item.image).placeholder(R.drawable.image_placeholder).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtils.openUrl(context, item.url);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView source;

        Holder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.news_image);
            title = (TextView) view.findViewById(R.id.news_title);
            source = (TextView) view.findViewById(R.id.news_source);
        }
    }
}
