package com.welrovan.folder;

import static com.welrovan.folder.ModelTestSupport.installApp;
import static com.welrovan.folder.SettingsTestSupport.click;
import static com.welrovan.folder.SettingsTestSupport.confirm;
import static com.welrovan.folder.SettingsTestSupport.pickRow;
import static com.welrovan.folder.SettingsTestSupport.startNext;
import static com.welrovan.folder.ModelTestSupport.sendPackageBroadcast;
import static com.welrovan.folder.ModelTestSupport.settle;
import static com.welrovan.folder.ModelTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.batmobi.Ad;
import com.charging.model.ChargingChecker;
import com.charging.model.MobiOfferService;
import com.charging.model.OfferItem;
import com.facebook.ads.x;
import com.lib.facebookad.FacebookAdManager;
import com.ol.ad.AdAppRecommendActivity;
import com.ol.ad.AdItemInfo;
import com.ol.ad.AdRecommendLoader;
import com.ol.ad.FbAdManager;
import com.ol.ad.ProFeatureStore;
import com.ol.async.InstallStatsDb;
import com.liblauncher.adcolonylib.AdColonyRewardActivity;
import com.welrovan.ol.R;

import java.util.ArrayList;
import java.util.List;

import loopback.LoopbackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The ad jobs from the Launcher's start: recommendation screen, offer clicks, install stats, ad slots. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private final Application context = RuntimeEnvironment.getApplication();

    private static String offer(String pkg, String title, int type, int id, String clickUrl) {
        return "{\"pkg\":\"" + pkg + "\",\"title\":\"" + title + "\",\"desc\":\"About " + title + "\",\"type\":" + type
                + ",\"id\":" + id + ",\"click_url\":\"" + clickUrl + "\"}";
    }

    /** Opens the recommendation screen for a feature and returns the list of its page. */
    private ListView openScreen(String featureKey, int page) {
        AdAppRecommendActivity.start(context, featureKey);
        Intent opened = shadowOf(context).getNextStartedActivity();
        AdAppRecommendActivity screen = Robolectric.buildActivity(AdAppRecommendActivity.class, opened).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.recommend_pager);
        return (ListView) pager.getChildAt(page).findViewById(R.id.recommend_list);
    }

    private static List<String> events() {
        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void theScreenListsTheHeldOffersNotInstalledAndArmsTheFeatureWithoutUnlockingIt() {
        start();
        installApp(context, "com.offer.owned", "Owned", false);
        MobiOfferService.putOfferJson(context, "[" + offer("com.offer.one", "One", 0, 1, "market://details?id=com.offer.one")
                + "," + offer("com.offer.owned", "Owned", 0, 2, "market://details?id=com.offer.owned") + "]");

        ListView picks = openScreen("pref_super_folder", 0);
        assertEquals(1, picks.getAdapter().getCount());
        View row = picks.getChildAt(0);
        assertEquals("One", ((TextView) row.findViewById(R.id.titleId)).getText().toString());
        assertEquals("About One", ((TextView) row.findViewById(R.id.summaryId)).getText().toString());

        assertEquals("pref_super_folder", context.getSharedPreferences("pro_feature", 0).getString("saving_unlock_key", ""));
        assertFalse(ProFeatureStore.isUnlocked(context, "pref_super_folder"));
    }

    @Test
    public void aTappedOfferIsRecordedFollowedToTheMarketAndReportedWhenInstalled() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Launcher launcher = start();
        String click = "http://127.0.0.1:" + LoopbackServer.start() + "/ad.example.com/click?pkg=com.offer.six&hops=2";
        MobiOfferService.putOfferJson(context, "[" + offer("com.offer.six", "Six", 6, 6, click) + "]");

        ListView picks = openScreen("pref_drawer_folders", 0);
        View row = picks.getChildAt(0);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.offer.six", shadowOf(context).getNextStartedActivity().getDataString());

        installApp(context, "com.offer.six", "Six", false);
        sendPackageBroadcast(context, Intent.ACTION_PACKAGE_ADDED, "com.offer.six");
        settle(launcher);
        assertTrue(events().contains("installed_ad_from_apppick"));
        assertTrue(events().contains("installed_ad_from_apppick_para_v2 {type=com.offer.six}"));
        assertEquals(-1, InstallStatsDb.getInstance(context).popInstallType("com.offer.six"));
    }

    @Test
    public void drawerAdSlotsStayEmptyUntilAnAdIsPutIn() throws Exception {
        start();
        assertTrue(AdRecommendLoader.loadRecommendations(context).isEmpty());
        assertTrue(FbAdManager.fetchAds(context).isEmpty());

        LoopbackServer.start();
        OfferItem offer = new OfferItem();
        offer.packageName = "com.offer.bat";
        offer.title = "Bat";
        offer.iconUrl = "http://ad.example.com/icon?pkg=com.offer.bat";
        ChargingChecker.getInstance(context).getOffers(false).add(offer);
        FacebookAdManager.getInstance(context).getAdsManager().add(
                new x("Native", "http://ad.example.com/icon?pkg=com.offer.native", "http://ad.example.com/click?pkg=n", "n"));

        List<DrawerAdItem> offers = new ArrayList<DrawerAdItem>();
        List<DrawerAdItem> natives = new ArrayList<DrawerAdItem>();
        // An ad is kept once its icon is in the image loader's memory, so the first calls may give none.
        for (int i = 0; i < 100 && (offers.isEmpty() || natives.isEmpty()); i++) {
            offers = AdRecommendLoader.loadRecommendations(context);
            natives = FbAdManager.fetchAds(context);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, offers.size());
        assertEquals("Bat", offers.get(0).title);
        assertEquals(105, offers.get(0).adType);
        assertEquals(1, natives.size());
        assertEquals(102, natives.get(0).adType);
    }

    private String nextStarted() {
        return shadowOf(context).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aLockedPrimeRowOffersItsRoutesAndOpensOnlyAfterTwoOfferInstalls() {
        Launcher launcher = start();
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        click(setting, "pref_drawer_settings");
        DrawerPrefActivity drawer = startNext(setting, DrawerPrefActivity.class);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String cube = "pref_drawer_transition_effectCube";

        click(drawer, "pref_drawer_transition_effect");
        int shown = ShadowDialog.getShownDialogs().size();
        pickRow(1);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        SharedPreferences remoteConfig = context.getSharedPreferences("charging_version_name", 0);
        remoteConfig.edit().putBoolean("video_pro_version", true).commit();
        pickRow(1);
        confirm();
        assertEquals(AdColonyRewardActivity.class.getName(), nextStarted());
        Robolectric.buildActivity(AdColonyRewardActivity.class).setup();
        assertFalse(ProFeatureStore.isUnlocked(context, cube));
        assertEquals("Slide", settings.getString("pref_drawer_transition_effect", "Slide"));

        remoteConfig.edit().putBoolean("video_pro_version", false).putBoolean("pro_version", true).commit();
        MobiOfferService.putOfferJson(context, "[" + offer("com.offer.a", "A", 0, 1, "market://details?id=com.offer.a")
                + "," + offer("com.offer.b", "B", 0, 2, "market://details?id=com.offer.b") + "]");
        click(drawer, "pref_drawer_transition_effect");
        pickRow(1);
        confirm();
        assertEquals(AdAppRecommendActivity.class.getName(), nextStarted());
        installApp(context, "com.offer.a", "A", false);
        sendPackageBroadcast(context, Intent.ACTION_PACKAGE_ADDED, "com.offer.a");
        settle(launcher);
        assertFalse(ProFeatureStore.isUnlocked(context, cube));
        assertNotEquals(context.getString(R.string.pro_feature_unlocked), ShadowToast.getTextOfLatestToast());
        installApp(context, "com.offer.b", "B", false);
        sendPackageBroadcast(context, Intent.ACTION_PACKAGE_ADDED, "com.offer.b");
        settle(launcher);
        assertTrue(ProFeatureStore.isUnlocked(context, cube));
        assertEquals(context.getString(R.string.pro_feature_unlocked), ShadowToast.getTextOfLatestToast());

        click(drawer, "pref_drawer_transition_effect");
        pickRow(1);
        assertEquals("Cube", settings.getString("pref_drawer_transition_effect", "Slide"));
    }

    @Test
    public void aFolderAdTileShowsItsIconWhenTheIconArrivesAfterTheTile() {
        Launcher launcher = start();
        BubbleTextView tile = (BubbleTextView) LayoutInflater.from(launcher).inflate(R.layout.application, null);
        AdItemInfo ad = new AdItemInfo();
        ad.registerAdView(tile);
        assertNull(tile.getCompoundDrawables()[1]);
        ad.a(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        assertNotNull(tile.getCompoundDrawables()[1]);
    }

    @Test
    public void aGameFolderShowsOnlyTheAdsPutInAndATappedOneIsReportedOnceInstalled() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Folder empty = FolderTestSupport.open(FolderTestSupport.startWithFolder(true, "Games"));
        assertEquals(0, ((CellLayout) empty.findViewById(R.id.folder_ad_content)).getShortcutsAndWidgets().getChildCount());

        ChargingChecker.getInstance(context).getGameFolderAd()
                .add(new Ad("Space Race", null, "http://ad.example.com/click?pkg=com.ad.race", "com.ad.race"));
        Launcher launcher = FolderTestSupport.restart();
        Folder folder = FolderTestSupport.open(launcher);
        ((CellLayout) folder.findViewById(R.id.folder_ad_content)).getShortcutsAndWidgets().getChildAt(0).performClick();
        assertTrue(events().contains("click_game_boost_click_ads"));

        installApp(context, "com.ad.race", "Space Race", true);
        sendPackageBroadcast(context, Intent.ACTION_PACKAGE_ADDED, "com.ad.race");
        settle(launcher);
        assertTrue(events().contains("installed_ad_from_gamefolder_para_v2 {type=com.ad.race}"));
    }
}
