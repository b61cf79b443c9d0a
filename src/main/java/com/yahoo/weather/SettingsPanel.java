/*
 * Drives the weather screen's settings and location-search panels. It wires their views to itself,
 * searches places as the user types, and turns a chosen, located or fetched place into a weather
 * load through the activity's WeatherLoader. Only one PageFetchTask runs at a time, since each new
 * search cancels the last, and answers arrive in onPageLoaded, which fills the results list that
 * SearchResultAdapter reads. The unit checkbox sets the API handler's static temperature unit at
 * once, and hiding the settings panel reloads weather if the unit changed while the panel was
 * shown.
 */
package com.yahoo.weather;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrovan.ol.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as listener for its own views, the search field, and the page and place callbacks, so one
 * instance holds all panel state.
 */
final class SettingsPanel implements TextWatcher, View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener, PageLoadListener, PlaceSelectListener {
    final WidgetWeatherActivity activity;
    private Context context;
    private LinearLayout settingsPanel;
    private LinearLayout searchPanel;
    private View backButton;
    private CheckBox unitSwitch;
    private LinearLayout searchButton;
    private TextView currentLocationLabel;
    private View searchBackButton;
    private EditText searchInput;
    private View locationIcon;
    private View clearButton;
    private ListView resultList;
    private SearchResultAdapter resultAdapter;
    /**
     * Only the latest search task is kept; startSearch and resetSearch cancel it.
     */
    private PageFetchTask searchTask;
    /**
     * Shared with SearchResultAdapter, which reads this field on each call; onPageLoaded replaces
     * it and resetSearch clears it in place.
     */
    List results;
    private ProgressBar progressBar;
    /**
     * Unit switch state captured in showSettings and compared in hideSettings.
     */
    private boolean useCelsius;
    private LinearLayout autoSearchButton;
    /**
     * Placeholder row that shows a search error; clicks on it are ignored by an identity check.
     */
    private YahooWeatherApiHandler.MyPlace errorPlace;

    /**
     * Looks up the views once. The panels, the auto-search button and the location icon come from
     * the activity and the rest from inside their panel. The adapter is built before any search so
     * that it can create the empty results list.
     */
    public SettingsPanel(WidgetWeatherActivity activity, Context context) {
        this.activity = activity;
        this.useCelsius = true;
        this.context = context;
        this.settingsPanel = (LinearLayout) activity.findViewById(R.id.layout_setting);
        this.backButton = this.settingsPanel.findViewById(R.id.setting_action_back);
        this.backButton.setOnClickListener(this);
        this.unitSwitch = (CheckBox) this.settingsPanel.findViewById(R.id.settting_action_swtich_unit);
        this.unitSwitch.setOnCheckedChangeListener(this);
        this.currentLocationLabel = (TextView) this.settingsPanel.findViewById(R.id.setting_label_currentL);
        this.searchButton = (LinearLayout) this.settingsPanel.findViewById(R.id.setting_layout_action_search);
        this.searchButton.setOnClickListener(this);
        this.searchPanel = (LinearLayout) activity.findViewById(R.id.layout_setting_search);
        this.searchBackButton = this.searchPanel.findViewById(R.id.setting_search_action_back);
        this.searchBackButton.setOnClickListener(this);
        this.searchInput = (EditText) this.searchPanel.findViewById(R.id.setting_search_location);
        this.searchInput.setOnEditorActionListener(this);
        this.searchInput.addTextChangedListener(this);
        this.clearButton = this.searchPanel.findViewById(R.id.setting_search_action_clear);
        this.clearButton.setOnClickListener(this);
        this.resultList = (ListView) this.searchPanel.findViewById(R.id.setting_search_layout_data);
        this.resultAdapter = new SearchResultAdapter(this);
        this.resultList.setAdapter(this.resultAdapter);
        this.autoSearchButton = (LinearLayout) activity.findViewById(R.id.setting_layout_action_auto_search);
        this.autoSearchButton.setOnClickListener(this);
        this.locationIcon = activity.findViewById(R.id.setting_image_location);
    }

    /**
     * Cancels any running search, passing true to cancel when the task is not already cancelled,
     * then runs a new task for the URL, whose answer comes back through onPageLoaded.
     */
    private void startSearch(String param) {
        int i = 1;
        if (this.searchTask != null) {
            PageFetchTask pageFetchTask = this.searchTask;
            if (this.searchTask.isCancelled()) {
                i = 0;
            }
            pageFetchTask.cancel(i != 0);
        }
        this.searchTask = new PageFetchTask();
        this.searchTask.setListener(this);
        this.searchTask.setDefaultRequestId();
        this.searchTask.execute(new String[] { param });
    }

