package com.ol.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Heading of the game folder's row of recommended games (root of game_folder_ad_recommend).
 */
public class GameFolderAdRecommendView extends LinearLayout {
    public GameFolderAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
