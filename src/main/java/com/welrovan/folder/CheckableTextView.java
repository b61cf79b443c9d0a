/*
 * TextView that implements Checkable without holding any state: isChecked always returns false,
 * and setChecked and toggle do nothing. Its text is centred horizontally, kept to one line and cut
 * with an ellipsis at the end.
 */
package com.welrovan.folder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.TextView;

final class CheckableTextView extends TextView implements Checkable {

    public CheckableTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public final boolean isChecked() {
        return false;
    }

    @Override
    public final void setChecked(boolean checked) {
        // nothing
    }

    @Override
    public final void toggle() {
        // nothing
    }
}
