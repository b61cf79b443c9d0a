package com.ol.launcher.widget;

/**
 * Told what a RulerView's touch does: the letter under the finger, then the release.
 */
public interface RulerListener {
    void onRulerReleased();

    void onLetterSelected(String letter);
}
