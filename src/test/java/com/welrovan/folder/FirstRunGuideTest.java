package com.welrovan.folder;

import static com.welrovan.folder.ModelTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.ol.launcher.util.HelpActivity;
import com.welrovan.ol.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** The first run's terms and drawer guide, over the Launcher's home screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunGuideTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    @Test
    public void finishingTheGuideStoresTheThreeChoices() {
        Launcher launcher = start();
        View terms = launcher.loadingTerms;
        assertEquals(View.VISIBLE, terms.getVisibility());
        assertEquals(View.GONE, launcher.getDragLayer().getVisibility());

        click(terms, R.id.the_first_next);
        assertEquals(View.VISIBLE, terms.findViewById(R.id.the_second_guide).getVisibility());
        click(terms, R.id.second_right_select);
        click(terms, R.id.the_second_next);
        click(terms, R.id.third_right_select);
        click(terms, R.id.the_third_next);
        click(terms, R.id.fourth_right_select);
        click(terms, R.id.the_fourth_next);

        assertEquals("Horizontal", AppSettings.getDrawerStyle(context));
        assertEquals("Dark", AppSettings.getDrawerColor(context));
        assertEquals("Circle", AppSettings.getDrawerAnimation(context));
        assertFalse(AppSettings.isShowLoadingTerms(context));
        assertEquals(View.GONE, terms.getVisibility());
        assertEquals(View.VISIBLE, launcher.getDragLayer().getVisibility());
        // Changed drawer choices take effect in a restarted process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void theGuidesDrawerChoicesReachTheDrawer() {
        View terms = start().loadingTerms;
        click(terms, R.id.the_first_next);
        click(terms, R.id.second_left_select);
        click(terms, R.id.the_second_next);
        click(terms, R.id.third_right_select);
        click(terms, R.id.the_third_next);
        click(terms, R.id.the_fourth_next);
        // What the drawer and its settings read: its style and its background colour.
        assertEquals("N Style", AppSettings.getDrawerOrientation(context));
        assertEquals(0xf0212121, AppSettings.getDrawerBgColor(context));
    }

    @Test
    public void termsLinkOpensHelpAndGoAcceptsTheDefaults() {
        String style = AppSettings.getDrawerStyle(context);
        Launcher launcher = start();
        TextView detail = (TextView) launcher.loadingTerms.findViewById(R.id.terms_detail);
        Spanned text = (Spanned) detail.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(detail);
        Intent help = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(206, help.getIntExtra("switch_webview_select", 0));

        View go = launcher.loadingTerms.findViewById(R.id.terms_go);
        go.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, launcher.loadingTerms.getVisibility());
        assertFalse(AppSettings.isShowLoadingTerms(context));
        assertEquals(style, AppSettings.getDrawerStyle(context));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}
