package com.ol.ad;

import android.support.v4.view.ViewPager;

/**
 * Keeps the page indicator and the activity's current page in step with the pager.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final AdAppRecommendActivity activity;

    PageChangeListener(AdAppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        activity.pageIndicator.selectPage(i);
        activity.currentPage = i;
    }
}
