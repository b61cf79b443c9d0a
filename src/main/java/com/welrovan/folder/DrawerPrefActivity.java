/*
 * Shows the app drawer's settings screen: onCreate looks up preferences by key, attaches listener
 * objects to the ones it handles, and fills summaries from the DeviceProfile grid and the stored
 * AppSettings values. The static show*Dialog helpers build number picker or seek bar dialogs
 * seeded from those same values and hand the widgets to confirm listeners. The progress* and
 * snapProgress helpers turn a seek bar position back into a stored percent, a displayed percent or
 * a snapped position. onActivityResult stores a chosen hidden-apps list or rebroadcasts chosen
 * folder apps. A shared-preference tracker is registered in onCreate and removed in onDestroy.
 */
package com.welrovan.folder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;
import com.welrovan.ol.R;
import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.ol.launcher.setting.sub.IconListPreference;
import com.ol.launcher.util.IntentUtils;
import com.ol.launcher.util.WindowUtils;

import java.util.ArrayList;

public class DrawerPrefActivity extends PreferenceActivity 
	{   
	/**
	 * Set in onCreate from the prime-key check; false locks the folders preference, and true lets
	 * the transition effect preference follow its stored disabled flag.
	 */
	private boolean premium = false;
    /**
     * Device profile from the dynamic grid, read by onCreate and the grid dialogs for the current
     * drawer rows and columns in both orientations.
     */
    DeviceProfile config = null;
    /**
     * Preference fields are assigned in onCreate and stay null when the XML lacks the key;
     * showIconScaleDialog compares against iconScalePref through the activity instance.
     */
    Preference textSizePref = null;
    Preference iconScalePref = null;
    Preference gridSizePref = null;
    Preference landscapeGridSizePref = null;
    IconListPreference transitionEffectPref = null;
    private CheckBoxPreference quickAZBarPref = null;
    private Preference foldersPref = null;
    private IconListPreference transitionAnimationPref = null;
    ColorPickerPreference labelColorPref = null;
    private Preference placeholderPref = null;
    IconListPreference bgColorStylePref = null;
    int pendingValue = 0;
    int pendingFlag = 0;
    int iconScaleSteps = 8;
    int textSizeSteps = 4;

    // Maps the seek bar position to an icon scale percent between 70 and 150 in steps of 10
    static int progressToIconScale(SeekBar bar) {
        // Needs a max of at least 8 so step is non-zero; showIconScaleDialog sets 160, so step is
        // 20.
        int step = bar.getMax() / 8;
        int progress = bar.getProgress();
        int index = progress / step;
        // Rounds half up to the nearest step: progress 30 gives index 1 with remainder 10, which
        // reaches step/2 and becomes 2, or 90 percent; progress 160 gives index 8, or 150.
        int scale = (progress % step >= step / 2 ? index + 1 : index) * 10 + 70;
        // When max is not a multiple of 8, leftover positions can round to a ninth step (max 107:
        // step 13, progress 107 gives 160), so the result is clamped back into range.
        return scale > 70 ? scale >= 150 ? 150 : scale : 70;
    }

    // Snaps the seek bar position to the nearest of the given number of steps
    static int snapProgress(SeekBar bar, int steps) {
        // steps must not exceed the max, or step becomes zero and the division below fails.
        int step = bar.getMax() / steps;
        int progress = bar.getProgress();
        int index = progress / step;
        // Unlike progressToIconScale, an exact half step rounds down: with max 160 and 8 steps,
        // progress 30 stays at 20 while 31 goes to 40.
        int snapped = (progress % step > step / 2 ? index + 1 : index) * step;
        // Positions within half a step of either end snap to the exact end, so a bar whose max is
        // not a multiple of steps can still reach its max.
        if (snapped <= step / 2) {
            snapped = 0;
        } else if (snapped > bar.getMax() - step / 2) {
            snapped = bar.getMax();
        }
        return snapped;
    }
    
    /**
     * FLAG_ACTIVITY_NEW_TASK lets the screen start from a context that is not an Activity, such as
     * an application context.
     */
    public static void launch(Context context) {
        Intent i = new Intent(context, DrawerPrefActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Inflates with the host's inflater but builds the dialog on activity; the confirm listener
     * gets both pickers, the host and the builder to act on the chosen values.
     */
    static void showGridSizeDialog(DrawerPrefActivity activity, Activity host) {
        View view = host.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
        // Rows range over 2..10 and columns over 2..20, and both pickers start at the portrait
        // drawer size from config.
        rowPicker.setMaxValue(10);
        rowPicker.setMinValue(2);
        rowPicker.setValue(activity.config.drawerRows);
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
        columnPicker.setMaxValue(20);
        columnPicker.setMinValue(2);
        columnPicker.setValue(activity.config.drawerColumns);
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.pref_drawer_portrait_grid_size_title).setView(view)
                .setPositiveButton(R.string.confirm, new DrawerGridSizeConfirmListener(activity, rowPicker, columnPicker, host, builder))
                .setNegativeButton(R.string.cancel, null).show();
    }

    static void showIconScaleDialog(DrawerPrefActivity activity, Activity host, Preference preference) {
        View view = host.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        SeekBar bar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        // Only the icon scale preference opens a dialog; any other preference passed in shows
        // nothing.
        if (preference == activity.iconScalePref) {
            int scale = (int) (AppSettings.getDrawerIconScale(host) * 100.0F);
            bar.setProgressDrawable(ContextCompat.getDrawable(host, R.drawable.seekbar_nine_background));
            // A max of 160 over 8 steps gives 20 positions per step, matching the divisor in
            // progressToIconScale.
            bar.setMax(160);
            int step = bar.getMax() / 8;
            // Inverse of progressToIconScale with truncation: a stored 1.0 gives 100, (100-70)/10
            // = 3, so progress 60; scales below 70 go negative and are caught by the clamp below.
            int progress = (scale - 70) / 10 * step;
            // Clamps to the ends as snapProgress does: a scale of 160 maps to 180, which is past
            // 150 and becomes 160.
            if (progress <= step / 2) {
                progress = 0;
            } else if (progress > bar.getMax() - step / 2) {
                progress = bar.getMax();
            }
            bar.setProgress(progress);
            bar.setOnSeekBarChangeListener(new DrawerIconScaleSeekBarListener(activity));
            DialogBuilder builder = new DialogBuilder(host);
            builder.setTitle(R.string.pref_icon_scale_title).setView(view)
                    .setPositiveButton(R.string.confirm, new DrawerIconScaleConfirmListener(activity, preference, host, bar, builder))
                    .setNegativeButton(R.string.cancel, null).show();
        }
    }

    // Maps the seek bar position to one of the five text size percents
    static int progressToTextSize(SeekBar bar) {
        // step is a quarter of the max, and the five buckets are centred on 0, 1, 2, 3 and 4
        // steps; with a max of 100, step is 25 and the boundaries fall at 12, 37, 62 and 87.
        int step = bar.getMax() / 4;
        int progress = bar.getProgress();
        if (progress >= 0 && progress <= step / 2) {
            progress = 70;
        } else if (progress > step / 2 && progress <= step * 3 / 2) {
            progress = 90;
        } else if (progress > step * 3 / 2 && progress <= step * 5 / 2) {
            progress = 105;
        } else if (progress > step * 5 / 2 && progress <= step * 7 / 2) {
            progress = 130;
        } else if (progress > step * 7 / 2 && progress <= bar.getMax()) {
            progress = 150;
        }
        // A progress outside 0..max matches no bucket and is returned unchanged.
        return progress;
    }

    static void showLandscapeGridSizeDialog(DrawerPrefActivity activity, Activity host) {
        View view = host.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
        rowPicker.setMaxValue(10);
        rowPicker.setMinValue(2);
        rowPicker.setValue(activity.config.drawerRowsLandscape);
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
        columnPicker.setMaxValue(20);
        columnPicker.setMinValue(2);
        columnPicker.setValue(activity.config.drawerColumnsLandscape);
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.pref_drawer_landscape_grid_size_title).setView(view)
                .setPositiveButton(R.string.confirm, new DrawerLandscapeGridSizeConfirmListener(activity, rowPicker, columnPicker, host, builder))
                .setNegativeButton(R.string.cancel, null).show();
    }

    // Maps the seek bar position to the text size percent shown to the user
    static int progressToTextSizeLabel(SeekBar bar) {
        // Uses the same buckets as progressToTextSize but yields the displayed percent: stored 70,
        // 90, 105, 130 and 150 show as 60, 80, 100, 120 and 140, the same mapping onCreate uses
        // for the summary.
        int step = bar.getMax() / 4;
        int progress = bar.getProgress();
        if (progress >= 0 && progress <= step / 2) {
            progress = 60;
        } else if (progress > step / 2 && progress <= step * 3 / 2) {
            progress = 80;
        } else if (progress > step * 3 / 2 && progress <= step * 5 / 2) {
            progress = 100;
        } else if (progress > step * 5 / 2 && progress <= step * 7 / 2) {
            progress = 120;
        } else if (progress > step * 7 / 2 && progress <= bar.getMax()) {
            progress = 140;
        }
        return progress;
    }

    static void showTextSizeDialog(DrawerPrefActivity activity, Activity host) {
        View view = host.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        SeekBar bar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        // The stored size becomes a whole percent; the float product is truncated, not rounded.
        int size = (int) (AppSettings.getDrawerTextSize(host) * 100.0F);
        // Starts at one step, which is the position kept for sizes from 71 to 90.
        int progress = bar.getMax() / 4;
        if (size <= 70) {
            progress = 0;
        } else if (size <= 70 || size > 90) {
            // Reached only for sizes above 90, since sizes up to 70 took the first branch; 91..105
            // gives two steps, 106..130 three, and 131..150 the max.
            if (size > 90 && size <= 105) {
                progress *= 2;
            } else if (size > 105 && size <= 130) {
                progress *= 3;
            } else if (size > 130 && size <= 150) {
                progress = bar.getMax();
            } else {
                // Sizes above 150 pass the raw percent, which setProgress clamps to the bar's max.
                progress = size;
            }
        }
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(new DrawerTextSizeSeekBarListener(activity));
        DialogBuilder builder = new DialogBuilder(host);
        builder.setTitle(R.string.pref_desktop_text_size_title).setView(view)
                .setPositiveButton(R.string.confirm, new DrawerTextSizeConfirmListener(activity, host, bar, builder))
                .setNegativeButton(R.string.cancel, null).show();
    }
	
	/**
	 * Handles results of screens started elsewhere: a successful unlock opens the hidden-apps
	 * screen, and requests 33 and 34 carry app lists under intent_key_apps.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Launcher.REQUEST_UNLOCK_HIDDEN_APPS && resultCode == Activity.RESULT_OK) {
			DrawerHideAppsClickListener.open(this);
		}
		if (resultCode == Activity.RESULT_OK && data != null) {
			if(requestCode == 33) {
				// Each entry is followed by a semicolon, so entries A and B are stored as A;B;
				// with a trailing separator.
				final StringBuffer selectedApps = new StringBuffer();
				if (data != null) {
					for (String value : data.getStringArrayListExtra("intent_key_apps")) {
						 selectedApps.append(value).append(";");
					 }
				 }
				String value = selectedApps.toString();
				// A failure to store is only printed, and the activity carries on.
				try {
					AppSettings.setHiddenApps(this, value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(requestCode == 34 && data != null) {
				ArrayList<Parcelable> mApps = data.getParcelableArrayListExtra("intent_key_apps");
				// Only a non-empty selection is rebroadcast, reusing the returned intent and its
				// extras under the add-folder action; the folder state is updated either way.
				if(mApps.size()>0) {
        			data.setAction("com.ol.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
        			sendBroadcast(data);
				}
        		AppSettings.updateDrawerFolderState(this);
			}
		}
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) 
		{
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.launcher_setting_drawer);
        // Registered before the grid check, so the finish() path still pairs with the unregister
        // in onDestroy; the field keeps the listener strongly reachable because SharedPreferences
        // holds listeners only weakly.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(changeTracker);
        DynamicGrid model = LauncherApp.getInstance().getDynamicGrid();
        // Without a dynamic grid there is no device profile to read, so the screen closes without
        // wiring any preference.
        if (model == null) 
        	{
            finish();
        	} 
        else 
        	{
            ListView lv = getListView();
            if (null != lv) 
            	{
                // Removes the left and right padding from the list and its parent while keeping
                // the top and bottom padding.
                lv.setPadding(0, lv.getPaddingTop(), 0,
                        lv.getPaddingBottom());
                View parent = (View) lv.getParent();
                if (null != parent) 
                	{
                    parent.setPadding(0, parent.getPaddingTop(), 0,
                            parent.getPaddingBottom());
                	}
            	}
            this.premium = IntentUtils.isAdPrimeUnlocked(this, "com.ol.launcher.prokey", "com.ol.launcher.PREMIUN_KEY");
            
            config = model.getDeviceProfile();
            // Each preference gets its listener only when the XML defines its key.
            gridSizePref = findPreference("pref_drawer_grid_size");
            if(gridSizePref != null)
            	gridSizePref.setOnPreferenceClickListener(new DrawerGridSizeClickListener(this));
            landscapeGridSizePref = (Preference) findPreference("pref_drawer_landscape_grid_size");
            if(landscapeGridSizePref != null)
            	landscapeGridSizePref.setOnPreferenceClickListener(new DrawerLandscapeGridSizeClickListener(this));
            transitionEffectPref = (IconListPreference) findPreference("pref_drawer_transition_effect");
            quickAZBarPref = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");
            if(quickAZBarPref != null)
            	quickAZBarPref.setOnPreferenceChangeListener(new DrawerQuickAZBarChangeListener(this));
            Preference enableAppSuggestionsPref = findPreference("pref_drawer_enable_app_suggestions");
            if(enableAppSuggestionsPref != null)
            	enableAppSuggestionsPref.setOnPreferenceChangeListener(new DrawerAppSuggestionsChangeListener(this));
            Preference sortNewAppsLastPref = findPreference("pref_apps_sort_new_second");
            if(sortNewAppsLastPref != null)
            	sortNewAppsLastPref.setOnPreferenceChangeListener(new DrawerSortNewAppsChangeListener(this));

            foldersPref = (Preference) findPreference("pref_drawer_folders");
            if(foldersPref != null)
            	foldersPref.setOnPreferenceClickListener(new DrawerFoldersClickListener(this));
            Preference hideAppsPref = (Preference) findPreference("pref_hide_apps");
            if(hideAppsPref != null)
            	hideAppsPref.setOnPreferenceClickListener(new DrawerHideAppsClickListener(this));
            final IconListPreference orientationPref = (IconListPreference) findPreference("pref_drawer_slide_orientation");
            if(orientationPref != null)
	            orientationPref.setOnPreferenceChangeListener(new DrawerSlideOrientationChangeListener(this));
            transitionAnimationPref = (IconListPreference) findPreference("pref_drawer_transition_animation");
            if(transitionAnimationPref != null)
            	transitionAnimationPref.setOnPreferenceChangeListener(new DrawerTransitionAnimationChangeListener(this));
            labelColorPref = (ColorPickerPreference) findPreference("pref_drawer_icon_label_color");
            iconScalePref = (Preference) findPreference("pref_drawer_icon_scale");
    		// The summary shows the stored scale minus 10 points, so a stored 1.0 reads as 90%.
    		if(iconScalePref != null) {
    			int v = (int)(AppSettings.getDrawerIconScale(this)*100.0F);
    			iconScalePref.setSummary(v - 10 + "%");
	        	iconScalePref.setOnPreferenceClickListener(new DrawerIconScaleClickListener(this));
    		}
	    	
    		textSizePref = (Preference) findPreference("pref_drawer_text_size");
    		if(textSizePref != null) {
    			int v = (int)(AppSettings.getDrawerTextSize(this)*100.0F);
    			// Values from 101 to 105 show as 100% and all others drop 10 points, matching
    			// progressToTextSizeLabel, so 90 shows as 80%.
    			if(v > 100 && v <= 105) v = 100;
    			else v = v-10;
    			textSizePref.setSummary(v + "%");
    			textSizePref.setOnPreferenceClickListener(new DrawerTextSizeClickListener(this));
    		}
    		bgColorStylePref = (IconListPreference) findPreference("pref_drawer_bg_color_style");
        	if(bgColorStylePref != null) {
	        	// Selects the list entry whose value equals the stored background style.
	        	int bgStyle = bgColorStylePref.findIndexOfValue(AppSettings.getDrawerBgColorStyle(DrawerPrefActivity.this));
	        	bgColorStylePref.setSelectedValue(bgStyle);
	        	bgColorStylePref.setOnPreferenceChangeListener(new DrawerBgColorStyleChangeListener(this));
        	}
        	
        	// transitionEffectPref is dereferenced without a null check on the unlocked path, so
        	// the XML must define that key.
        	if(!this.premium) {
    			LauncherSetting.lockPrimePreference(this, foldersPref);
            } else {
	        	transitionEffectPref.setEnabled(!AppSettings.isDrawerTransitionEffectDisabled(this));
            }
            if(quickAZBarPref!=null) 
        		quickAZBarPref.setEnabled(true);
            	
            // Both grid summaries read rows x columns from config, for example 5 x 4; these two
            // preferences are used without a null check, so the XML must define both keys.
            gridSizePref.setSummary(config.drawerRows+" x "+config.drawerColumns);
            landscapeGridSizePref.setSummary(config.drawerRowsLandscape+" x "+config.drawerColumnsLandscape);
            if(foldersPref!=null) {
            	foldersPref.setSummary(R.string.pref_drawer_folder_summary);
            }
            // Home is shown as Up, and onOptionsItemSelected closes the screen when it is pressed.
            android.app.ActionBar ab = getActionBar();
            if (ab != null) 
            	{
            	ab.setHomeButtonEnabled(true);
            	ab.setDisplayHomeAsUpEnabled(true);
            	ab.setDisplayShowHomeEnabled(false);
            	}
	        }
    	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		android.app.ActionBar actionBar = getActionBar();
    	if (actionBar != null)
		{
        	// Tints the translucent bar with the settings primary color, sized by the action bar's
        	// height.
        	WindowUtils.setTranslucentBarColor(getWindow(), ContextCompat.getColor(this, R.color.setting_primary_color), actionBar.getHeight());
	    }
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
		boolean result;
    	// The Up button finishes this screen instead of navigating to a parent activity.
    	if(item.getItemId() == android.R.id.home) 
    	{
    		finish();
    		result = true;
    	}
    	else result = super.onOptionsItemSelected(item);
    	return result;
    }
	
    @Override
    protected void onResume() {
        super.onResume();
        
    }

    /**
     * Any stored setting that changes here marks the settings changed for the home screen, as in
     * LauncherSetting: opened from the drawer's menu, this screen has no LauncherSetting beneath it.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener changeTracker = LauncherSetting.newChangeTracker(this);

    @Override
    protected void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(changeTracker);
        super.onDestroy();
    }
}
