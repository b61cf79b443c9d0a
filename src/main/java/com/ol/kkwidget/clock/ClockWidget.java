package com.ol.kkwidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.welrovan.folder.LauncherWidgetFrame;

import java.util.Calendar;

/**
 * Analog clock widget: a dial with hour and minute hands in the style picked on
 * ClockSettingActivity. It moves on TIME_TICK (and time or zone changes) while attached, takes a
 * new style on "action_clock_view_update", and a tap opens the clock app.
 */
public class ClockWidget extends LauncherWidgetFrame implements View.OnClickListener {
    /** Dial, tick and hand colours of the styles, in style order. */
    private static final int[] DIAL_COLORS = {0xFFFFFFFF, 0xFF263238, 0x00000000};
    private static final int[] HAND_COLORS = {0xFF212121, 0xFFFFFFFF, 0xFFFFFFFF};

    final Dial dial;
    int style;
    /** The time the hands show. */
    int hour;
    int minute;
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ClockSettingActivity.ACTION_CLOCK_VIEW_UPDATE.equals(intent.getAction())) {
                style = ClockSettingActivity.getStyle(context);
            }
            updateTime();
        }
    };

    public ClockWidget(Context context) {
        super(context);
        style = ClockSettingActivity.getStyle(context);
        dial = new Dial(context);
        dial.setOnClickListener(this);
        addView(dial, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updateTime();
    }

    void updateTime() {
        Calendar now = Calendar.getInstance();
        hour = now.get(Calendar.HOUR);
        minute = now.get(Calendar.MINUTE);
        dial.invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(ClockSettingActivity.ACTION_CLOCK_VIEW_UPDATE);
        getContext().registerReceiver(timeReceiver, filter);
        updateTime();
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(timeReceiver);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        Intent clock = ClockUtils.getClockIntent(getContext());
        if (clock != null) {
            getContext().startActivity(clock);
        }
    }

    /** The dial and its hands. */
    final class Dial extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Dial(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float r = Math.min(cx, cy) * 0.9f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(DIAL_COLORS[style]);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(HAND_COLORS[style]);
            paint.setStrokeCap(Paint.Cap.ROUND);
            if (style != ClockSettingActivity.STYLE_PLAIN) {
                paint.setStrokeWidth(r / 30);
                for (int i = 0; i < 12; i++) {
                    double a = Math.PI * i / 6;
                    canvas.drawLine(cx + (float) Math.sin(a) * r * 0.85f, cy - (float) Math.cos(a) * r * 0.85f,
                            cx + (float) Math.sin(a) * r * 0.95f, cy - (float) Math.cos(a) * r * 0.95f, paint);
                }
            }
            drawHand(canvas, cx, cy, r * 0.5f, r / 12, (hour + minute / 60f) * 30);
            drawHand(canvas, cx, cy, r * 0.75f, r / 18, minute * 6);
        }

        private void drawHand(Canvas canvas, float cx, float cy, float length, float width, float degrees) {
            double a = Math.toRadians(degrees);
            paint.setStrokeWidth(width);
            canvas.drawLine(cx, cy, cx + (float) Math.sin(a) * length, cy - (float) Math.cos(a) * length, paint);
        }
    }
}
