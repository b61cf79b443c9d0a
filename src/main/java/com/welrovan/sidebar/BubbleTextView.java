package com.welrovan.sidebar;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One tool of the sidebar: its icon above its name; a saved app's tool also names the activity
 * that it starts.
 */
public class BubbleTextView extends TextView {
    Context context;
    public final String packageName;
    public final String className;

    public BubbleTextView(Context context) {
        this(context, null, null);
    }

    public BubbleTextView(Context context, String packageName, String className) {
        super(context);
        this.context = context;
        this.packageName = packageName;
        this.className = className;
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setTextSize(12);
        setMaxLines(1);
    }
}
