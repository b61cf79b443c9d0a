package com.example.search;

import static com.example.search.SearchTestSupport.installApp;
import static com.example.search.SearchTestSupport.openFromLauncher;
import static com.example.search.SearchTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.search.model.WebItem;
import com.example.search.util.DataParser;
import com.example.search.util.FileUtils;
import com.ol.launcher.locker.UnlockPatternActivity;
import com.welrovan.folder.Launcher;
import com.welrovan.folder.SettingsTestSupport;
import com.welrovan.ol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static List<String> cardTags(SearchActivity activity) {
        ViewGroup cards = (ViewGroup) activity.findViewById(R.id.card_container);
        List<String> tags = new ArrayList<>();
        for (int i = 1; i < cards.getChildCount(); i++) {
            tags.add((String) cards.getChildAt(i).getTag());
        }
        return tags;
    }

    private static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void opensWithDateSentenceAndCardsInSavedOrder() throws Exception {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        app.getSharedPreferences("card", Context.MODE_PRIVATE).edit().putString("v1", "card|3|News|V")
                .putString("v2", "card|1|Hot words|V").putString("v3", "card|0|History|G")
                .putString("v4", "card|2|Top sites|V").commit();
        final SearchActivity activity = openFromLauncher(true);

        assertEquals(new SimpleDateFormat("dd").format(new Date()), ((TextView) activity.findViewById(R.id.day_text)).getText());
        assertEquals(new SimpleDateFormat("MMM").format(new Date()),
                ((TextView) activity.findViewById(R.id.month_text)).getText().toString().split("\n")[0]);
        assertEquals(java.util.Arrays.asList("news", "hot_words", "top_sites", "extra", "footer"), cardTags(activity));
        final TextView sentence = (TextView) activity.findViewById(R.id.sentence_text);
        waitFor(() -> !sentence.getText().toString().equals("Have a good day."));
        String sentences = new String(Files.readAllBytes(new File("stubs/loopback/content/sentences.txt").toPath()), "UTF-8");
        assertTrue(sentences.contains("\n" + sentence.getText() + "\n"));
    }

    @Test
    public void refusedStoragePermissionSaysSoAndLoadsNothing() throws Exception {
        SearchActivity activity = openFromLauncher(false);
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{-1, -1});

        assertEquals("Please allow permission for search!", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("", FileUtils.readFile("OneWord.txt"));
        assertEquals(0, count(activity, R.id.hot_words_list));
        assertEquals(0, count(activity, R.id.news_list));
    }

    @Test
    public void typedQueryShowsMatchingAppsAndTapStartsOne() throws Exception {
        installApp("com.maps", "Google Maps");
        installApp("com.notes", "Notes");
        SearchActivity activity = openFromLauncher(true);
        EditText input = (EditText) activity.findViewById(R.id.search_input);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.suggestion_list);
        View panel = activity.findViewById(R.id.suggestion_panel);

        input.setText("goo ma");
        SearchTestSupport.layout();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertEquals("com.maps", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        input.setText("");
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aSuggestedAppThatNeedsThePatternStartsOnlyOnTheRightPattern() throws Exception {
        installApp("com.gmail", "Gmail");
        SettingsTestSupport.lockApp(Robolectric.buildActivity(Launcher.class).setup().get(), "0125", "Gmail");
        SearchActivity activity = openFromLauncher(true);
        ((EditText) activity.findViewById(R.id.search_input)).setText("gm");
        SearchTestSupport.layout();
        ((RecyclerView) activity.findViewById(R.id.suggestion_list)).getChildAt(0).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnlockPatternActivity.class.getName(), ask.getComponent().getClassName());
        UnlockPatternActivity unlock = Robolectric.buildActivity(UnlockPatternActivity.class, ask).setup().get();
        unlock.onPatternDetected("0123");
        assertFalse(unlock.isFinishing());
        unlock.onPatternDetected("0125");
        shadowOf(activity).receiveResult(ask, shadowOf(unlock).getResultCode(), null);
        assertEquals("com.gmail", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aHiddenAppSuggestedWhileHiddenAppsAreLockedStartsOnlyOnTheRightPattern() throws Exception {
        installApp("com.gmail", "Gmail");
        SettingsTestSupport.lockHiddenApp(Robolectric.buildActivity(Launcher.class).setup().get(), "0125", "Gmail");
        SearchActivity activity = openFromLauncher(true);
        ((EditText) activity.findViewById(R.id.search_input)).setText("gm");
        SearchTestSupport.layout();
        ((RecyclerView) activity.findViewById(R.id.suggestion_list)).getChildAt(0).performClick();
        SettingsTestSupport.answerPattern(activity, "0125");
        assertEquals("com.gmail", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void matchesAppsByWordsSpellingAndInitials() throws Exception {
        installApp("com.maps", "Google Maps");
        installApp("com.chat", "\u5fae\u4fe1");
        installApp("com.cafe", "Caf\u00e9 Bazaar");
        SearchActivity activity = openFromLauncher(true);
        EditText input = (EditText) activity.findViewById(R.id.search_input);
        String[][] cases = {{"maps", "Google Maps"}, {"gm", "Google Maps"}, {"googlem", "Google Maps"},
                {"weixin", "\u5fae\u4fe1"}, {"wx", "\u5fae\u4fe1"}, {"xin", "\u5fae\u4fe1"}, {"cafe b", "Caf\u00e9 Bazaar"}};
        for (String[] c : cases) {
            input.setText(c[0]);
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.suggestion_list);
            SearchTestSupport.layout();
            assertEquals(c[0], 1, list.getAdapter().getItemCount());
            assertEquals(c[0], c[1], ((TextView) list.getChildAt(0).findViewById(R.id.app_title)).getText().toString());
        }
        input.setText("zq");
        assertEquals(View.GONE, activity.findViewById(R.id.suggestion_panel).getVisibility());
    }

    @Test
    public void submitOpensChosenEngineAndSwitchSavesIt() throws Exception {
        SearchActivity activity = openFromLauncher(true);
        ((EditText) activity.findViewById(R.id.search_input)).setText("red cats");
        activity.findViewById(R.id.mic_image).performClick();
        assertEquals("http://www.google.com/search?q=red%20cats",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.voice_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.engine_switch).getVisibility());
        ((RadioGroup) activity.findViewById(R.id.engine_group)).check(R.id.engine_bing);
        activity.findViewById(R.id.clear_image).performClick();
        assertEquals("http://bing.com/search?q=red%20cats", shadowOf(activity).getNextStartedActivity().getDataString());

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(R.id.engine_bing, ((RadioGroup) again.findViewById(R.id.engine_group)).getCheckedRadioButtonId());
    }

    @Test
    public void cardsFetchCacheAndShowContentAndRefreshShowsNextSix() throws Exception {
        final SearchActivity activity = openFromLauncher(true);
        waitFor(() -> count(activity, R.id.hot_words_list) == 6 && count(activity, R.id.news_list) > 0
                && count(activity, R.id.top_sites_list) > 0);

        List all = DataParser.parseHotWords(FileUtils.readFile("HotWord.txt"));
        assertEquals(13, all.size());
        assertEquals(6, DataParser.parseNews(FileUtils.readFile("News.txt"), "us").size());
        assertEquals(6, count(activity, R.id.news_list));
        assertEquals(8, DataParser.parseTopSites(FileUtils.readFile("TopSites.txt")).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_sites_container).getVisibility());

        activity.findViewById(R.id.hot_words_refresh).performClick();
        for (int i = 0; i < 6; i++) {
            assertEquals(((WebItem) all.get(6 + i)).title, ((WebItem) activity.visibleHotWords.get(i)).title);
        }
        // Past the end (13 words) the list is shuffled; no batch holds a word twice.
        for (int refresh = 0; refresh < 12; refresh++) {
            activity.findViewById(R.id.hot_words_refresh).performClick();
            java.util.Set<String> batch = new java.util.HashSet<>();
            for (Object word : activity.visibleHotWords) {
                batch.add(((WebItem) word).title);
            }
            assertEquals(6, batch.size());
        }
    }

    @Test
    @Config(qualifiers = "en-rZZ")
    public void failedFetchShowsCachedCopyOrFallback() throws Exception {
        FileUtils.writeFile("HotWord.txt", "{\"country\":\"zz\",\"hotwords\":[{\"word\":\"old word\",\"url\":\"u\"}]}");
        final SearchActivity activity = openFromLauncher(true);
        final View newsIcon = activity.findViewById(R.id.news_loading_icon);
        waitFor(() -> count(activity, R.id.hot_words_list) == 1 && !activity.newsSpinAnimator.isRunning());

        assertEquals("old word", ((WebItem) activity.visibleHotWords.get(0)).title);
        assertEquals(0, count(activity, R.id.news_list));
        assertEquals(View.VISIBLE, newsIcon.getVisibility());
    }

    @Test
    public void cardManagerReordersAndHidesCardsAndTheOrderIsKept() throws Exception {
        SearchActivity activity = openFromLauncher(true);
        activity.findViewById(R.id.card_manage).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        CardManager manager = Robolectric.buildActivity(CardManager.class, sent).setup().get();
        ViewGroup rows = (ViewGroup) manager.findViewById(R.id.card_manager_list);
        rows.getChildAt(0).findViewById(R.id.card_down).performClick();
        ((CheckBox) rows.getChildAt(2).findViewById(R.id.card_shown)).performClick();

        shadowOf(activity).receiveResult(sent, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        List<String> expected = java.util.Arrays.asList("hot_words", "history", "news", "extra", "footer");
        assertEquals(expected, cardTags(activity));
        assertEquals(expected, cardTags(Robolectric.buildActivity(SearchActivity.class).setup().get()));
    }

    @Test
    public void parserKeepsTheCountrysNewsAndGivesEmptyForOtherText() throws Exception {
        String news = "{\"country\":\"gb\",\"news\":[{\"title\":\"t\",\"url\":\"u\"}]}";
        assertEquals(1, DataParser.parseNews(news, "gb").size());
        assertEquals(0, DataParser.parseNews(news, "us").size());
        assertEquals(0, DataParser.parseHotWords("not json").size());
        assertEquals(0, DataParser.parseTopSites("{\"sites\":3}").size());
        assertEquals("", DataParser.parseSentence("").getSentence());
    }
}
