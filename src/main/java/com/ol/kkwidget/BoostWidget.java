/*
 * Shows memory use as an arc on a LoadingCircle, from 0 to 360 degrees. computeSweepAngle maps the
 * used share of memory to an angle, which is kept in targetSweep. A tap sets busy and starts the
 * clean task. The static step methods below build the fan's grow, spin and shrink animators
 * lazily, and finishHide ends the run in showResultDialog. That method reports the gap between
 * displayedSweep and targetSweep as megabytes released. While the window is visible, an update
 * receiver is registered and a delayed refresh is posted, at most once every five seconds.
 */
package com.ol.kkwidget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.welrovan.ol.R;
import com.ol.cleanupwidget.CleanupWidgetHelper;

public final class BoostWidget extends ClearWidgetView {

	/**
	 * The fan image added in setupIcon. It is also stored in the inherited fan field, which all
	 * three animators target.
	 */
	ImageView fanView;
	/** The view that the boost sequence shows and hides: the fan. */
	View clearView;
	LoadingCircle loadingCircle;
	/**
	 * Total memory in bytes, cached by computeSweepAngle; showResultDialog uses it to turn degrees
	 * back into bytes.
	 */
	long totalMemory;
	Context context;
	/**
	 * Starting at -1 makes the first visible event always pass the five-second check.
	 */
	private long lastShownTime = -1;
	
	/**
	 * Set by BoostClickListener and cleared at the end of showResultDialog, so only one run
	 * happens at a time.
	 */
	boolean busy = false;
	/**
	 * Arc for the memory in use at the last measurement, in degrees from 0 to 360.
	 */
	float targetSweep = 0.0f;
	/**
	 * Arc recorded when the last run ended; the next run measures its release against this value.
	 */
	float displayedSweep = 0.0f;
	private Handler handler = new Handler();
	AnimatorSet showAnimator = null;
	AnimatorSet hideAnimator = null;
	ObjectAnimator rotateAnimator = null;
	/**
	 * Registered while the window is visible and unregistered when it is hidden or detached.
	 */
	private BroadcastReceiver updateReceiver = new ClearUpdateReceiver(this);
	private Runnable refreshRunnable = new BoostRefreshRunnable(this);

	public BoostWidget(final Context context) {
		super(context);
	}

	// builds the fan's grow-in animation once
	void buildShowAnimator() {
		// The animator is built on the first call and reused by later runs, so its listener is
		// attached only once.
		if (showAnimator == null) {
			// The inherited fan field is set in setupIcon, so setupIcon must have run before any
			// animator is built.
			ObjectAnimator scaleX = ObjectAnimator.ofFloat(fan, ViewAnimator.SCALE_X, new float[]{0.0f, 1.0f});
			scaleX.setDuration(300);
			ObjectAnimator scaleY = ObjectAnimator.ofFloat(fan, ViewAnimator.SCALE_Y, new float[]{0.0f, 1.0f});
			scaleY.setDuration(300);
			ObjectAnimator alpha = ObjectAnimator.ofFloat(fan, ViewAnimator.ALPHA, new float[]{0.1f, 1.0f});
			alpha.setDuration(300);
			showAnimator = new AnimatorSet();
			// All three 300 ms animations run together: the fan grows from nothing and fades in
			// from 0.1 alpha.
			showAnimator.play(scaleX).with(scaleY).with(alpha);
			showAnimator.addListener(new FanEndListener(this));
		}
	}

	// builds the fan's spin animation once
	void buildRotateAnimator() {
		if (rotateAnimator == null) {
			rotateAnimator = ObjectAnimator.ofFloat(fan, ViewAnimator.ROTATION, new float[]{0.0f, 360.0f, 0.0f});
			// A repeat count of 2 plays the 0 to 360 to 0 turn three times in all, at constant
			// speed.
			rotateAnimator.setRepeatCount(2);
			rotateAnimator.setInterpolator(new LinearInterpolator());
			rotateAnimator.addListener(new ClearFanListener(this));
		}
	}

	// builds the fan's shrink-out animation once
	void buildHideAnimator() {
		if (hideAnimator == null) {
			ObjectAnimator scaleX = ObjectAnimator.ofFloat(fan, ViewAnimator.SCALE_X, new float[]{1.0f, 0.0f});
			scaleX.setDuration(300);
			ObjectAnimator scaleY = ObjectAnimator.ofFloat(fan, ViewAnimator.SCALE_Y, new float[]{1.0f, 0.0f});
			scaleY.setDuration(300);
			ObjectAnimator alpha = ObjectAnimator.ofFloat(fan, ViewAnimator.ALPHA, new float[]{1.0f, 0.0f});
			alpha.setDuration(300);
			hideAnimator = new AnimatorSet();
			// The mirror of the show set: scale and alpha go to zero together over 300 ms.
			hideAnimator.play(scaleX).with(scaleY).with(alpha);
			hideAnimator.addListener(new ClearEndListener(this));
		}
	}

