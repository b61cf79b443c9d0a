package com.ol.ad;

/**
 * Ad callback that keeps the adapter whose row registered it.
 */
final class RowAdCallback implements AdCallback {
    final RecommendAdapter adapter;

    RowAdCallback(RecommendAdapter adapter) {
        this.adapter = adapter;
    }
}
