package com.ol.kkwidget.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.ol.R;

import java.util.ArrayList;
import java.util.List;

/**
 * With no results it shows one automatic-location row, so the count never drops below 1.
 */
final class LocationResultAdapter
  extends BaseAdapter
{
  final LocationChooserDialog chooser;
  private List results = new ArrayList();

  private LocationResultAdapter(LocationChooserDialog paramChooser)
  {
    super();
    this.chooser = paramChooser;
  }

  /**
   * The byte argument is ignored. It only selects this package-visible constructor.
   */
  LocationResultAdapter(LocationChooserDialog paramChooser, byte paramByte)
  {
    this(paramChooser);
  }

  /**
   * Builds the value for saveLocation. For example, name "123" and fullName "Springfield" give
   * "123,Springfield", and the automatic row gives "".
   */
  public final String getLocationValue(int paramInt)
  {
    String str;
    if ((paramInt == 0) && (this.results.size() == 0))
    {
      str = "";
    }
    else
    {
      PlaceInfo localPlaceInfo = (PlaceInfo)this.results.get(paramInt);
      str = localPlaceInfo.name + "," + localPlaceInfo.fullName;
    }
    return str;
  }

  /**
   * A null list is replaced by an empty one, so size() never meets null.
   */
  public final void setResults(List paramList)
  {
    if (paramList == null) {
      paramList = new ArrayList();
    }
    this.results = paramList;
    notifyDataSetChanged();
  }

  @Override
  public final int getCount()
  {
    // Stays at least 1, so the automatic row shows when there are no results.
    return Math.max(1, this.results.size());
  }

  @Override
  public final Object getItem(int paramInt)
  {
    if ((paramInt == 0) && (this.results.size() == 0)) {
      return null;
    }
    return this.results.get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    if ((paramInt == 0) && (this.results.size() == 0)) {
      return -1L;
    }
    // Ids come from the name's hash, so places with equal names share an id.
    return ((PlaceInfo)this.results.get(paramInt)).name.hashCode();
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Recycled rows are reused. Both branches set both text fields, so no old text stays.
    if (paramView == null) {
      paramView = LayoutInflater.from(this.chooser.getActivity()).inflate(R.layout.weather_list_item_location_result, paramViewGroup, false);
    }
    if ((paramInt == 0) && (this.results.size() == 0))
    {
      ((TextView)paramView.findViewById(android.R.id.text1)).setText(R.string.pref_weather_location_automatic);
      ((TextView)paramView.findViewById(android.R.id.text2)).setText(R.string.pref_weather_location_automatic_description);
      return paramView;
    }
    PlaceInfo place = (PlaceInfo)this.results.get(paramInt);
    ((TextView)paramView.findViewById(android.R.id.text1)).setText(place.fullName);
    ((TextView)paramView.findViewById(android.R.id.text2)).setText(place.country);
    return paramView;
  }
}
