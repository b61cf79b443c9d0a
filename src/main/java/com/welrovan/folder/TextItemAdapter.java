/*
 * List adapter that shows each item as a TextView from the add-list item layout. It reuses
 * recycled views and sets the item as black text.
 */
package com.welrovan.folder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welrovan.ol.R;

import java.util.List;

final class TextItemAdapter extends ArrayAdapter {
   int layoutResId = R.layout.add_list_item;

   final AddListHost owner;

   public TextItemAdapter(AddListHost owner, Context context, List items) {
      super(context, R.layout.add_list_item, items);
      this.owner = owner;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      View itemView = convertView;
      if (convertView == null)
         itemView = this.owner.inflater.inflate(this.layoutResId, null);
      TextView textView = (TextView)itemView;
      if (textView != null)
         textView.setText((CharSequence)getItem(position));
      // -16777216 is 0xFF000000, which is opaque black.
      textView.setTextColor(-16777216);
      return itemView;
   }
}
