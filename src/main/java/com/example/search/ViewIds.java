package com.example.search;

import com.welrovan.ol.R;

/**
 * The ids of the search screen's views.
 */
final class ViewIds {
    static final int back_button = R.id.back_button;
    static final int card_container = R.id.card_container;
    static final int card_manage = R.id.card_manage;
    static final int clear_image = R.id.clear_image;
    static final int date_box = R.id.date_box;
    static final int day_text = R.id.day_text;
    static final int engine_bing = R.id.engine_bing;
    static final int engine_google = R.id.engine_google;
    static final int engine_group = R.id.engine_group;
    static final int engine_switch = R.id.engine_switch;
    static final int engine_yahoo = R.id.engine_yahoo;
    static final int extra_card = R.id.extra_card;
    static final int footer_card = R.id.footer_card;
    static final int header_bar = R.id.header_bar;
    static final int history_container = R.id.history_container;
    static final int history_list = R.id.history_list;
    static final int home_layout = R.id.home_layout;
    static final int home_scroll = R.id.home_scroll;
    static final int home_search_box = R.id.home_search_box;
    static final int hot_words_container = R.id.hot_words_container;
    static final int hot_words_list = R.id.hot_words_list;
    static final int hot_words_refresh = R.id.hot_words_refresh;
    static final int hot_words_refresh_icon = R.id.hot_words_refresh_icon;
    static final int measure_layout = R.id.measure_layout;
    static final int mic_image = R.id.mic_image;
    static final int month_text = R.id.month_text;
    static final int more_news = R.id.more_news;
    static final int more_news_text = R.id.more_news_text;
    static final int news_container = R.id.news_container;
    static final int news_list = R.id.news_list;
    static final int news_loading_icon = R.id.news_loading_icon;
    static final int notify_checkbox = R.id.notify_checkbox;
    static final int search_bar = R.id.search_bar;
    static final int search_input = R.id.search_input;
    static final int sentence_image = R.id.sentence_image;
    static final int sentence_text = R.id.sentence_text;
    static final int suggestion_list = R.id.suggestion_list;
    static final int suggestion_panel = R.id.suggestion_panel;
    static final int toolbar = R.id.toolbar;
    static final int top_sites_container = R.id.top_sites_container;
    static final int top_sites_list = R.id.top_sites_list;
    static final int voice_button = R.id.voice_button;

    private ViewIds() {
    }
}
