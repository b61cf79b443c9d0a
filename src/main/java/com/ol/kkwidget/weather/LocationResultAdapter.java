/*
 * Feeds the chooser's list with search results, and shows one fixed automatic row whenever the
 * result list is empty. For that row getItem gives null, getItemId gives -1 and getLocationValue
 * gives "", which saveLocation treats as automatic mode. Result rows show the full name over the
 * country.
 */
package com.ol.kkwidget.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.ol.R;

import java.util.ArrayList;
import java.util.List;

final class LocationResultAdapter
  extends BaseAdapter
{
  final LocationChooserDialog chooser;
  private List results = new ArrayList();

  private LocationResultAdapter(LocationChooserDialog chooser)
  {
    super();
    this.chooser = chooser;
  }

  LocationResultAdapter(LocationChooserDialog chooser, byte unused)
  {
    this(chooser);
  }

  public final String getLocationValue(int position)
  {
    String value;
    if ((position == 0) && (this.results.size() == 0))
    {
      value = "";
    }
    else
    {
      PlaceInfo place = (PlaceInfo)this.results.get(position);
      // Name comes first because saveLocation splits at the first comma. Example: name "123", full
      // name "Springfield, Illinois" gives "123,Springfield, Illinois".
      value = place.name + "," + place.fullName;
    }
    return value;
  }

  public final void setResults(List list)
  {
    // A null list becomes an empty one, so size() calls elsewhere in the adapter stay valid.
    if (list == null) {
      list = new ArrayList();
    }
    this.results = list;
    notifyDataSetChanged();
  }

  @Override
  public final int getCount()
  {
    // Never below 1, so the automatic row can appear: 0 results give 1 row, 3 results give 3.
    return Math.max(1, this.results.size());
  }

  @Override
  public final Object getItem(int position)
  {
    if ((position == 0) && (this.results.size() == 0)) {
      return null;
    }
    return this.results.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    if ((position == 0) && (this.results.size() == 0)) {
      return -1L;
    }
    // Row ids come from the name's hash code.
    return ((PlaceInfo)this.results.get(position)).name.hashCode();
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null) {
      convertView = LayoutInflater.from(this.chooser.getActivity()).inflate(R.layout.weather_list_item_location_result, parent, false);
    }
    if ((position == 0) && (this.results.size() == 0))
    {
      ((TextView)convertView.findViewById(android.R.id.text1)).setText(R.string.pref_weather_location_automatic);
      ((TextView)convertView.findViewById(android.R.id.text2)).setText(R.string.pref_weather_location_automatic_description);
      return convertView;
    }
    PlaceInfo place = (PlaceInfo)this.results.get(position);
    ((TextView)convertView.findViewById(android.R.id.text1)).setText(place.fullName);
    ((TextView)convertView.findViewById(android.R.id.text2)).setText(place.country);
    return convertView;
  }
}
