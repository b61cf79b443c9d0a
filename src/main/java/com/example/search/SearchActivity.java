/*
 * Drives a search home screen. onCreate finds the views, builds an ordered list of cards from
 * stored preferences and measures two layouts. It then loads a daily sentence, hot words, top
 * sites and news, each from a cached file or through an HttpHelper request whose callback gets the
 * response. Typed text is matched by afterTextChanged against the SearchItem list from SearchApp
 * to fill a suggestion list, and viewMode decides which panels updateViewMode shows. Clicks, back
 * presses and ripple clicks switch modes or start other activities whose results return through
 * onActivityResult, and the hot-word position is kept across sessions by onStop and onCreate.
 */
package com.example.search;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.a.a.aj;
import com.b.a.b;
import com.example.search.adapter.HistoryAdapter;
import com.example.search.adapter.HotWordAdapter;
import com.example.search.adapter.NewsAdapter;
import com.example.search.adapter.SuggestionAdapter;
import com.example.search.adapter.TopSitesAdapter;
import com.example.search.util.DataParser;
import com.example.search.util.FileUtils;
import com.example.search.util.HttpHelper;
import com.example.search.util.SpaceItemDecoration;
import com.example.search.model.SearchItem;
import com.example.search.model.SentenceBean;
import com.example.search.view.HomeScrollListener;
import com.example.search.view.HomeScrollView;
import com.example.search.view.OnRippleClickListener;
import com.example.search.view.RippleView;
import com.welrovan.folder.Launcher;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class SearchActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, TextWatcher, View.OnClickListener, OnRippleClickListener, HomeScrollListener {
	/**
	 * Splits on runs of whitespace, including Unicode space characters; the '|' inside the
	 * character class is literal, so a pipe also separates words.
	 */
	private static final Pattern WHITESPACE_SPLITTER = Pattern.compile("[\\s|\\p{javaSpaceChar}]+");
	private static final String LOG_TAG = SearchActivity.class.getSimpleName();

	private TextView moreNewsLink;
	ImageView sentenceImage;
	TextView sentenceText;

	private RecyclerView newsRecycler;
	NewsAdapter newsAdapter;
	/**
	 * Batch currently shown by hotWordsAdapter; showHotWords clears and refills this same list
	 * object, so the adapter built in onCreate keeps seeing it.
	 */
	List visibleHotWords = new ArrayList();
	/**
	 * Full pool of hot words, replaced when parsed from the cache file and shuffled in place
	 * whenever hotWordIndex runs past its end.
	 */
	List hotWords = new ArrayList();
	/**
	 * Replaced by the parsed cache file in loadContent and handed to topSitesAdapter with
	 * setItems.
	 */
	List topSites = new ArrayList();
	/**
	 * Replaced by the parsed news for the current country and handed to newsAdapter with setItems.
	 */
	List newsItems = new ArrayList();

	private EditText searchInput;
	ImageView voiceButton;
	ImageView backButton;
	private LinearLayout resultsPanel;
	private LinearLayout resultsContainer;
	private LinearLayout homeLayout;
	private LinearLayout measureLayout;
	private ImageView micImage;
	private View engineSwitchView;
	private EditText homeSearchBox;
	private ImageView clearImage;
	private View toolbarView;
	private View moreCard;
	
	private RecyclerView suggestionRecycler;
	private RecyclerView hotWordsRecycler;
	private RecyclerView topSitesRecycler;
	
	private HistoryAdapter historyAdapter;
	private HotWordAdapter hotWordsAdapter;
	TopSitesAdapter topSitesAdapter;
	
	private LinearLayout historyContainer;
	LinearLayout topSitesContainer;
	LinearLayout newsContainer;
	
	ImageView newsIcon;

	CheckBox notifyCheckBox;
	private RadioGroup engineGroup;
	private ImageButton refreshButton;
	/**
	 * Natural height of measureLayout, computed once in onCreate; heightDiff below is how much
	 * taller it is than homeLayout.
	 */
	private int fullHeight;
	private int heightDiff;
	private HomeScrollView homeScroll;
	private RippleView rippleView;
	
	private ConnectivityReceiver connectivityReceiver = null;
	private RecyclerView historyRecycler;
	LinearLayout cardsLayout;
	
	/**
	 * Candidates for suggestions; replaced by the SearchApp list in onCreate when the application
	 * is a SearchApp, otherwise it stays empty and nothing matches.
	 */
	private ArrayList searchItems = new ArrayList();
	private boolean connectedFlag = false;
	/**
	 * Holds the lower-cased country code under "country"; it is sent as request parameters for hot
	 * words and news and passed on to MoreNewsActivity.
	 */
	Bundle locationArgs;

	private LinearLayout dateBox;
	private TextView monthText;
	private TextView dayText;
	
	SharedPreferences prefs;
	boolean navigating = false;

	private boolean searchPending = false;
	/**
	 * Card descriptors of the form "card|index|name|flag" in display order; the list returned by
	 * CardManager replaces it.
	 */
	private ArrayList cards = new ArrayList();
	/**
	 * Card views indexed by the second field of each descriptor; the last entry is the footer,
	 * which refreshCards always appends after the listed cards.
	 */
	private ArrayList cardViews = new ArrayList();

	private boolean logLocal = false;
	/**
	 * Selects panels in updateViewMode: 1, 2 or 3, any other value changes nothing; it starts at
	 * 1.
	 */
	private int viewMode = 1;
	/**
	 * Next position in hotWords to read; saved as count_hotwords in onStop and restored in
	 * onCreate.
	 */
	private int hotWordIndex;
	Context context = this;

	ObjectAnimator newsSpinAnimator;

	private ObjectAnimator hotRotateAnimator;
	SearchApp appInstance;
	/** The suggested app that waits for its pattern (SuggestionAdapter). */
	public SearchItem lockedItem;

	@Override
	public final void onRippleClick(RippleView rippleView) {
		// Request code 1 sends the current card list and gets the edited one back in
		// onActivityResult; request 11 has no branch there, so its result is ignored.
		if (rippleView.getId() == ViewIds.card_manage) {
			Intent intent = new Intent(this, CardManager.class);
			intent.putStringArrayListExtra("list", cards);
			startActivityForResult(intent, 1);
			b.b(context, "search_homepage_cardmanage");
		}
		if (rippleView.getId() == ViewIds.more_news) {
			Intent intent = new Intent(getApplicationContext(), MoreNewsActivity.class);
			intent.putExtra(getPackageName() + ".country", this.locationArgs);
			startActivityForResult(intent, 11);
		}
	}

	// Rebuilds the card list; each entry is "card|index into cardViews|name|V", a "G" in the fourth field hides that card.
	private void refreshCards(ArrayList cards) {
		if (logLocal) {
			for (int i = 0; i < cards.size(); i++) {
				Log.e(LOG_TAG, "_____________" + ((String) cards.get(i)) + "\n");
			}
		}
		// Child 0 of the container is never removed by this loop, so whatever sits first stays
		// above the cards.
		for (int i = 1; i < resultsContainer.getChildCount(); i++) {
			resultsContainer.getChildAt(i).getTag();
			Log.e(LOG_TAG, "" + resultsContainer.getChildAt(i).getTag());
			resultsContainer.removeViewAt(i);
		}
		// A card flagged "G" is removed by comparing its view tag with each child's tag; any other
		// card is detached from its current parent first, because addView throws for a view that
		// already has one, and then appended, so the container follows list order. For
		// "card|3|News|G" the view at cardViews index 3 is taken out, while "card|3|News|V"
		// appends it.
		for (int i = 0; i < cards.size(); i++) {
			String[] cardName = ((String) cards.get(i)).split("\\|");
			if (cardName.length > 3 && cardName[3].equals("G")) {
				View cardView = ((View) cardViews.get(Integer.parseInt(cardName[1])));
				for (int j = 0; j < resultsContainer.getChildCount(); j++) {
					if (resultsContainer.getChildAt(j).getTag() != null && cardView.getTag().equals(resultsContainer
							.getChildAt(j).getTag())) {
						resultsContainer.removeViewAt(j);
					}
				}
			} else {
				View cardView = ((View) cardViews.get(Integer.parseInt(cardName[1])));
				if (cardView.getParent() != null) {
					((ViewGroup) cardView.getParent()).removeView(cardView);
				}
				resultsContainer.addView(cardView);
			}
		}
		// The footer, last in cardViews, is detached and appended again on every call so it stays
		// below every card.
		if ((((View) cardViews.get(cardViews.size() - 1))).getParent() != null) {
			((ViewGroup) (((View) cardViews.get(cardViews.size() - 1))).getParent()).removeView(((View) cardViews.get
					(cardViews.size() - 1)));
		}
		resultsContainer.addView(((View) cardViews.get(cardViews.size() - 1)));
	}

	private boolean hasStoragePermission() {
		// A result of 0 is PackageManager.PERMISSION_GRANTED; both storage permissions must be
		// held for true.
		boolean b1 = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0;
		boolean b2 = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
		return b1 && b2;
	}

	// Every query word must be a prefix of a word of the title, of its converted spelling, or of the spelling's initials.
	private static boolean matchesQuery(SearchItem item, String[] items) {
		// itemA is the converted spelling in lower case, itemC the same without spaces, itemD its
		// words and itemE the raw title's words; itemG collects the first letter of each itemD
		// word. For converted words "ab cd ef", itemC is "abcdef" and itemG is "ace".
		String itemA = com.kk.liblauncher.text.SpellingConverter.getInstance().convert(item.title.toString()).toLowerCase();
		String itemB = item.title.toString();
		String itemC = itemA.replace(" ", "");
		String[] itemD = WHITESPACE_SPLITTER.split(itemA.toLowerCase());
		String[] itemE = WHITESPACE_SPLITTER.split(itemB);
		StringBuilder itemF = new StringBuilder();

		int j;
		for (j = 0; j < itemD.length; ++j) {
			if (itemD[j].length() > 0) {
				itemF.append(itemD[j].substring(0, 1));
			}
		}

		String itemG = new String(itemF);
		String label;

		for (int i = 0; i < items.length; ++i) {
			label = itemC;
			boolean matched = false;

			int k;
			// Besides word prefixes, label is cut by each word's length in turn, so a query may
			// also start at a word boundary inside the joined spelling: with "ab cd ef" and query
			// "cdef", the first word fails, label becomes "cdef" and matches.
			for (j = 0; j < itemD.length; ++j) {
				if (itemD[j].startsWith(items[i])) {
					matched = true;
					break;
				}

				if (!matched) {
					k = itemD[j].length();
					if (k > 0 && k < label.length()) {
						label = label.substring(k, label.length());
						if (label.startsWith(items[i])) {
							matched = true;
						}
					}
				}
			}

			// The whole joined spelling and the initials are tried as prefixes too, so with "ab cd
			// ef" the query "ace" matches through itemG.
			if (matched == false && (itemC.startsWith(items[i]) || itemG.startsWith(items[i]))) {
				matched = true;
			}

			// Words of the unconverted title are checked as well, so a query prefix of a raw title
			// word matches even when the conversion does not.
			for (j = 0; j < itemE.length; ++j) {
				if (itemE[j].startsWith(items[i])) {
					matched = true;
					break;
				}
			}

			// A single unmatched query word rejects the item; an empty query array accepts every
			// item.
			if (matched == false) {
				return false;
			}
		}

		return true;
	}

	final void loadContent() {
		// The stored download day is compared with today's yyyy-MM-dd text, so the cached sentence
		// is shown only on the day it was stored; otherwise a fresh one is requested.
		String downTime = getSharedPreferences("engine_style", Context.MODE_PRIVATE).getString("downTime", "2017-01-01");
		String sentence = FileUtils.readFile("OneWord.txt");
		Date date = new Date(System.currentTimeMillis());
		String currentTime = (new SimpleDateFormat("yyyy-MM-dd")).format(date);
		boolean isToday = currentTime.equals(downTime);
		SentenceBean sentenceBean;
		if (isToday && !TextUtils.isEmpty(sentence)) {
			sentenceBean = DataParser.parseSentence(sentence);
			sentenceText.setText(sentenceBean.getSentence());
			aj.a(this).a(sentenceBean.getImageUrl()).a(DrawableIds.image_placeholder).a().b(DrawableIds.image_placeholder).a(sentenceImage);
		} else {
			try {
				// The cached sentence text goes to SentenceCallback together with the request; an
				// IOException is only printed.
				HttpHelper.fetch(this, new SentenceCallback(this, sentence), "https://203.0.113.10:8002/sentence/sentence.txt", new Bundle());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Hot words are skipped when locationArgs holds an empty country code.
		if (locationArgs == null || !TextUtils.isEmpty(this.locationArgs.getString("country"))) {
			String hotWord = FileUtils.readFile("HotWord.txt");
			// The cache file is used unless it is empty or FileUtils reports it outdated;
			// otherwise hot words are requested with locationArgs as parameters and
			// HotWordCallback handles the reply.
			if (!TextUtils.isEmpty(hotWord) && !FileUtils.isHotWordOutdated(this)) {
				hotWords = DataParser.parseHotWords(hotWord);
				showHotWords();
			} else {
				try {
					HttpHelper.fetch(this, new HotWordCallback(this), "https://203.0.113.10:8002/hotword/hotword.php", this
							.locationArgs);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		try {
			String topSitesText = FileUtils.readFile("TopSites.txt");
			// Top sites have no age check: any non-empty cache file is shown and the container
			// made visible, and only an empty one triggers a request.
			if (!TextUtils.isEmpty(topSitesText)) {
				topSitesContainer.setVisibility(View.VISIBLE);
				topSites = DataParser.parseTopSites(topSitesText);
				topSitesAdapter.setItems(topSites);
				topSitesAdapter.notifyDataSetChanged();
			} else {
				HttpHelper.fetch(this, new TopSitesCallback(this), "https://203.0.113.10:8002/hotsites/get_hotsites.php",
						new Bundle());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (this.locationArgs == null || !TextUtils.isEmpty(this.locationArgs.getString("country"))) {
			try {
				String newsText = FileUtils.readFile("News.txt");
				// Cached news is used when non-empty and not outdated, parsed for the country held
				// in locationArgs.
				if (!TextUtils.isEmpty(newsText) && !FileUtils.isNewsOutdated(this)) {
					newsItems.clear();
					newsItems = DataParser.parseNews(newsText, locationArgs.getString("country"));
					newsAdapter.setItems(newsItems);
					newsAdapter.notifyDataSetChanged();
				} else {
					try {
						// The loading icon is shown and its endless spin started before the news
						// request is sent.
						newsIcon.setVisibility(View.VISIBLE);
						newsSpinAnimator.start();
						HttpHelper.fetch(this, new NewsCallback(this), "https://203.0.113.10:8002/news/news.php",
								locationArgs);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				// Any failure while reading or parsing cached news falls back to showNewsFallback.
				showNewsFallback();
				e.printStackTrace();
			}
		}

	}

	// Shows the next six hot words (all of them when there are fewer), none twice: once the end of the
	// list is passed it is reshuffled and read from its start, skipping the words the batch holds.
	final void showHotWords()
	{
		if(hotWords.size() > 0)
		{
			// The refresh icon turns once on each call.
			hotRotateAnimator.start();
			visibleHotWords.clear();
			// The target is capped by the pool size, so with three words the loop stops after
			// three distinct picks. With 8 words and hotWordIndex 6, words 6 and 7 are taken, the
			// pool is shuffled and reading restarts at 0 until four more words not yet in the
			// batch are found.
			while(visibleHotWords.size() < Math.min(6, hotWords.size()))
			{
				// hotWordIndex may start past the end because it is restored from preferences;
				// this check reshuffles and restarts in that case too.
				if(hotWordIndex >= hotWords.size())
				{
					Collections.shuffle(hotWords);
					hotWordIndex = 0;
				}
				Object word = hotWords.get(hotWordIndex++);
				if(!visibleHotWords.contains(word))
				{
					visibleHotWords.add(word);
				}
			}
			hotWordsAdapter.notifyDataSetChanged();
		}
	}

	final void showNewsFallback() {
		// Posting ReloadRunnable with runOnUiThread lets this be called from a background thread.
		runOnUiThread(new ReloadRunnable(this));
	}

	private void restoreEngineChoice() {
		prefs = getSharedPreferences("engine_style", Context.MODE_PRIVATE);
		// A missing value counts as the default engine; a stored value matching none of the three
		// leaves the radio group as it is.
		if (prefs.getString("engine_style", "google").equals("google")) {
			engineGroup.check(ViewIds.engine_google);
		} else if (prefs.getString("engine_style", "google").equals("bing")) {
			engineGroup.check(ViewIds.engine_bing);
		} else if (prefs.getString("engine_style", "google").equals("yahoo")) {
			engineGroup.check(ViewIds.engine_yahoo);
		}
	}

	private void updateViewMode() {
		// Mode 1 fades the home scroll view in over 300 ms from transparent, shows the cards,
		// hides suggestions and the engine switch, and copies the typed query into the home search
		// box. Mode 2 hides the cards and suggestions and shows the engine switch. Mode 3 hides
		// the cards and engine switch but leaves the suggestion panel as afterTextChanged set it.
		switch (viewMode) {
			case 1:
				homeLayout.setVisibility(View.VISIBLE);
				homeScroll.setAlpha(0.0F);
				engineSwitchView.setVisibility(View.GONE);
				resultsPanel.setVisibility(View.GONE);
				ObjectAnimator animator = ObjectAnimator.ofFloat(homeScroll, ViewAnimator.ALPHA, homeScroll.getAlpha(), 1.0F);
				animator.setDuration((long) 300);
				animator.start();
				resultsContainer.setVisibility(View.VISIBLE);
				homeSearchBox.setText(searchInput.getText());
				break;
			case 2:
				resultsContainer.setVisibility(View.GONE);
				homeLayout.setVisibility(View.VISIBLE);
				engineSwitchView.setVisibility(View.VISIBLE);
				resultsPanel.setVisibility(View.GONE);
				break;
			case 3:
				resultsContainer.setVisibility(View.GONE);
				homeLayout.setVisibility(View.VISIBLE);
				engineSwitchView.setVisibility(View.GONE);
				break;
		}
	}

	public final void saveTimestamp(String key) {
		// Stores the current time as yyyy-MM-dd HH:mm:ss text under the given key in the default
		// preferences; commit writes synchronously.
		String format = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date(System.currentTimeMillis()));
		PreferenceManager.getDefaultSharedPreferences(this).edit().putString(key, format).commit();
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String editabletoString = editable.toString();
		// Empty text returns early without changing mode; onTextChanged hides the suggestion panel
		// in that case.
		if (!TextUtils.isEmpty(editabletoString)) {
			editabletoString = editabletoString.toLowerCase();
		} else {
			return;
		}

		// The lower-cased query is split into words, and every SearchItem for which matchesQuery
		// accepts all of them goes into a new SuggestionAdapter.
		String[] items = WHITESPACE_SPLITTER.split(editabletoString);
		ArrayList itemsList = new ArrayList();
		for (Object itemObject : searchItems) {
			SearchItem item = (SearchItem) itemObject;
			if (matchesQuery(item, items)) {
				itemsList.add(item);
			}
		}
		if (itemsList.size() > 0) {
			suggestionRecycler.setAdapter(new SuggestionAdapter(itemsList, context));
			resultsPanel.setVisibility(View.VISIBLE);
		} else {
			resultsPanel.setVisibility(View.GONE);
		}
		// Any non-empty text ends in mode 3, whether or not suggestions were found.
		viewMode = 3;
		updateViewMode();
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int a, int b, int c) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1:
				// A cancelled card manager keeps the current order; only RESULT_OK replaces cards
				// and rebuilds the container.
				if (resultCode == RESULT_OK) {
					cards = data.getStringArrayListExtra("list");
					refreshCards(cards);
				}
				break;
			case Launcher.REQUEST_UNLOCK_APP:
				// The waiting item is started only when the unlock succeeded, and it is cleared in
				// either case so a later result cannot start it again.
				if (resultCode == RESULT_OK && lockedItem != null) {
					SuggestionAdapter.start(this, lockedItem);
				}
				lockedItem = null;
				break;
			default:

		}
	}

	@Override
	public void onBackPressed() {
		// Back leaves the activity only in mode 1 with no suggestions showing; otherwise it
		// returns to mode 1.
		if (viewMode != 2 && viewMode != 3 && resultsPanel.getVisibility() != View.VISIBLE) {
			super.onBackPressed();
		} else {
			viewMode = 1;
			updateViewMode();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Reading the negated branches: the refresh frame shows a new hot-word batch; the
		// more-news text does nothing; back and voice buttons open the engine chooser in mode 2;
		// the home search box and search bar focus the input, toggle the keyboard and enter mode
		// 3; mic and clear images search the web for the typed text; the search input itself does
		// nothing.
		if(id == ViewIds.hot_words_refresh) {
			b.b(context, "search_homepage_hwrefresh");
			showHotWords();
		} else if(id != ViewIds.more_news_text) {
			if(id != ViewIds.back_button && id != ViewIds.voice_button) {
				if(id == ViewIds.home_search_box) {
					searchInput.requestFocus();

					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					viewMode = 3;
					updateViewMode();
					b.b(context, "search_homepage_search");
				} else if(id != ViewIds.mic_image && id != ViewIds.clear_image) {
					if(id != ViewIds.search_input) {
						if(id == ViewIds.search_bar) {
							searchInput.requestFocus();
							InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
							viewMode = 3;
							updateViewMode();
						} else if(id == ViewIds.sentence_image) {
							b.b(context, "search_click_picture");
						}
					}
				} else {
					// An empty input opens nothing.
					prefs = this.getSharedPreferences("engine_style", MODE_PRIVATE);
					if (!TextUtils.isEmpty(this.searchInput.getText())) {
						String editNameHint = prefs.getString("engine_style", "google");
						// The query is URI-encoded and appended to the search URL of the engine
						// stored in preferences; a stored value matching no engine opens nothing.
						String query = Uri.encode(this.searchInput.getText().toString());
						if (editNameHint != null && editNameHint.equals("google")) {
							FileUtils.openUrl(this, "http://www.google.com/search?q=" + query);
						} else if (editNameHint != null && editNameHint.equals("bing")) {
							FileUtils.openUrl(this, "http://bing.com/search?q=" + query);
						} else if (editNameHint != null && editNameHint.equals("yahoo")) {
							FileUtils.openUrl(this, "https://search.yahoo.com/search?p=" + query);
						}
					}
					b.b(context, "search_homepage_SE");
				}
			} else {
				viewMode = 2;
				updateViewMode();
				// The radio group is synced with the stored engine each time the chooser opens.
				restoreEngineChoice();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.search_activity);
		View extraCard = findViewById(ViewIds.extra_card);
		View hotWordsCard = findViewById(ViewIds.hot_words_container);
		View topSitesCard = findViewById(ViewIds.top_sites_container);
		View newsCard = findViewById(ViewIds.news_container);
		View footerCard = findViewById(ViewIds.footer_card);
		View historyCard = findViewById(ViewIds.history_container);
		// The order of additions fixes the indexes used in card descriptors: 0 history, 1 hot
		// words, 2 top sites, 3 news, 4 extra card, 5 footer.
		cardViews.add(historyCard);
		cardViews.add(hotWordsCard);
		cardViews.add(topSitesCard);
		cardViews.add(newsCard);
		cardViews.add(extraCard);
		cardViews.add(footerCard);
		this.prefs = this.getSharedPreferences("card", Context.MODE_PRIVATE);
		// Stored descriptors v1 to v5 override the defaults; each default is visible and points at
		// its own cardViews index, and the footer has no descriptor.
		String card1 = this.prefs.getString("v1", "card|0|History|V");
		String card2 = this.prefs.getString("v2", "card|1|Hot words|V");
		String card3 = this.prefs.getString("v3", "card|2|Top sites|V");
		String card4 = this.prefs.getString("v4", "card|3|News|V");
		String card5 = this.prefs.getString("v5", "card|4|Notification toolbar|V");
		this.cards.add(card1);
		this.cards.add(card2);
		this.cards.add(card3);
		this.cards.add(card4);
		this.cards.add(card5);
		FileUtils.setStatusBarColor(this, ContextCompat.getColor(this, ColorIds.status_bar));
		this.rippleView = (RippleView) this.findViewById(ViewIds.card_manage);
		this.rippleView.setOnRippleClickListener(this);
		moreCard = this.findViewById(ViewIds.search_bar);
		moreCard.setOnClickListener(this);
		this.locationArgs = new Bundle();
		// The locale's country code is stored lower-cased; a locale without a country gives an
		// empty code, which makes loadContent skip hot words and news.
		String country = this.getResources().getConfiguration().locale.getCountry();
		this.locationArgs.putString("country", country.toLowerCase());
		monthText = (TextView) this.findViewById(ViewIds.month_text);
		dayText = (TextView) this.findViewById(ViewIds.day_text);
		dateBox = (LinearLayout) this.findViewById(ViewIds.date_box);
		dateBox.setOnClickListener(new GuideClickListener(this));
		Date now = new Date(System.currentTimeMillis());
		// Today's date splits into year, month and day; the month number indexes the names array,
		// whose empty slot 0 lets month 1 map to the first name, so "03" parses to 3 and gives
		// "Mar".
		String[] todayDate = (new SimpleDateFormat("yyyy-MM-dd")).format(now).split("-");
		dayText.setText(todayDate[2]);
		String[] months = new String[]{"", "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
									   "Nov", "Dec"};
		String monthLine = months[Integer.parseInt(todayDate[1])] + "\n" + FileUtils.getWeekday();
		monthText.setText(monthLine);
		this.homeScroll = (HomeScrollView) this.findViewById(ViewIds.home_scroll);
		this.homeScroll.setScrollListener(this);
		this.resultsPanel = (LinearLayout) this.findViewById(ViewIds.suggestion_panel);
		this.suggestionRecycler = (RecyclerView) this.findViewById(ViewIds.suggestion_list);
		this.suggestionRecycler.addItemDecoration(new SpaceItemDecoration(4));
		this.measureLayout = (LinearLayout) this.findViewById(ViewIds.measure_layout);
		this.homeLayout = (LinearLayout) this.findViewById(ViewIds.home_layout);
		this.sentenceImage = (ImageView) this.findViewById(ViewIds.sentence_image);
		this.sentenceImage.setOnClickListener(this);
		this.sentenceText = (TextView) this.findViewById(ViewIds.sentence_text);
		this.moreNewsLink = (TextView) this.findViewById(ViewIds.more_news_text);
		this.moreNewsLink.setOnClickListener(this);
		this.resultsContainer = (LinearLayout) this.findViewById(ViewIds.card_container);
		RelativeLayout headerBar = (RelativeLayout) this.findViewById(ViewIds.header_bar);
		// Under one particular package name the header bar is hidden.
		if (this.getPackageName().equals("com.cmnlauncher")) {
			headerBar.setVisibility(View.GONE);
		}
		this.voiceButton = (ImageView) this.findViewById(ViewIds.voice_button);
		this.backButton = (ImageView) this.findViewById(ViewIds.back_button);
		this.voiceButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		this.searchInput = (EditText) this.findViewById(ViewIds.search_input);
		this.searchInput.addTextChangedListener(this);
		this.searchInput.setOnClickListener(this);
		this.toolbarView = this.findViewById(ViewIds.toolbar);
		this.micImage = (ImageView) this.findViewById(ViewIds.mic_image);
		this.micImage.setOnClickListener(this);
		this.engineSwitchView = this.findViewById(ViewIds.engine_switch);
		this.engineGroup = (RadioGroup) this.engineSwitchView.findViewById(ViewIds.engine_group);
		this.notifyCheckBox = (CheckBox) this.findViewById(ViewIds.notify_checkbox);
		if (PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("pref_set_notification", false)) {
			this.notifyCheckBox.setChecked(true);
		} else {
			this.notifyCheckBox.setChecked(false);
		}
		if (PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("pref_enable_notification_toolbar",
				false)) {
			this.notifyCheckBox.setChecked(true);
		} else {
			this.notifyCheckBox.setChecked(false);
		}
		this.notifyCheckBox.setOnClickListener(new NotifyCheckListener(this));
		this.engineGroup.setOnCheckedChangeListener(new EngineChangeListener(this));
		this.restoreEngineChoice();
		this.homeSearchBox = (EditText) this.findViewById(ViewIds.home_search_box);
		this.clearImage = (ImageView) this.findViewById(ViewIds.clear_image);
		this.clearImage.setOnClickListener(this);
		this.homeSearchBox.setOnClickListener(this);
		this.topSitesContainer = (LinearLayout) this.findViewById(ViewIds.top_sites_container);
		this.topSitesRecycler = (RecyclerView) this.findViewById(ViewIds.top_sites_list);
		this.topSitesRecycler.addItemDecoration(new SpaceItemDecoration(5));
		this.topSitesRecycler.setNestedScrollingEnabled(false);
		this.topSitesAdapter = new TopSitesAdapter(this, this.topSites);
		this.topSitesRecycler.setAdapter(this.topSitesAdapter);
		this.topSitesAdapter.setOnItemClickListener(new TopSitesItemListener(this));
		this.newsContainer = (LinearLayout) this.findViewById(ViewIds.news_container);
		this.newsIcon = (ImageView) this.findViewById(ViewIds.news_loading_icon);
		this.newsRecycler = (RecyclerView) this.findViewById(ViewIds.news_list);
		this.newsRecycler.addItemDecoration(new SpaceItemDecoration(1));
		this.newsRecycler.setNestedScrollingEnabled(false);
		this.newsAdapter = new NewsAdapter(this, this.newsItems, this.locationArgs.getString("country"));
		this.newsRecycler.setAdapter(this.newsAdapter);
		this.cardsLayout = (LinearLayout) this.findViewById(ViewIds.hot_words_container);
		FrameLayout refreshFrame = (FrameLayout) this.findViewById(ViewIds.hot_words_refresh);
		refreshFrame.setOnClickListener(this);
		this.refreshButton = (ImageButton) this.findViewById(ViewIds.hot_words_refresh_icon);
		this.hotWordsRecycler = (RecyclerView) this.findViewById(ViewIds.hot_words_list);
		this.hotWordsRecycler.setNestedScrollingEnabled(false);
		this.hotWordsRecycler.addItemDecoration(new SpaceItemDecoration(2));
		this.hotWordsAdapter = new HotWordAdapter(this, this.visibleHotWords);
		this.hotWordsRecycler.setAdapter(this.hotWordsAdapter);
		this.hotWordsAdapter.setOnItemClickListener(new HotWordItemListener(this));
		this.navigating = true;
		this.connectivityReceiver = new ConnectivityReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		this.registerReceiver(this.connectivityReceiver, filter);
		// Continues the hot-word rotation from the position saved in onStop, falling back to an
		// integer resource on first run.
		int defaultIndex = this.getResources().getInteger(IntegerIds.default_hot_word_index);
		this.hotWordIndex = PreferenceManager.getDefaultSharedPreferences(this).getInt("count_hotwords", defaultIndex);
		// The refresh icon turns once in 400 ms; the news icon spins without end at constant
		// speed, one turn per 500 ms, until it is stopped.
		this.hotRotateAnimator = ObjectAnimator.ofFloat(this.refreshButton, "rotation", 0.0F, 360.0F);
		this.hotRotateAnimator.setDuration((long) 400);
		this.newsSpinAnimator = ObjectAnimator.ofFloat(this.newsIcon, "rotation", 0.0F, 360.0F);
		this.newsSpinAnimator.setDuration((long) 500);
		this.newsSpinAnimator.setRepeatCount(ValueAnimator.INFINITE);
		this.newsSpinAnimator.setInterpolator(new LinearInterpolator());
		// On API 23 and later content loading waits for the storage permissions and continues in
		// onRequestPermissionsResult with request code 1; earlier versions load at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !this.hasStoragePermission()) {
			ActivityCompat.requestPermissions(this, new String[]{
					"android.permission.READ_EXTERNAL_STORAGE",
					"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
		} else {
			this.loadContent();
		}

		// Both layouts are measured with unspecified size so their natural heights are known
		// before the first layout pass.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		this.homeLayout.measure(widthSpec, heightSpec);
		this.measureLayout.measure(widthSpec, heightSpec);
		int homeHeight = this.homeLayout.getMeasuredHeight();
		this.fullHeight = this.measureLayout.getMeasuredHeight();
		this.heightDiff = this.fullHeight - homeHeight;
		ArrayList historyItems = new ArrayList();
		// Search and history items come from the application object only when it is a SearchApp;
		// otherwise history stays empty and searchItems keeps its empty list.
		if (this.getApplication() instanceof SearchApp) {
			if (!this.searchItems.isEmpty()) {
				this.searchItems.clear();
			}
			this.appInstance = (SearchApp) this.getApplication();
			this.searchItems = this.appInstance.getSearchItems();
			historyItems = this.appInstance.getHistoryItems();
		}
		this.historyContainer = (LinearLayout) this.findViewById(ViewIds.history_container);
		this.historyRecycler = (RecyclerView) this.findViewById(ViewIds.history_list);
		this.historyRecycler.addItemDecoration(new SpaceItemDecoration(4));
		this.historyAdapter = new HistoryAdapter(this, historyItems);
		this.historyRecycler.setAdapter(this.historyAdapter);
		((RippleView) findViewById(ViewIds.more_news)).setOnRippleClickListener(this);
		// Cards are ordered only after every card view and the container have been found, since
		// refreshCards reads both.
		refreshCards(cards);
		if (getIntent() != null && getIntent().getBooleanExtra("GUIDE_TO_SHOW_SEARCH", false)) {
			// An intent extra asks for the guide, which GuideRunnable shows 1.5 s later.
			new Handler().postDelayed(new GuideRunnable(this), 1500);
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver registered in onCreate is unregistered here; the null check covers the case
		// where it was never created.
		if (this.connectivityReceiver != null) {
			this.unregisterReceiver(this.connectivityReceiver);
		}

		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 1) {
			// Only the first grant result is checked, then hasStoragePermission confirms both
			// permissions before loading; a denial shows a toast and loads nothing.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (this.hasStoragePermission()) {
					this.loadContent();
				}
			} else {
				Toast.makeText(this, "Please allow permission for search!", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onStop() {
		// Saves the hot-word position so the next session continues the rotation instead of
		// starting over.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("count_hotwords", this.hotWordIndex).commit();
		super.onStop();
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int a, int b, int c) {
		// Clearing the text hides suggestions here because afterTextChanged returns early for
		// empty text.
		if (TextUtils.isEmpty(charSequence)) {
			resultsPanel.setVisibility(View.GONE);
		}

	}
}
