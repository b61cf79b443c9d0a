package com.ol.launcher.setting.sub;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

/**
 * A check box whose shouldCommit() callers outside the preference package may ask (a box that a
 * broadcast from elsewhere sets).
 */
public class CommitCheckBoxPreference extends CheckBoxPreference {
    public CommitCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean shouldCommit() {
        return super.shouldCommit();
    }
}
