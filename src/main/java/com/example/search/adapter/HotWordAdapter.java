package com.example.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.search.model.WebItem;
import com.welrovan.ol.R;

import java.util.List;

/**
 * The hot words shown now (the list the activity refills), each a tap away from its search.
 */
public class HotWordAdapter extends RecyclerView.Adapter<HotWordAdapter.Holder> {
    private final Context context;
    private final List items;
    private OnItemClickListener listener;

    public HotWordAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.search_item_word, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final WebItem item = (WebItem) items.get(position);
        holder.word.setText(item.title);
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
        final TextView word;

        Holder(View view) {
            super(view);
            word = (TextView) view.findViewById(R.id.word_text);
        }
    }
}
