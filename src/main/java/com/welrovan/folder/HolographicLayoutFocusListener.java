package com.welrovan.folder;

import android.view.View;

/**
 * Marks the HolographicLinearLayout focused while it has focus and renews its holographic look.
 */
final class HolographicLayoutFocusListener implements View.OnFocusChangeListener {
    private final HolographicLinearLayout host;

    HolographicLayoutFocusListener(HolographicLinearLayout host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        host.holoFocused = hasFocus;
        host.applyHoloEffect();
    }
}
