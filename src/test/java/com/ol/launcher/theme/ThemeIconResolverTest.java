package com.ol.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.ol.launcher.setting.SettingsProvider.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeIconResolverTest {
    /** A built-in theme's appfilter: its icons, back, mask and scale; the default apps get the theme's own icons. */
    @Test
    public void loadsTheAppfilterAndFillsTheDefaultApps() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ThemeIconResolver resolver = new ThemeIconResolver(true);
        resolver.setTheme(context, "com.ol.launcher.androidL");
        assertEquals("n_theme_phone", resolver.getDrawableName("ComponentInfo{com.android.dialer/com.android.dialer.DialtactsActivity}"));
        assertEquals(0.85f, resolver.getScale(), 0.001f);
        assertNotNull(resolver.getRandomBackIcon("com.example"));
        assertNotNull(resolver.getMaskIcon());
        assertNull(resolver.getRandomUponIcon("com.example"));

        AppSettings.putString(context, "pref_phone_component", "com.android.dialer;com.android.dialer.DialtactsActivity");
        AppSettings.putString(context, "pref_contacts_component", "com.example.people;com.example.people.Main");
        AppSettings.putString(context, "pref_sms_component", "com.android.mms;com.android.mms.ui.ConversationList");
        AppSettings.putString(context, "pref_browser_component", "com.android.chrome;com.google.android.apps.chrome.Main");
        resolver.fillDefaultComponents();
        assertEquals("n_theme_contacts", resolver.getDrawableName("ComponentInfo{com.example.people/com.example.people.Main}"));
        assertEquals("n_theme_sms", resolver.getDrawableName("ComponentInfo{com.android.mms/com.android.mms.ui.ConversationList}"));
        assertEquals("n_theme_phone", resolver.getDrawableName("ComponentInfo{com.android.dialer/com.android.dialer.DialtactsActivity}"));
    }

    /** A composed icon takes the back's size; the back is used up. */
    @Test
    public void composesOnTheBack() {
        Bitmap back = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        Bitmap icon = ThemeIconResolver.composeIcon(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888), back, null,
                Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888), 0.8f);
        assertEquals(48, icon.getWidth());
        assertTrue(back.isRecycled());
    }
}
