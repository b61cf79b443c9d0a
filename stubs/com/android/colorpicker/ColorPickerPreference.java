// Stand-in for the outside colour-picker library (com.android.colorpicker), which no registry
// serves. It replaces that library's ColorPickerPreference with a small working one: a dialog with
// a palette of swatches, an optional alpha slider and an optional hex field; the picked colour
// goes through the change listener and is stored as an int under the preference's key.
package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A preference holding a colour. In the library's (shortened) names: c() turns the alpha slider
 * on, b() turns the hex field on, a(int) sets the colour the dialog starts from and a() shows it.
 */
public class ColorPickerPreference extends Preference {
    static final int[] PALETTE = {
            0xFF000000, 0xFF424242, 0xFF9E9E9E, 0xFFFFFFFF,
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
            0xFF2196F3, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
            0xFFCDDC39, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548};

    private boolean alphaSlider;
    private boolean hexField;
    private int color = 0xFF000000;
    private AlertDialog dialog;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the alpha slider in the dialog. */
    public void c() {
        alphaSlider = true;
    }

    /** Shows the hex field in the dialog. */
    public void b() {
        hexField = true;
    }

    /** The colour the dialog starts from. */
    public void a(int initialColor) {
        color = initialColor;
    }

    /** Shows the dialog. */
    public void a() {
        showDialog();
    }

    public int getColor() {
        return color;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    @Override
    protected void onClick() {
        color = getPersistedInt(color);
        showDialog();
    }

    /** Takes the colour when the change listener accepts it, and stores it. */
    void pick(int picked) {
        if (callChangeListener(picked)) {
            color = picked;
            persistInt(picked);
            notifyChanged();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void showDialog() {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        final SeekBar alpha = new SeekBar(context);
        alpha.setMax(255);
        alpha.setProgress(Color.alpha(color));
        final EditText hex = new EditText(context);
        hex.setSingleLine();
        hex.setText(String.format("#%08X", color));
        for (final int swatch : PALETTE) {
            View view = new View(context);
            view.setBackgroundColor(swatch);
            view.setTag(swatch);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int picked = alphaSlider ? (swatch & 0x00FFFFFF) | (alpha.getProgress() << 24) : swatch;
                    pick(picked);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(pad / 4, pad / 4, pad / 4, pad / 4);
            grid.addView(view, params);
        }
        content.addView(grid);
        if (alphaSlider) {
            content.addView(alpha, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(getTitle()).setView(content)
                .setNegativeButton(android.R.string.cancel, null);
        if (hexField) {
            content.addView(hex);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    try {
                        pick(Color.parseColor(hex.getText().toString().trim()));
                    } catch (IllegalArgumentException e) {
                        // not a colour: nothing is picked
                    }
                }
            });
        }
        dialog = builder.show();
    }
}
