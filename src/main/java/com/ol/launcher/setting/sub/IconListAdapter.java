/*
 * Backs the icon list dialog: each title gives a row with an optional icon, an optional summary, a
 * prime marker and a check on the row at clickedIndex. The marker follows primeEnabled,
 * primeFlags, showPrimeMark and the unlock state in ProFeatureStore. It uses the same
 * key-plus-value purchase id as IconItemClickListener.
 */
package com.ol.launcher.setting.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.ol.R;
import com.ol.ad.ProFeatureStore;

final class IconListAdapter extends BaseAdapter {
	final IconListPreference copy;

	IconListAdapter(IconListPreference iconListPreference) {
		copy = iconListPreference;
	}

	private CharSequence getItemTitle(int position) {
	    return copy.titles[position];
	}

    public int getCount () {
            // titles sets the row count. icons, summaries, primeFlags and values are read at the
            // same position, so summaries and primeFlags must be at least as long when they are
            // non-null.
            return copy.titles.length;
    }

    public Object getItem (int position) {
        return getItemTitle(position);
    }

    public long getItemId (int position) {
        return position;
    }

    public View getView (int position, View convertView, ViewGroup parent) {
        TextView title;
        TextView summary;
        CheckedTextView checkbox;
        ImageView icon;
        ImageView list_prime;

		// Any recycled view is reused as is, and all of its children are found and filled again.
		if (convertView == null) {
			convertView = LayoutInflater.from(copy.getContext()).inflate(
					R.layout.summary_listview_row, parent, false);
		}
			
        icon = (ImageView) convertView.findViewById(R.id.iconId);
        title = (TextView) convertView.findViewById(R.id.titleId);
        summary = (TextView) convertView.findViewById(R.id.summaryId);
        checkbox = (CheckedTextView) convertView.findViewById(R.id.checkboxId);
        list_prime = (ImageView) convertView.findViewById(R.id.list_prime);

        if (title != null) {
        	if (copy.icons == null) {
        		icon.setVisibility(View.GONE);
        	} else {
                // A shorter icons array or a null slot clears the icon, so a recycled row does not
                // keep an old one.
                if (copy.icons.length > position && copy.icons[position] != null) {
                	icon.setBackgroundDrawable(copy.icons[position]);
                } else {
                	icon.setBackgroundDrawable(null);
                }
        	}
        	
            title.setText(getItemTitle(position));
            if (copy.summaries == null) {
            	summary.setVisibility(View.GONE);
            } else {
            	summary.setVisibility(View.VISIBLE);
            	summary.setText(copy.summaries[position]);
            }
            
           // With prime enabled and flags present, a flagged row with marks shown is VISIBLE while
           // locked and INVISIBLE once unlocked, and any other row is INVISIBLE if marks are shown
           // and GONE if not. With no flags the marker is INVISIBLE, and with prime disabled it is
           // GONE. INVISIBLE keeps the marker's space.
           if (copy.primeEnabled) {
            	if (copy.primeFlags != null) {
            		if(copy.primeFlags[position] != null && copy.primeFlags[position].equals("isPrime") && copy.showPrimeMark) {
            			String purchaseID = copy.getKey() + String.valueOf(copy.values[position]);
            			if(!ProFeatureStore.isUnlocked(copy.getContext(), purchaseID)) {
            				list_prime.setVisibility(View.VISIBLE);
            			} else {
            				list_prime.setVisibility(View.INVISIBLE);
            			}
            		} else if (copy.showPrimeMark) {
            			list_prime.setVisibility(View.INVISIBLE);
            		} else {
            			list_prime.setVisibility(View.GONE);
            		}
           		} else {
            		list_prime.setVisibility(View.INVISIBLE);
            	}
            } else {
            	list_prime.setVisibility(View.GONE);
            }

            // Example: with clickedIndex 0, only the first row is checked.
            checkbox.setChecked(copy.clickedIndex == position);
        }

        return convertView;
}
}
