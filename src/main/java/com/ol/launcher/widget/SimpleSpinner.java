/*
 * Image view that acts as a spinner: a click opens or closes a SpinnerPopupWindow listing the
 * adapter's items, unless a caller's click listener takes the click while the view is not
 * selected. Styled attributes supply the popup theme, the drop-down width and an entry list used
 * to filter menu items. selectedPosition records the choice and anchors the window of items that
 * measureContentWidth samples to size the drop-down. The popup is dismissed when the view leaves
 * its window.
 */
package com.ol.launcher.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.welrovan.ol.R;
import com.ol.async.StatsReporter;
import com.welrovan.folder.StyleResources;
import com.ol.launcher.setting.SettingsProvider.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;

public class SimpleSpinner extends ImageView implements View.OnClickListener {
    ListAdapter adapter;
    private int popupStyleRes;
    private SpinnerPopupWindow popup;
    private int selectedPosition = AdapterView.INVALID_POSITION;
    private CharSequence[] entries;
    private Rect padding = new Rect();

    private OnClickListener userClickListener = null;
    SpinnerSelectionListener selectionListener = null;
    int dropDownWidth;
    private ViewGroup dropDownContainer;

    public SimpleSpinner(Context context) {
        this(context, null);
    }

    public SimpleSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("deprecation")
    public SimpleSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The internal listener is set through super because setOnClickListener is overridden to
        // store the caller's listener instead.
        super.setOnClickListener(this);

        TypedArray a = context.obtainStyledAttributes(
                attrs, StyleResources.SimpleSpinner, defStyleAttr, 0);

        // Attributes are read by index in the StyleResources.SimpleSpinner array: 3 is the width,
        // 0 the popup theme, 4 the entries.
        dropDownWidth = a.getLayoutDimension(3, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupStyleRes = a.getResourceId(0, 0);
        // A popup theme wraps the context so the popup is inflated with that style.
        Context popupContext = popupStyleRes != 0 ? new ContextThemeWrapper(context, popupStyleRes) : context;

        entries = a.getTextArray(4);

        SpinnerPopupWindow popup = new SpinnerPopupWindow(this, popupContext, attrs, defStyleAttr);
        popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_window_bg));

        a.recycle();
        this.popup = popup;
    }

    final int measureContentWidth(ListAdapter adapter, Drawable background) {
        if (adapter == null) {
            return 0;
        }

        int width = 0;

        View itemView = null;
        int itemType = 0;

        final int widthMeasureSpec =
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec =
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        // Make sure the number of items we'll measure is capped. If it's a huge data set
        // with wildly varying sizes, oh well.
        int count = adapter.getCount();

        // Up to 15 items are measured, starting at the selected one; near the end the window
        // slides back to keep 15. Example: 20 items with selection 12 give end 20, delta 7, items
        // 5 to 19; 10 items with no selection give items 0 to 9.
        final int positionOfInterest = Math.max(0, selectedPosition); // Base position of measuring

        int start = Math.max(0, positionOfInterest);
        final int end = Math.min(count, start + 15);
        int delta = 15 - (end - start);
        start = Math.max(0, start - delta);

        for (int i = start; i < end; i++) {
            final int positionType = adapter.getItemViewType(i);

            // A convertView is reused only while the view type stays the same; a new type starts
            // again from null.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }

            // A throwaway parent lets adapters inflate items with proper layout params; it is
            // created once and kept.
            if (dropDownContainer == null) {
                dropDownContainer = new FrameLayout(getContext());
            }

            itemView = adapter.getView(i, itemView, dropDownContainer);

            final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();

            if (layoutParams == null) {
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, itemView.getMeasuredWidth());
        }

        // Background padding is added so the popup frame fits around the widest item.
        if (background != null) {
            background.getPadding(padding);
            width += padding.left + padding.right;
        }
        return width;
    }

    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        requestLayout();
        invalidate();
    }

    public final void togglePopup(View anchor) {
        if (!popup.isShowing()) {
            View actualAnchor = anchor;
            // Before Jelly Bean, a setting can move the anchor to the view's parent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN && AppSettings.useParentAsPopupAnchor(getContext())) {
                actualAnchor = (View) anchor.getParent();
            }
            popup.setAnchorView(actualAnchor);
            popup.show();
        } else {
            popup.dismiss();
        }
    }

    public final void setAdapter(SpinnerItemsAdapter adapter) {
        this.adapter = adapter;
        popup.setAdapter(adapter);
    }

    public final void setSelectionListener(SpinnerSelectionListener listener) {
        selectionListener = listener;
    }

    public final void filterEntries(ArrayList spinnerItems) {
        if (entries != null) {
            String arr = Arrays.toString(entries);
            // Iterates backward so removals do not skip items. An item is kept when its value's
            // text appears anywhere in the joined entry text, so "1" survives when only "10" is
            // listed; null entries keep every item. Items must be MenuItem2, because of the cast.
            for (int i = spinnerItems.size() - 1; i >= 0; i--) {
                MenuItem2 menuItem2 = (MenuItem2) spinnerItems.get(i);
                if (!arr.contains("" + menuItem2.value)) {
                    spinnerItems.remove(menuItem2);
                }
            }
        }
    }

    public final boolean isPopupShowing() {
        return (popup != null) && popup.isShowing();
    }

    public final void dismissPopup() {
        if (popup == null) {
            return;
        }

        if (!popup.isShowing()) {
            return;
        }

        popup.dismiss();
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onClick(View v) {
        // A caller's listener handles clicks only while the view is not selected; otherwise the
        // popup is toggled and a stats event is sent, and any failure in reporting is swallowed so
        // it cannot block the click.
        if (!v.isSelected() && (userClickListener != null)) {
            userClickListener.onClick(v);
        } else {
            togglePopup(v);
            try {
                StatsReporter.reportEventWithParam(getContext(), "Drawer", "userClick3dropToOpenDrawerMenu");
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Dismissed so the popup does not stay attached after its anchor has left the window.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.userClickListener = l;
    }
}
