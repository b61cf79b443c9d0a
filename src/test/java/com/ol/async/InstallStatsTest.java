package com.ol.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class InstallStatsTest {
    static List<String> events() {
        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void aRecordedInstallIsReportedWithItsTypeOnceAndDeleted() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Context context = RuntimeEnvironment.getApplication();
        InstallStatsDb db = InstallStatsDb.getInstance(context);
        db.recordInstall("com.offer.toolbox", 7);
        db.recordInstall("com.offer.toolbox", 7);

        db.reportInstallAsync("com.offer.toolbox");
        db.reportInstallAsync("com.offer.toolbox");

        assertEquals(3, events().size());
        assertTrue(events().contains("install_ad_app_number_minutes {type=0}"));
        assertTrue(events().contains("installed_ad_from_tool_box"));
        assertTrue(events().contains("installed_ad_from_tool_box_para_v2 {type=com.offer.toolbox}"));
        assertEquals(-1, db.popInstallType("com.offer.toolbox"));
    }
}
