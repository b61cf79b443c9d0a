package com.ol.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.charging.model.MobiOfferService;

import loopback.LoopbackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedirectResolverTest {
    private static final String UA = "test-agent";

    @Test
    public void followsAbsoluteAndRelativeLocationsAndPageLinksToTheMarket() throws Exception {
        String base = "http://127.0.0.1:" + LoopbackServer.start() + "/ad.example.com";
        assertEquals("market://details?id=com.offer.a", RedirectResolver.resolveUrl(base + "/click?pkg=com.offer.a&hops=3", UA));
        assertEquals("market://details?id=com.offer.b", RedirectResolver.resolveUrl(base + "/page?pkg=com.offer.b&hops=2", UA));
        assertEquals("https://play.google.com/store/apps/details?id=c",
                RedirectResolver.resolveUrl("https://play.google.com/store/apps/details?id=c", UA));
    }

    @Test
    public void deadLinksExpiredPagesAndRegionBlocksGiveTheFailureValues() throws Exception {
        String base = "http://127.0.0.1:" + LoopbackServer.start() + "/ad.example.com";
        assertNull(RedirectResolver.resolveUrl(base + "/gone?pkg=com.offer.a", UA));
        assertNull(RedirectResolver.resolveUrlWithFallback(base + "/gone?pkg=com.offer.a", UA));
        assertEquals("302_failed_with_page_Offer com.offer.a has expired",
                RedirectResolver.resolveUrlWithFallback(base + "/expired?pkg=com.offer.a", UA).trim());
        assertEquals("geo_fail", RedirectResolver.resolveUrlWithFallback(base + "/geo?region=GB", UA));
        assertEquals("GB", RuntimeEnvironment.getApplication().getSharedPreferences("mobi_offer", 0).getString("region", null));
    }
}
