/*
 * Shows used and free memory as text and as a percentage bar, built from cleaner_widget_base in
 * the constructor. Each attach reads the current totals, fills the views and stores used bytes and
 * the used ratio in cleanup_widget_pref; CleanupTask reads these as the state before its clean. A
 * tap on the fast-clean part starts a CleanupTask, and the cleaning flag blocks a second one until
 * the first has posted its result.
 */
package com.ol.kkwidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrovan.ol.R;
import com.ol.cleanupwidget.CleanupWidgetHelper;
import com.ol.cleanupwidget.MemoryFormatter;
import com.welrovan.folder.LauncherWidgetFrame;
import com.ol.launcher.font.FontUtil;

public final class CleanerWidget extends LauncherWidgetFrame {

	/**
	 * Set true in CleanupTask.onPreExecute and false in its onPostExecute.
	 */
	boolean cleaning;
	Context context;

	TextView freeMemoryView;
	TextView usedMemoryView;
	ProgressBar memoryProgress;
	
	public CleanerWidget(final Context context) {
		super(context);
		this.context = context;
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		// Any failure while inflating or looking up views is swallowed, which can leave the view
		// fields null; onAttachedToWindow checks each one before use.
		try {
			layoutInflater.inflate(R.layout.cleaner_widget_base, this);
			View cleanerPart = findViewById(R.id.part_fastclean);
			usedMemoryView = (TextView) findViewById(R.id.used_mem);
			freeMemoryView = (TextView) findViewById(R.id.last_mem);

			// A custom font is applied only when FontUtil returns one; otherwise the layout's
			// typeface stays.
			Typeface customFont = FontUtil.getTypeface(CleanerWidget.this.context);
			if (customFont != null) {
				// 获取自定义字体样式
				int fontStyle = FontUtil.getTypefaceStyle(CleanerWidget.this.context);
				usedMemoryView.setTypeface(customFont, fontStyle);
				freeMemoryView.setTypeface(customFont, fontStyle);
			}

			memoryProgress = (ProgressBar) findViewById(R.id.memory_progress);

			cleanerPart.setOnClickListener(new CleanerClickListener(this));
		} catch (Exception e) {

		}
	}

	@Override
	protected final void onAttachedToWindow() {
		long totalMem = CleanupWidgetHelper.getTotalMemory();
		// Used memory is the total minus what the helper reports as available.
		long usedMemory = totalMem - CleanupWidgetHelper.getAvailableMemory(context);

		String usedMemoryText = MemoryFormatter.formatSize(usedMemory);
		// Available memory is read a second time here, so the free text can differ slightly from
		// the figure used for usedMemory.
		String freeMemoryText = MemoryFormatter.formatSize(CleanupWidgetHelper.getAvailableMemory(context));
		if (usedMemoryView != null) {
			usedMemoryView.setText(context.getString(R.string.cleaner_widget_memory_used, usedMemoryText));
		}
		if (freeMemoryView != null) {
			freeMemoryView.setText(context.getString(R.string.cleaner_widget_memory_free, freeMemoryText));
		}
		if (memoryProgress != null) {
			// Example: 3 GiB used of 4 GiB gives 0.75, and the bar shows 75.
			float ratio = (float) usedMemory / totalMem;
			memoryProgress.setProgress(Math.round(ratio * 100));
			// The saved state is written only when the progress bar exists.
			SharedPreferences pref = context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
			pref.edit().putLong("RemainMemorySize", usedMemory).commit();
			pref.edit().putFloat("progress", ratio).commit();
		}
		super.onAttachedToWindow();
	}
}
