/*
 * A dialog-style activity. It shows the clean result message and animates its circle up to the
 * passed sweep angle. It closes after a goto-button tap, after a touch outside its panel, or five
 * seconds after creation. launch sets the class on the caller's intent, so the "message" and
 * "sweepAngle" extras travel with it. When destroyed, it reports how many whole seconds it stayed
 * open.
 */
package com.ol.kkwidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.TextView;

import com.welrovan.ol.R;
import com.ol.async.StatsReporter;

import java.util.Timer;
import java.util.TimerTask;

public class ClearAdDialogActivity extends Activity {

	private static int instanceCount = 0;
	private TextView messageView;
	private TextView gotoButton;
	private boolean touchPassThrough = false;
	private String message = "";

	Rect dialogBounds = new Rect();
	private Timer dismissTimer;
	private TimerTask dismissTask;
	long startTimeMillis;

	/**
	 * The caller supplies flags; BoostWidget adds FLAG_ACTIVITY_NEW_TASK because its context may
	 * not be an Activity.
	 */
	public static void launch(final Context context, final Intent intent) {
		intent.setClass(context, ClearAdDialogActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.clear_loading);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The window spans the full screen width but keeps its own height.
		getWindow().setLayout(dm.widthPixels, getWindow().getAttributes().height);

		messageView = (TextView) findViewById(R.id.clean_circle_message);
		gotoButton = (TextView) findViewById(R.id.goto_clear);
		gotoButton.setOnClickListener(new DialogClickListener(this));

		// The "message" extra must be present, because changeStyle calls contains on it.
		message = getIntent().getStringExtra("message");
		messageView.setText(changeStyle(messageView, message));
		// The boost widget's arc ("sweepAngle"): the circle runs up to it; other callers give none.
		ClearAdCircle circle = (ClearAdCircle) findViewById(R.id.clear_circle);
		if (getIntent().hasExtra("sweepAngle")) {
			circle.animationEnd = getIntent().getFloatExtra("sweepAngle", 0);
			// Replaces the animator's default 0 to 270 range. For example, a sweepAngle of 216
			// animates from 0 to 216.
			circle.animator.setFloatValues(0, circle.animationEnd);
			circle.animator.start();
		} else {
			circle.setVisibility(android.view.View.GONE);
		}
		startTimeMillis = System.currentTimeMillis();
		dismissTimer = new Timer();
		dismissTask = new DismissTimerTask(this);
		// The task fires once, after 5000 ms, on the Timer's own thread.
		dismissTimer.schedule(dismissTask, 5000);
	}

	private SpannableStringBuilder changeStyle(TextView textView, String string) {
		SpannableStringBuilder style = new SpannableStringBuilder(string);
		// The highlight's start index depends on which phrase the text contains. For example, a
		// 30-character string containing "Release memory" colors characters 15 to 29; text with
		// none of the phrases stays unstyled.
		if (string.contains("Release memory")) {
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#229aff")), 15, string.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		else if (string.contains("释放")) {
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#229aff")), 3, string.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		else if (string.contains("in the best")) {
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#229aff")), 0, string.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return style;
	}

	@Override
	protected void onDestroy() {
		// Integer division truncates, so 7.8 seconds is reported as 7.
		int timeS = (int) ((System.currentTimeMillis() - startTimeMillis) / 1000);
		StatsReporter.reportEventWithParam(getApplicationContext(), "boost_fbad_stay_time_para", String.valueOf(timeS));
		// Cancelling stops a dismiss that has not fired yet from calling finish after destroy.
		if (dismissTimer != null) dismissTimer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent evt) {
		if (touchPassThrough)
			return super.onTouchEvent(evt);
		findViewById(R.id.clear_dialog_panel).getGlobalVisibleRect(dialogBounds);
		// Any touch that reaches the activity outside the panel's visible rectangle closes the
		// dialog; all touches are consumed.
		if (!dialogBounds.contains((int) evt.getX(), (int) evt.getY()))
			finish();
		return true;
	}
}
