/*
 * Draws the boost widget's ring: a near-opaque white disc, a colored arc from the top spanning
 * sweepAngle degrees, and the percentage text. setSweepAngle sets the arc directly. resetAnimation
 * runs the arc from its current angle back to 0 over 500 ms; the animator's updates go to
 * CircleUpdateListener2, and addAnimatorListener attaches end listeners such as BoostWidget's
 * boost sequence. onSizeChanged sets the center and arc bounds, so it must run before onDraw.
 */
package com.ol.kkwidget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welrovan.ol.R;
import com.ol.launcher.setting.SettingsProvider;

public class LoadingCircle extends View {

	private Context context;
	private Paint paint;
	private float sweepAngle = 0.0f;
	/**
	 * The angle captured when resetAnimation starts; it becomes the start of the run-down.
	 */
	private float animStartAngle = 0.0f;
	private float lastSweep = 0.0f;

	private float centerX;
	private float centerY;

	private float strokeWidth = 10.0f;
	private float textHalfWidth = 0.0f;
	private float textSize = 20.0f;
	private float ringStrokeWidth = 3.0f;

	private float baseRadius;
	private float ringRadius = 0.0f;
	private float innerRadius = 0.0f;

	private RectF arcBounds;
	ValueAnimator animator;

	public LoadingCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public LoadingCircle(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		strokeWidth = getResources().getDimension(R.dimen.clear_strokeWidth);
		// The stroke is 1.5 times the clear_strokeWidth dimension.
		strokeWidth = strokeWidth / 2 * 3;
		ringStrokeWidth = getResources().getDimension(R.dimen.clear_circle_strokeWidth);
		textSize = getResources().getDimension(R.dimen.clear_textSize);
		// The launcher's text-scale setting scales the label.
		textSize = textSize * SettingsProvider.AppSettings.getTextScale(context);
		paint.setTextSize(textSize);
		// The paint keeps the full size; the halved value is used in onDraw as the baseline offset
		// below the center.
		textSize = textSize / 2;
		animator = ValueAnimator.ofFloat(0.0f, 270.0f);
		animator.addUpdateListener(new CircleUpdateListener2(this));
		animator.setInterpolator(new LinearInterpolator());
	}

	public final void resetAnimation() {
		animStartAngle = sweepAngle;
		// Cancelling a running animation also notifies its end listeners, including those added
		// through addAnimatorListener.
		animator.cancel();
		// Example: an arc at 270 degrees animates down to 0 over 500 ms.
		animator.setFloatValues(animStartAngle, 0);
		animator.setDuration(500);
		animator.start();
	}

	public final void setSweepAngle(final float sAngle) {
		sweepAngle = sAngle;
		invalidate();
	}

	public final void addAnimatorListener(final Animator.AnimatorListener listener) {
		animator.addListener(listener);
	}

	@Override
	protected void onDraw(final Canvas canvas) {

		paint.setColor(0xEEFFFFFF);
		paint.setStyle(Style.FILL_AND_STROKE);
		canvas.drawCircle(centerX, centerY, ringRadius, paint);

		// progress
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		// Three colors by threshold: one for 280 degrees and up, one from 180 up to 280, and one
		// below 180.
		if (sweepAngle >= 280) {
			paint.setColor(0xFFFF7366);
		} else if (sweepAngle >= 180) {
			paint.setColor(0xFFFFa800);
		} else {
			paint.setColor(0xFF31BF00);
		}
		canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);

		// text
		paint.setStrokeWidth(0.0f);
		// The cast applies before the multiply, so 270 degrees shows 75%.
		int per = (int) sweepAngle * 10 / 36;
		String text = per + "%";
		textHalfWidth = paint.measureText(text) / 2;
		canvas.drawText(text,
				centerX - textHalfWidth,
				centerY + textSize - context.getResources().getDimensionPixelOffset(R.dimen.widget_row_divider) / 2, paint);
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		// The radius comes from the smaller half-dimension, minus the left padding only.
		baseRadius = Math.min(w / 2, h / 2) - this.getPaddingLeft();
		ringRadius = baseRadius;
		innerRadius = ringRadius - ringStrokeWidth - strokeWidth;

		centerX = getMeasuredWidth() / 2;
		centerY = getMeasuredHeight() / 2;

		// The bounds are inset by half of each stroke width, so the progress stroke stays inside
		// the view.
		arcBounds = new RectF(this.getPaddingLeft() + ringStrokeWidth / 2.0f + strokeWidth / 2.0f,
				this.getPaddingTop() + ringStrokeWidth / 2.0f + strokeWidth / 2.0f,
				w - this.getPaddingRight() - ringStrokeWidth / 2.0f - strokeWidth / 2.0f,
				h - this.getPaddingBottom() - ringStrokeWidth / 2.0f - strokeWidth / 2.0f);
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
