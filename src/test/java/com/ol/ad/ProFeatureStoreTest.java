package com.ol.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first commit's only unlock route needs an armed feature inside its 20-minute window. */
@RunWith(RobolectricTestRunner.class)
public class ProFeatureStoreTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void installsUnlockNothingWithoutAnArmedFeatureOrOnceItsWindowHasPassed() {
        assertFalse(ProFeatureStore.tryUnlockPackage(context, "com.offer.a"));
        assertFalse(ProFeatureStore.tryUnlockPackage(context, "com.offer.b"));

        AdAppRecommendActivity.start(context, "pref_drawer_folders");
        SharedPreferences store = context.getSharedPreferences("pro_feature", 0);
        store.edit().putLong("unlock_time", System.currentTimeMillis() - 1200001L).commit();
        assertFalse(ProFeatureStore.tryUnlockPackage(context, "com.offer.a"));
        assertFalse(ProFeatureStore.tryUnlockPackage(context, "com.offer.b"));
        assertEquals("", store.getString("saving_unlock_key", null));
        assertFalse(ProFeatureStore.isUnlocked(context, "pref_drawer_folders"));
    }
}
