/*
 * Builds a labelled slider for the music stream volume and keeps it in two-way sync with the
 * system: dragging the slider sets the stream volume, and a settings observer moves the slider
 * when the volume changes elsewhere. All three constructors run init, which inflates the layout,
 * sizes the slider to the stream's maximum, sets its starting position and registers the observer.
 * The observer stays registered until release is called, so the owner must call release when the
 * view is discarded.
 */
package com.ol.switchwidget.util;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welrovan.ol.R;
import com.ol.launcher.font.FontUtils;

public class MediaSeekBar extends FrameLayout {
    AudioManager audioManager;
    SeekBar seekBar;
    /**
     * 音量升降时同时调节seekBar的值
     */
    private ContentObserver volumeObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Reads the live stream volume instead of using anything from the notification, so
            // every change under the watched setting resyncs the slider the same way.
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            seekBar.setProgress(volume);
        }
    };

    public MediaSeekBar(Context context) {
        super(context);
        init();
    }

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediaSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Reuses the ringtone slider layout; the icon and title set below are what differ between
        // the two widgets.
        LayoutInflater.from(getContext()).inflate(R.layout.switchwidget_ringtoneseekbar, this, true);
        ((ImageView) findViewById(R.id.icon_lowl)).setImageResource(R.drawable.switcher_volumn_media_min);
        TextView textView = ((TextView) findViewById(R.id.title));
        textView.setText(R.string.switch_seekbar_media);
        Typeface typeface = FontUtils.getTypeface(getContext());
        if (typeface != null) {
            textView.setTypeface(typeface, FontUtils.getTypefaceStyle(getContext()));
        }
        textView.setTextColor(getContext().getResources().getColor(android.R.color.white));
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        // The maximum comes from the stream, so slider progress maps one-to-one onto volume steps:
        // with a maximum of 15, progress 7 is volume step 7.
        final int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        seekBar.setMax(streamMaxVolume);
        final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        seekBar.setProgress(currentVolume);
        seekBar.setOnSeekBarChangeListener(seekListener);
        // Watches the music volume setting and its descendants; the observer's Handler was created
        // on the constructing thread's looper, so callbacks arrive on that thread.
        MediaSeekBar.this.getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("volume_music"), true, volumeObserver);

    }

    public final void release() {
        getContext().getContentResolver().unregisterContentObserver(volumeObserver);
    }

    /**
     * 调节音量
     */
    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Only user drags write the volume; setProgress calls from the observer arrive with
            // fromUser false, which keeps observer updates from being written back to the audio
            // manager.
            if (fromUser) {

                // Flags 0 asks for no system volume UI or sound for this change.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
}
