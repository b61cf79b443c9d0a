package com.ol.launcher.widget;

/**
 * Told which entry of a SimpleSpinner's menu was picked.
 */
public interface SpinnerSelectionListener {
    void onItemSelected(MenuItem2 item);
}
