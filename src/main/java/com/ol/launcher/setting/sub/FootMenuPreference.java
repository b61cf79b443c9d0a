/*
 * Footer preference with rate and share buttons. Binding wires the two ripple views. Finishing the
 * rate ripple opens a dialog with a looping star animation, a feedback button and a rate button.
 * Finishing the share ripple shares the app. The dialog, handler and runnable are handed to small
 * listener objects, and dismissing the dialog removes the runnable from the handler to end the
 * loop.
 */
package com.ol.launcher.setting.sub;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.ol.R;
import com.ol.launcher.dialog.DialogBuilder;
import com.ol.ripple.layout.RippleView;

public class FootMenuPreference extends Preference {
	public FootMenuPreference(Context context) {
		super(context);
	}
	
	public FootMenuPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FootMenuPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	static void showRateDialog(FootMenuPreference preference, Context context) {
		// The context must be an Activity, because its layout inflater is reached through a cast;
		// RateClickListener passes the preference's own context.
		LayoutInflater inflate = ((Activity)context).getLayoutInflater();
		View view = inflate.inflate(R.layout.rate_dialog_layout, null);
		LinearLayout mLayout = (LinearLayout)view.findViewById(R.id.rate_star_layout);
		final ImageView starImg = (ImageView)view.findViewById(R.id.rate_star);
		final ImageView handImg = (ImageView)view.findViewById(R.id.rate_hand);
		final int mChildLayoutCount = mLayout.getChildCount();
		final Animation downChangeSmall = AnimationUtils.loadAnimation(context, R.anim.rate_down_change_small);
		final Animation downChangeBig = AnimationUtils.loadAnimation(context, R.anim.rate_down_change_big);
		// Fill-after keeps the enlarged star at the animation's final state instead of snapping
		// back.
		downChangeBig.setFillEnabled(true);
		downChangeBig.setFillAfter(true);
		final Animation downChangeBigNoDelay = AnimationUtils.loadAnimation(context, R.anim.rate_down_change_big_nodelay);
		downChangeBigNoDelay.setFillEnabled(true);
		downChangeBigNoDelay.setFillAfter(true);
		
		// Created on the calling thread, so the star loop runs on that thread's looper.
		final Handler handler = new Handler();
		Runnable runnable = new StarAnimationRunnable(preference, 
    			mChildLayoutCount, 
    			mLayout, 
    			handImg, 
    			downChangeSmall, 
    			starImg, 
    			downChangeBig, 
    			downChangeBigNoDelay, 
    			handler);
		
		DialogBuilder dialog = new DialogBuilder(context);
		dialog.setContentView(view);
		// stop the star animation once the dialog is gone
		dialog.setOnDismissListener(new DialogDismissListener(preference, handler, runnable));
		
		View feecback = view.findViewById(R.id.feecback);
		// The feedback and rate buttons are optional in the layout; a missing one simply gets no
		// listener.
		if (feecback != null) {
			feecback.setOnClickListener(new FeedbackClickListener(preference, context, dialog));
        }
		
		View rate = view.findViewById(R.id.rate);
		if (rate != null) {
    		rate.setOnClickListener(new RateDialogClickListener(preference, context, dialog));
        }
		
		// The loop starts before the dialog is shown; StarAnimationRunnable reposts itself until
		// the dismiss listener removes it.
		handler.post(runnable);
		dialog.show();
	}
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// A NullPointerException while wiring the buttons is swallowed and leaves the row without
		// click handling.
		try {
			RippleView rateLayout = (RippleView)view.findViewById(R.id.rate_layout);
			if (rateLayout != null) {
				rateLayout.setOnRippleCompleteListener(new RateClickListener(this));
			}
			
			RippleView shareLayout = (RippleView)view.findViewById(R.id.share_layout);
			if (shareLayout != null) {
				shareLayout.setOnRippleCompleteListener(new ShareClickListener(this));
			}
		} catch (NullPointerException e) {
		}
	}
	
}
