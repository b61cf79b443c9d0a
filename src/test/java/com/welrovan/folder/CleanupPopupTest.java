package com.welrovan.folder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ol.kkwidget.ClearAdDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The memory clean-up popup: CleanupRunnable frees memory, LauncherService shows what was released. */
@RunWith(RobolectricTestRunner.class)
public class CleanupPopupTest {
    /** Runs the main looper until an activity has been started (AsyncTasks finish on their own threads). */
    static Intent awaitStartedActivity(Application app) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void cleanUpFreesMemoryAndShowsTheReleasedAmount() throws Exception {
        Launcher launcher = WidgetTestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = WidgetTestSupport.setMemory(app, 4096, 1024);
        WidgetTestSupport.runInBackground(am, "com.example.game");

        new CleanupRunnable(launcher).run();
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        // The system takes back the killed app's memory.
        WidgetTestSupport.setMemory(app, 4096, 1524);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LauncherService.class.getName(), service.getComponent().getClassName()); // started with the Launcher
        service = shadowOf(app).getNextStartedService();
        assertEquals(LauncherService.ACTION_CLEANUP_MEMORY, service.getAction());
        ServiceController<LauncherService> running = Robolectric.buildService(LauncherService.class, service).create();
        running.startCommand(0, 1);

        Intent dialog = awaitStartedActivity(app);
        assertEquals(ClearAdDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("Release memory 500MB", dialog.getStringExtra("message"));

        // Again at once: nothing more to release.
        new CleanupRunnable(launcher).run();
        running.withIntent(service).startCommand(0, 2);
        assertEquals("Your phone is in the best state", awaitStartedActivity(app).getStringExtra("message"));
    }
}
