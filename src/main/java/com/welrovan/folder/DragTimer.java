package com.welrovan.folder;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A one-shot alarm on the main thread: setAlarm(ms) tells the listener once the time has passed,
 * unless cancelAlarm comes first. Setting it again moves the time.
 */
final class DragTimer implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AlarmListener listener;
    private long alarmTime;
    private boolean pending;

    void setOnAlarmListener(AlarmListener listener) {
        this.listener = listener;
    }

    void setAlarm(long millis) {
        handler.removeCallbacks(this);
        alarmTime = SystemClock.uptimeMillis() + millis;
        pending = true;
        handler.postAtTime(this, alarmTime);
    }

    void cancelAlarm() {
        handler.removeCallbacks(this);
        pending = false;
    }

    boolean alarmPending() {
        return pending;
    }

    @Override
    public void run() {
        pending = false;
        if (listener != null) {
            listener.onAlarm(this);
        }
    }
}
