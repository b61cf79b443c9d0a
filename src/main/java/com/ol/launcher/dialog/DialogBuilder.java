package com.ol.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrovan.ol.R;

/**
 * The launcher's own dialog: a builder that also owns the dialog it shows. Buttons take a
 * View.OnClickListener, which dismisses the dialog itself when it is done; a button given no
 * listener just dismisses it.
 */
public class DialogBuilder {
    private final Dialog dialog;
    private final View root;
    private final TextView title;
    private final TextView message;
    private final FrameLayout content;
    private final Button positive;
    private final Button negative;

    public DialogBuilder(Context context) {
        dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = LayoutInflater.from(context).inflate(R.layout.dialog_builder, null);
        title = (TextView) root.findViewById(R.id.dialog_title);
        message = (TextView) root.findViewById(R.id.dialog_message);
        content = (FrameLayout) root.findViewById(R.id.dialog_content);
        positive = (Button) root.findViewById(R.id.dialog_positive);
        negative = (Button) root.findViewById(R.id.dialog_negative);
        dialog.setContentView(root);
    }

    public DialogBuilder setTitle(int resId) {
        return setTitle(dialog.getContext().getText(resId));
    }

    public DialogBuilder setTitle(CharSequence text) {
        showText(title, text);
        return this;
    }

    public DialogBuilder setMessage(int resId) {
        return setMessage(dialog.getContext().getText(resId));
    }

    public DialogBuilder setMessage(CharSequence text) {
        showText(message, text);
        return this;
    }

    /** Puts a view between the message and the buttons. */
    public DialogBuilder setView(View view) {
        content.removeAllViews();
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        content.setVisibility(View.VISIBLE);
        return this;
    }

    /** Replaces the whole dialog (title, message and buttons included) with the view. */
    public DialogBuilder setContentView(View view) {
        dialog.setContentView(view);
        return this;
    }

    public DialogBuilder setPositiveButton(int resId, View.OnClickListener listener) {
        return setPositiveButton(dialog.getContext().getText(resId), listener);
    }

    public DialogBuilder setPositiveButton(CharSequence text, View.OnClickListener listener) {
        bind(positive, text, listener);
        return this;
    }

    public DialogBuilder setNegativeButton(int resId, View.OnClickListener listener) {
        return setNegativeButton(dialog.getContext().getText(resId), listener);
    }

    public DialogBuilder setNegativeButton(CharSequence text, View.OnClickListener listener) {
        bind(negative, text, listener);
        return this;
    }

    public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** Builds the dialog without showing it (for a DialogFragment to return). */
    public Dialog create() {
        dialog.create();
        return dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private static void showText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void bind(Button button, CharSequence text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        root.findViewById(R.id.dialog_buttons).setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dialog.dismiss();
                }
            }
        });
    }
}