    private void showProgress() {
        // The bar is looked up on first use, and hideProgress does nothing until then.
        if (this.progressBar == null) {
            this.progressBar = (ProgressBar) this.activity.findViewById(R.id.setting_search_finding);
        }
        this.progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        if (this.progressBar == null) {
            return;
        }
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Order matters: setText(null) fires onTextChanged with empty text, which starts no search,
     * and the list is cleared before the adapter is notified.
     */
    private void resetSearch() {
        boolean fromHttpCanceled = true;
        this.searchInput.setText(null);
        this.results.clear();
        this.resultAdapter.notifyDataSetChanged();
        if (this.searchTask != null) {
            PageFetchTask pageFetchTask = this.searchTask;
            if (this.searchTask.isCancelled()) {
                fromHttpCanceled = false;
            }
            pageFetchTask.cancel(fromHttpCanceled);
        }
        hideProgress();
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public final void onPlaceSelected(YahooWeatherApiHandler.MyPlace place) {
        try {
            this.locationIcon.clearAnimation();
            this.activity.currentPlace = place;
            if (this.activity.placeLoader == null) {
                this.activity.placeLoader = new WeatherLoader(this.activity);
            }
            this.activity.placeLoader.setListener((WeatherListener) this.activity);
            this.activity.placeLoader.loadWeather(place);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showCurrentLocation(String location) {
        this.currentLocationLabel.setText(location);
    }

    @Override
    public final void onPageLoaded(String result, int requestId) {
        switch (requestId) {
            case 101:
                try {
                    this.locationIcon.clearAnimation();
                    // An empty or unparsable answer throws before currentPlace changes, so the old
                    // place stays and no weather load starts.
                    this.activity.currentPlace = (YahooWeatherApiHandler.MyPlace) YahooWeatherApiHandler.parsePlaceJson(result).get(0);
                    onPlaceSelected(this.activity.currentPlace);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 104:
                try {
                    // Replaces the shared list rather than filling it, and the adapter picks up
                    // the new list when notified.
                    this.results = YahooWeatherApiHandler.parseSearchResults(result);
                    Log.e("weather", this.results.toString());
                } catch (Exception e) {
                    // On failure the list holds one placeholder whose locality is the error
                    // message, so that text appears as the only row; errorPlace remembers it so a
                    // click on it does nothing.
                    this.results = new ArrayList(1);
                    YahooWeatherApiHandler.MyPlace place = new YahooWeatherApiHandler.MyPlace();
                    place.setLocality(e.getMessage());
                    this.results.add(place);
                    this.errorPlace = place;
                    Log.e("weather", e.getMessage() + ">>>>>");
                }
                // Runs after both outcomes, so the spinner stops whenever an answer for this id
                // arrives.
                hideProgress();
                this.resultAdapter.notifyDataSetChanged();
                break;
        }
    }

    public final void setUnitCelsius(boolean celsius) {
        // When the state actually changes, this also fires onCheckedChanged and so sets the static
        // unit.
        this.unitSwitch.setChecked(celsius);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    public final void showSettings() {
        // Snapshots the unit so that hideSettings can tell whether it changed.
        this.settingsPanel.setVisibility(View.VISIBLE);
        this.useCelsius = this.unitSwitch.isChecked();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void hideSettings() {
        this.settingsPanel.setVisibility(View.GONE);
        this.locationIcon.clearAnimation();
        // placeStorage may still be null here, so it is checked first.
        if (this.activity.placeStorage != null) {
            this.activity.placeStorage.clearListener();
        }
        // Reloads weather only when the unit differs from the snapshot; for example, shown with
        // Celsius checked and hidden unchecked triggers one reload.
        if (this.useCelsius != this.unitSwitch.isChecked()) {
            onPlaceSelected(this.activity.currentPlace);
        }
    }

    public final boolean isSettingsVisible() {
        // INVISIBLE counts as hidden; only VISIBLE returns true, and the same holds for
        // isSearchVisible.
        return this.settingsPanel.getVisibility() == View.VISIBLE;
    }

    public final void hideSearch() {
        this.searchPanel.setVisibility(View.GONE);
        hideProgress();
        if (this.searchTask != null) {
            this.searchTask.cancel(!this.searchTask.isCancelled());
        }
        // resetSearch cancels the task again and clears the query and list. The keyboard is then
        // hidden.
        resetSearch();
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchPanel.getWindowToken(), 0);
    }

    public final boolean isSearchVisible() {
        return this.searchPanel.getVisibility() == View.VISIBLE;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked means Celsius. This writes a static field, so the choice is shared by everything
        // using YahooWeatherApiHandler rather than kept per panel.
        if (isChecked) {
            YahooWeatherApiHandler.temperatureUnit = "c";
        } else {
            YahooWeatherApiHandler.temperatureUnit = "f";
        }
    }

    @Override
    public final void onClick(View v) {
        // Dispatches on view id; result rows carry setting_search_label_location and land here
        // through SearchResultAdapter.
        switch (v.getId()) {
            case R.id.setting_action_back:
                hideSettings();
                return;
            case R.id.setting_layout_action_search:
                this.searchPanel.setVisibility(View.VISIBLE);
                return;
            case R.id.setting_search_action_back:
                hideSearch();
                return;
            case R.id.setting_search_action_clear:
                resetSearch();
                return;
            case R.id.setting_layout_action_auto_search:
                // Bounces the location icon until a place arrives, then starts locating with this
                // panel as listener; activity.placeStorage must already exist, since no null check
                // is made here.
                Animation anim = AnimationUtils.loadAnimation(this.context, R.anim.widget_weather_tween_updown);
                this.locationIcon.startAnimation(anim);
                this.activity.placeStorage.setListener(this);
                this.activity.placeStorage.startLocating();
                return;
            case R.id.setting_search_label_location:
                // The identity check against the error placeholder lets only a real place be
                // selected.
                if (v.getTag() == this.errorPlace) {
                    return;
                }
                this.activity.currentPlace = (YahooWeatherApiHandler.MyPlace) v.getTag();
                showCurrentLocation(this.activity.currentPlace.getLocality());
                hideSearch();
                // onPlaceSelected sets currentPlace again and loads the weather.
                onPlaceSelected(this.activity.currentPlace);
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // Returning false leaves default handling in place.
            case EditorInfo.IME_ACTION_SEARCH:
                showProgress();
                // Same search as typing, but run on demand with no length check.
                startSearch(YahooWeatherApiHandler.buildGeoPlacesUrl(v.getText().toString()));
                return false;
            default:
                return false;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Searches once the text has at least two characters, and each later keystroke cancels the
        // previous search and starts a new one; typing Rome searches for Ro, Rom and Rome.
        if (s.length() > 1) {
            showProgress();
            startSearch(YahooWeatherApiHandler.buildGeoPlacesUrl(s.toString()));
        }
    }
}
