package com.ol.launcher.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.ol.launcher.theme.store.config.AppPicksConfigService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import loopback.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class AppPicksTest {
    /** The app picks config is fetched and saved, with the icon of each pick. */
    @Test
    public void savesTheConfigAndTheIconsItNames() throws Exception {
        LoopbackServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AppPicksConfigService.requestUpdate(app, true);
        Intent request = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(AppPicksConfigService.class, request).create().handleIntent();
        assertTrue(AppPicksConfigService.readConfig().contains("\"pkg_name\":\"com.example.picks.notes\""));
        assertNotNull(BitmapFactory.decodeFile(AppPicksConfigService.getIconPath("com.example.picks.notes")));
        assertTrue(AppPicksConfigService.hasNewPicks(app));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.ol.launcher.ACTION_UPDATE_APP_PICKS", sent.get(sent.size() - 1).getAction());
    }
}
