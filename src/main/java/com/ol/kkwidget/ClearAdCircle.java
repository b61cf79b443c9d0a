/*
 * Draws a grey full ring and a colored arc that starts at the top and spans sweepAngle degrees,
 * with the angle shown as a percentage in the center. ClearAdDialogActivity sets animationEnd and
 * restarts the linear animator; CircleUpdateListener feeds each value into setSweepAngle and
 * cancels at animationEnd. onSizeChanged computes the center and arcBounds, and onDraw depends on
 * both.
 */
package com.ol.kkwidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welrovan.ol.R;
import com.welrovan.folder.StyleResources;

public class ClearAdCircle extends View {

	private Paint paint;
	private float sweepAngle = 0.0f;
	private float progressOffset = 0.0f;
	
	private float centerX;
	private float centerY;
	
	private float strokeWidth = 20.0f;
	private float textHalfWidth = 0.0f;
	private float labelSize = 70.0f;
	private int textColor = 0xFF757575;
	private int textSizePx = 20;

	private float extraSpacing = 0.0f;
	private float outerRadius;
	private float ringRadius = 0.0f;
	private float innerRadius = 0.0f;
	private float margin = 0.0f;
	Rect textBounds = new Rect();
	private RectF arcBounds;
	/**
	 * Target angle; the update listener cancels the animator when the animated value equals it.
	 */
	float animationEnd = 0.0f;
	ValueAnimator animator ;

	public ClearAdCircle(Context context, AttributeSet attrs) {
		super(context, attrs); 
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		strokeWidth = getResources().getDimension(R.dimen.clear_strokeWidth);
		// The stroke is 1.5 times the clear_strokeWidth dimension.
		strokeWidth = strokeWidth /2 * 3;
		margin = getResources().getDimension(R.dimen.clear_circle_margin);
		labelSize = getResources().getDimension(R.dimen.clear_textSize);
		labelSize = labelSize * 3;
		// The paint starts at three times the clear_textSize dimension, but onDraw replaces that
		// with textSizePx before drawing text.
		paint.setTextSize(labelSize);
		labelSize = labelSize/4;
		// 动画
		animator = ValueAnimator.ofFloat(0.0f, 270.0f);
		// 添加监听函数。
		animator.addUpdateListener(new CircleUpdateListener(this));
		// 设置一条匀速的线性路线
		animator.setInterpolator(new LinearInterpolator());	
		// Index 0 of this attribute array is read as a pixel dimension, with 25 as the default;
		// the array must be recycled after reading.
		TypedArray styleAttrs = context.obtainStyledAttributes(attrs, StyleResources.clearAdCircle);

		textSizePx = styleAttrs.getDimensionPixelSize(0, 25);
		styleAttrs.recycle();
	}

	public final void setSweepAngle(float sAngle) {
		sweepAngle = sAngle;
		invalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		
		// ring
		paint.setColor(0x80CCCCCC);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		// An angle of -90 starts the arc at the top, and the arc runs clockwise.
		canvas.drawArc(arcBounds, -90, 360, false, paint);

		// progress
		if (this.sweepAngle >= 280) 
		{
			paint.setColor(0xFFFFE373);
		} 
		else if (this.sweepAngle >= 180) 
		{
			paint.setColor(0xFFFFE373);
		} 
		else 
		{
			paint.setColor(0xFF80ED56);
		}
		canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);

		// text
		paint.setColor(textColor);
		paint.setStrokeWidth(0.0f);
		paint.setTextSize(textSizePx);
		// The cast applies before the multiply. For example, 270.9 becomes 270, and 2700 / 36
		// gives 75; 360 gives 100.
		int per = (int)sweepAngle * 10 / 36;
		String text = per + "%";
		textHalfWidth = paint.measureText(text) / 2;
		// The bounds leave out the last character, the percent sign; their height centers the text
		// vertically.
		paint.getTextBounds(text, 0, text.length() - 1, textBounds);
		canvas.drawText(text,
				centerX - textHalfWidth,
				centerY + textBounds.height()/2,
				paint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		outerRadius = Math.min(w / 2, h / 2) - this.getPaddingLeft() - margin;
		ringRadius = outerRadius;
		innerRadius = ringRadius - extraSpacing - strokeWidth;

		centerX = getMeasuredWidth() / 2;
		centerY = getMeasuredHeight() / 2;

		// The bounds are inset by padding, margin and half the stroke so the stroke stays inside
		// the view. For example, w=200 with no padding, margin 10 and stroke 15 gives left 17.5
		// and right 182.5.
		arcBounds = new RectF(this.getPaddingLeft() + margin + extraSpacing / 2.0f + strokeWidth / 2.0f,
				this.getPaddingTop() + margin + extraSpacing / 2.0f + strokeWidth / 2.0f, w
						- this.getPaddingRight() - margin - extraSpacing / 2.0f - strokeWidth / 2.0f, h
						- this.getPaddingBottom() - margin - extraSpacing / 2.0f- strokeWidth / 2.0f);
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
