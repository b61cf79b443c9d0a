/*
 * Shows the time as four digit images and a date line, all drawn by a ClockTicker posted to a
 * Handler created on the constructing thread. TimeTickReceiver reposts the ticker on each minute
 * tick, time change or timezone change. ScreenStateReceiver drops that receiver while the screen
 * is off. Attaching, detaching and window visibility start and stop the ticker and receivers, and
 * two flags keep each receiver from being registered or unregistered twice.
 */
package com.ol.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.ol.R;
import com.welrovan.folder.LauncherWidgetFrame;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DigitalClockWidget extends LauncherWidgetFrame {

    ClockTicker ticker;
    /**
     * Looked up once at construction; if it is null, taps on the clock do nothing.
     */
    Intent clockIntent;
    ImageView hourTens;
    ImageView hourDigit;
    ImageView minuteTens;
    ImageView minuteDigit;
    TextView dateText;
    Handler handler;
    private View digitalParent;

    /**
     * Indexed by digit value, so entry n must be the image for digit n.
     */
    static final int[] digitDrawables = {R.drawable.number_0,
	    R.drawable.number_1, R.drawable.number_2,
	    R.drawable.number_3, R.drawable.number_4,
	    R.drawable.number_5, R.drawable.number_6,
	    R.drawable.number_7, R.drawable.number_8,
	    R.drawable.number_9};
  
    private final BroadcastReceiver timeTickReceiver = new TimeTickReceiver(
    	    this);
    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(
    	    this);
    private boolean receiverRegistered;
    private boolean screenReceiverRegistered;

    public DigitalClockWidget(Context context) {
	super(context);

	LayoutInflater.from(context).inflate(R.layout.text_clock_widget, this);
	digitalParent = findViewById(R.id.digital_parent);
	hourTens = (ImageView) findViewById(R.id.hour_tens);
	hourDigit = (ImageView) findViewById(R.id.hour_digit);
	minuteTens = (ImageView) findViewById(R.id.minute_tens);
	minuteDigit = (ImageView) findViewById(R.id.minute_digit);
	dateText = (TextView) findViewById(R.id.digital_date);
	ticker = new ClockTicker(this);
	handler = new Handler();
	clockIntent = com.ol.kkwidget.clock.ClockUtils.getClockIntent(context);
	digitalParent.setOnClickListener(new ClockClickListener(this));
    }

    final void registerTimeReceiver() {
	IntentFilter ifilter = new IntentFilter();
	ifilter.addAction(Intent.ACTION_TIME_TICK);
	ifilter.addAction(Intent.ACTION_TIME_CHANGED);
	ifilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

	// The flag blocks a second registration when attach, visibility and screen-on all call this
	// method. Broadcasts are delivered on getHandler(), the view's attached handler, or on the
	// main thread when that returns null.
	if (!receiverRegistered) {
	    getContext().registerReceiver(timeTickReceiver, ifilter, null,
		    getHandler());
	    receiverRegistered = true;
	}
    }

    final void unregisterTimeReceiver() {

	// The flag avoids the IllegalArgumentException that unregisterReceiver throws for a receiver
	// that is not registered.
	if (receiverRegistered) {
	    getContext().unregisterReceiver(timeTickReceiver);
	    receiverRegistered = false;
	}
    }

    final void updateDate() {
	final String language = getResources().getConfiguration().locale
		.getLanguage().toLowerCase();
	// Chinese locales get month, day and the full weekday name. All others get an English
	// abbreviated weekday, two-digit day and abbreviated month.
	if (language.equals("zh") || language.equals("zh_CN")) {
	    SimpleDateFormat sdf = new SimpleDateFormat("M月dd日 EEEE",
		    Locale.CHINA);
	    String date = sdf.format(new Date(System.currentTimeMillis()));
	    dateText.setText(date);
	} else {
	    SimpleDateFormat sdf = new SimpleDateFormat("E, dd MMM",
		    Locale.ENGLISH);
	    String date = sdf.format(new Date(System.currentTimeMillis()));
	    dateText.setText(date);
	}
    }

    @Override
    protected final void onAttachedToWindow() {
    	// Posting the ticker at once fills in the digits before the first minute tick arrives.
    	if (handler != null && ticker != null)
    		handler.post(ticker);
    		
    	registerTimeReceiver();
    	
    	IntentFilter filter = new IntentFilter();
    	filter.addAction(Intent.ACTION_SCREEN_ON);
    	filter.addAction(Intent.ACTION_SCREEN_OFF);
    	if (!screenReceiverRegistered) {
	    getContext().registerReceiver(screenReceiver, filter);
	    screenReceiverRegistered = true;
    	}
    	
    	super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
    	unregisterTimeReceiver();
    	if(screenReceiverRegistered) {
    	    getContext().unregisterReceiver(screenReceiver);
    	    screenReceiverRegistered = false;
    	}
    	if (handler != null && ticker != null)
    	    handler.removeCallbacks(ticker);
    	super.onDetachedFromWindow();
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
    	// 判断可见当做桌面界面的可见，VISIBLE:桌面显示；GONE：桌面隐藏；
    	if (View.VISIBLE == visibility) {
	    // Only VISIBLE and GONE are acted on; INVISIBLE leaves the ticker and receiver as they
	    // are.
	    if (ticker != null && handler != null) {
		handler.post(ticker);
		registerTimeReceiver();
	    }
    	} else if (View.GONE == visibility) {
    	    if (ticker != null && handler != null) {
    		unregisterTimeReceiver();
    		handler.removeCallbacks(ticker);
    	    }
    	}
    	super.onWindowVisibilityChanged(visibility);
    }
}
