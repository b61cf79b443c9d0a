/*
 * Linear layout that serves as a tab page reporting index 0 and doing nothing when entered.
 */
package com.welrovan.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EditModeSettingLayoutView extends LinearLayout implements TabPage {
    public EditModeSettingLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final int getTabIndex() {
        return 0;
    }

    @Override
    public final void onEnter() {

    }
}
