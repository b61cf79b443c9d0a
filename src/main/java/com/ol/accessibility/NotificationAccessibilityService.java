package com.ol.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the notifications each app posts, for the badges on the launcher's icons. Each change is
 * broadcast as {@link #ACTION_BADGE_CHANGED} with the package and its count.
 */
public class NotificationAccessibilityService extends AccessibilityService {
    public static final String ACTION_BADGE_CHANGED = "com.ol.launcher.ACTION_NOTIFICATION_BADGE_CHANGED";
    public static final String EXTRA_PACKAGE = "extra_badge_package";
    public static final String EXTRA_COUNT = "extra_badge_count";

    private static NotificationAccessibilityService running;
    private static final Map<String, Integer> counts = new HashMap<String, Integer>();

    /**
     * Turns the badges off: clears the counts and, when the service runs, stops it. The service
     * stays in the system's list until the user takes it out.
     */
    public static void disable(Context context) {
        synchronized (counts) {
            for (String pkg : counts.keySet()) {
                context.sendBroadcast(new Intent(ACTION_BADGE_CHANGED).setPackage(context.getPackageName())
                        .putExtra(EXTRA_PACKAGE, pkg).putExtra(EXTRA_COUNT, 0));
            }
            counts.clear();
        }
        if (running != null) {
            running.disableSelf();
        }
    }

    /** How many notifications the package has shown since the badges were turned on. */
    public static int getCount(String packageName) {
        synchronized (counts) {
            Integer count = counts.get(packageName);
            return count == null ? 0 : count;
        }
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        running = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED
                || !(event.getParcelableData() instanceof Notification) || event.getPackageName() == null) {
            return;
        }
        String pkg = event.getPackageName().toString();
        int count;
        synchronized (counts) {
            count = getCount(pkg) + 1;
            counts.put(pkg, count);
        }
        sendBroadcast(new Intent(ACTION_BADGE_CHANGED).setPackage(getPackageName())
                .putExtra(EXTRA_PACKAGE, pkg).putExtra(EXTRA_COUNT, count));
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        running = null;
        super.onDestroy();
    }
}