	// opens the result dialog with the amount of memory released since the last run
	void showResultDialog() {
		// A positive value means memory use fell. For example, 270 degrees before and 216 after
		// gives 54 degrees.
		float releasedSweep = displayedSweep - targetSweep;
		// Resetting here makes the next run measure from the current state.
		displayedSweep = targetSweep;
		Intent intent = new Intent();
		// The dialog animates its own circle up to this angle.
		intent.putExtra("sweepAngle", targetSweep);
		// The byte count is shifted to megabytes. For example, 54/360 of 4 GiB is 644,245,094
		// bytes, giving 614 MB.
		int releasedMb = (int) ((long) (releasedSweep / 360.0f * totalMemory) >> 20);
		// The release text is used only when the arc fell by at least one degree and at least 1
		// MB; if memory use rose, releasedSweep is negative and the nothing-released text is
		// shown.
		intent.putExtra("message",
				releasedSweep >= 1.0f && releasedMb > 0
				? getContext().getString(R.string.cleaner_widget_toast_have_release, Integer.valueOf(releasedMb))
				: getResources().getString(R.string.cleaner_widget_toast_have_nothing_to_release));
		// The widget's context need not be an Activity, so the activity is started in a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ClearAdDialogActivity.launch(getContext(), intent);
		busy = false;
	}

	@Override
	protected final void setupIcon() {	
		super.setupIcon();	
		// launcher is inherited; it becomes the context used for preferences and for the update
		// receiver.
		context = launcher;
		LayoutInflater.from(launcher).inflate(R.layout.clear_loading_circle, this);
		loadingCircle = (LoadingCircle) findViewById(R.id.clear_view);
		fanView = new ImageView(launcher);
		fanView.setBackgroundResource(R.drawable.clear_fan);		
		addView(fanView);
		fan = fanView;
		clearView = fanView;
		// The fan stays hidden until the boost sequence shows it.
		fan.setVisibility(View.GONE);
		// Hands the loading circle to the superclass as its ring.
		ring = loadingCircle;
		loadingCircle.setOnClickListener(new BoostClickListener(this));
		// End events of the ring's animator drive the next steps of the boost sequence.
		loadingCircle.addAnimatorListener(new BoostAnimationEndListener(this));
	}

	public final void refreshMemoryState() {
		long totalMemory = CleanupWidgetHelper.getTotalMemory();
		long usedMemory = totalMemory - CleanupWidgetHelper.getAvailableMemory(context);	
		SharedPreferences pref = context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
		// These keys in cleanup_widget_pref are the same ones CleanerWidget and CleanupTask write:
		// used bytes, and the used ratio from 0 to 1.
		pref.edit().putLong("RemainMemorySize", usedMemory).commit();
		pref.edit().putFloat("progress", (float)usedMemory / totalMemory).commit();
		targetSweep = this.computeSweepAngle();
		if (this.loadingCircle != null) {
			this.loadingCircle.setSweepAngle(this.targetSweep);
		}
	}

	@Override
	public final String getTitle() {
		return getResources().getString(R.string.boost);
	}

	public final float computeSweepAngle() {
		totalMemory = CleanupWidgetHelper.getTotalMemory();
		long freeMemory = CleanupWidgetHelper.getAvailableMemory(getContext());
		float usedMemory = totalMemory - freeMemory;
		// Example: a 4 GiB total with 1 GiB free gives a ratio of 0.75, which becomes 270 degrees.
		float usedRatio = (float) usedMemory / totalMemory;
		return 360 * usedRatio;
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// refreshMemoryState also dereferences loadingCircle only after a null check, but the next
		// line assumes setupIcon has already created it.
		refreshMemoryState();
		targetSweep = this.computeSweepAngle();
		this.loadingCircle.setSweepAngle(targetSweep);
	}

	@Override
	protected final void onDetachedFromWindow() {
		try {
		// unregisterReceiver throws when the receiver is not registered, which happens if the
		// window was already hidden; the exception is swallowed.
		context.unregisterReceiver(updateReceiver);			
		} catch (Exception e) {
			
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected final void onWindowVisibilityChanged(final int windowVisibility) {	
		if (windowVisibility == View.VISIBLE) {
			long curTime = System.currentTimeMillis();
			// Throttles refreshes: if the widget is shown at t=0 and again at t=3000 ms, only the
			// first showing posts one.
			if (curTime - lastShownTime > 5000) {
				if (handler != null && refreshRunnable != null) {
					handler.postDelayed(refreshRunnable, 1000);
				}
				lastShownTime = curTime;
			}
			// The receiver is registered on every visible event, including ones inside the
			// five-second window.
			context.registerReceiver(updateReceiver, new IntentFilter("com.ol.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
		} else {
			if (handler != null && refreshRunnable != null) {
				// Hiding cancels any refresh that has not run yet.
				handler.removeCallbacks(refreshRunnable);
			}
			try {
				context.unregisterReceiver(updateReceiver);
			} catch (Exception e) {
				
			}
		}
		super.onWindowVisibilityChanged(windowVisibility);
	}

	// ---- Steps of the boost sequence (BoostAnimationEndListener and the fan listeners) ----

	/** The ring starts to run down: the fan's grow-in is made ready to follow it. */
	static void beginShow(BoostWidget widget) {
		widget.buildShowAnimator();
	}

	/** The fan starts small and upright each time. */
	static void resetProgress(BoostWidget widget) {
		// Zero scale matches the show animator's starting values, so the fan does not appear at
		// full size before it grows.
		widget.fan.setScaleX(0.0f);
		widget.fan.setScaleY(0.0f);
		widget.fan.setRotation(0.0f);
	}

	/** The fan's spin and shrink-out are made ready to follow its grow-in. */
	static void startRotation(BoostWidget widget) {
		widget.buildRotateAnimator();
		widget.buildHideAnimator();
	}

	/** The end: the ring shows the memory now in use and the result dialog opens. */
	static void finishHide(BoostWidget widget) {
		// The ring returns to the current memory arc before the dialog opens.
		widget.loadingCircle.setSweepAngle(widget.targetSweep);
		widget.showResultDialog();
	}
}
