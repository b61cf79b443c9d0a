package com.example.search.model;

import android.content.ComponentName;
import android.content.Intent;

/**
 * An installed app that the search screen can find by its label and start.
 */
public class SearchItem {
    public CharSequence title;
    public final ComponentName component;

    public SearchItem(CharSequence title, ComponentName component) {
        this.title = title;
        this.component = component;
    }

    public Intent getIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
