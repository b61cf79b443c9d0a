/*
 * Lets the user search for a place while typing and pick a result, or the automatic row, to set
 * the weather location. Each keystroke updates query and, if no search is pending, posts a
 * message. SearchHandler handles it 500 ms later by restarting loader 0, WeatherLoader runs the
 * search off the main thread, and onLoadFinished hands the list to the adapter. A row click goes
 * through LocationItemClickListener to saveLocation, which writes the preferences and starts a
 * WeatherFetchTask. initAdapter runs from both onAttach and onCreateDialog, because creating the
 * adapter needs the fragment attached and binding it needs the list view.
 */
package com.ol.kkwidget.weather;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.ol.R;
import com.ol.launcher.dialog.DialogBuilder;

import java.util.List;

public final class LocationChooserDialog
  extends DialogFragment
  implements LoaderManager.LoaderCallbacks, TextWatcher
{
  /**
   * Set by newInstance, or filled in from the activity's application context when a row is
   * clicked; saving is skipped if it stays null.
   */
  public Context context = null;
  LocationResultAdapter adapter;
  private ListView listView;
  /**
   * Latest typed text; SearchHandler reads it when its message fires, not when the message was
   * posted.
   */
  String query;
  private Handler searchHandler = new SearchHandler(this);

  private void initAdapter()
  {
    // Creates the adapter only once, so a second call does not replace results already shown.
    if ((isAdded()) && (this.adapter == null)) {
      this.adapter = new LocationResultAdapter(this, (byte)0);
    }
    if ((this.adapter != null) && (this.listView != null)) {
      this.listView.setAdapter(this.adapter);
    }
  }

  public static LocationChooserDialog newInstance(Context context)
  {
    LocationChooserDialog dialog = new LocationChooserDialog();
    dialog.context = context;
    return dialog;
  }

  public static void saveLocation(Context context, String value)
  {
    // At most two parts: "123,Springfield, Illinois" gives ["123","Springfield, Illinois"]. The
    // whole name is stored, as the forecast is looked up by it.
    String[] parts = value.split(",", 2);
    // The automatic row yields an empty value, which turns auto-search mode on and fetches without
    // storing an id or name.
    if ((TextUtils.isEmpty(value)) || (value.indexOf(',') < 0))
    {
    	PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("key_weather_auto_search_mode", true).commit();
      new WeatherFetchTask(context, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] { null });
      return;
    }
    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("key_weather_auto_search_mode", false).commit();
    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("key_weather_location_id", parts[0]).commit();
    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("key_weather_location_name", parts[1]).commit();
    new WeatherFetchTask(context, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] { null });
  }

  @Override
  public final void afterTextChanged(Editable s) {}

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public final void onAttach(Activity activity)
  {
    super.onAttach(activity);
    initAdapter();
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState)
  {
    // Inflating through a Holo Light wrapper gives the dialog that theme whatever the host
    // activity's theme is.
    View view = LayoutInflater.from(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light)).inflate(R.layout.weather_dialog_location_chooser, null);
    ((TextView)view.findViewById(R.id.location_query)).addTextChangedListener(this);
    this.listView = ((ListView)view.findViewById(android.R.id.list));
    this.listView.setOnItemClickListener(new LocationItemClickListener(this));
    initAdapter();
    DialogBuilder builder = new DialogBuilder(getActivity());
    builder.setView(view).create();
    // The keyboard shrinks the dialog instead of covering the results list.
    builder.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    return builder.getDialog();
  }

  @Override
  public final Loader onCreateLoader(int id, Bundle args)
  {
    String queryText = args.getString("query");
    return new WeatherLoader(queryText, getActivity());
  }

  @Override
  public final void onLoadFinished(Loader loader, Object data)
  {
    // The list comes from WeatherLoader; a null list shows only the automatic row, because
    // setResults turns it into an empty list.
    List list = (List)data;
    this.adapter.setResults(list);
  }

  @Override
  public final void onLoaderReset(Loader loader)
  {
    this.adapter.setResults(null);
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // Example: typing "Par" then "Paris" within 500 ms schedules one search, and it runs for
    // "Paris"; the hasMessages check keeps later keystrokes from queueing more.
    this.query = s.toString();
    if (!this.searchHandler.hasMessages(0)) {
      this.searchHandler.sendMessageDelayed(this.searchHandler.obtainMessage(0), 500L);
    }
  }
}
