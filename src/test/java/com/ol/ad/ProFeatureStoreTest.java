package com.ol.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first commit's only unlock route: an armed feature, then two offer installs within 20 minutes. */
@RunWith(RobolectricTestRunner.class)
public class ProFeatureStoreTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void anInstallUnlocksNothingUntilTheScreenArmedAFeatureAndTheSecondInstallCame() {
        assertFalse(ProFeatureStore.tryUnlockPackage(context, "com.offer.a"));
        AdAppRecommendActivity.start(context, "pref_super_folder");

        assertFalse(ProFeatureStore.tryUnlockPackage(context, "com.offer.a"));
        assertFalse(ProFeatureStore.isUnlocked(context, "pref_super_folder"));
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        assertEquals("com.ol.launcher.UNLOCK_SUC_INTENT", sent.get(sent.size() - 1).getAction());

        assertTrue(ProFeatureStore.tryUnlockPackage(context, "com.offer.b"));
        assertTrue(ProFeatureStore.isUnlocked(context, "pref_super_folder"));
        assertFalse(ProFeatureStore.isUnlocked(context, "pref_drawer_folders"));
    }

    @Test
    public void anArmedFeatureIsDroppedOnceTwentyMinutesHavePassed() {
        AdAppRecommendActivity.start(context, "pref_drawer_folders");
        SharedPreferences store = context.getSharedPreferences("pro_feature", 0);
        store.edit().putLong("unlock_time", System.currentTimeMillis() - 1200001L).commit();

        assertFalse(ProFeatureStore.tryUnlockPackage(context, "com.offer.a"));
        assertFalse(ProFeatureStore.tryUnlockPackage(context, "com.offer.b"));
        assertEquals("", store.getString("saving_unlock_key", null));
        assertFalse(ProFeatureStore.isUnlocked(context, "pref_drawer_folders"));
    }
}
