package com.welrovan.folder;

import android.view.View;

/**
 * Marks the HolographicImageView focused while it has focus and renews its holographic look.
 */
final class HolographicImageFocusListener implements View.OnFocusChangeListener {
    private final HolographicImageView host;

    HolographicImageFocusListener(HolographicImageView host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        host.holoFocused = hasFocus;
        host.applyHoloEffect();
    }
}
