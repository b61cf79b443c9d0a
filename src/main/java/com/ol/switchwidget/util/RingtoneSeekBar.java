/*
 * Slider for the ring stream volume that also follows the ringer mode. User drags set the ring
 * volume only while the ringer is normal, and touching the slider in silent mode switches the
 * mode. previousVolume carries a remembered level across silent and vibrate phases, with -1
 * meaning nothing is stored. A broadcast receiver for ringer mode changes and a settings observer
 * for the ring volume keep the slider current; both are registered in init and removed by release,
 * which the owner must call.
 */
package com.ol.switchwidget.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

/**
 * 铃声和静音调节
 */
public class RingtoneSeekBar extends FrameLayout {
    AudioManager audioManager;
    SeekBar seekBar;
    /**
     * 调节音量
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // In silent or vibrate mode a drag still moves the slider but leaves the stream
                // volume untouched.
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // With a wired headset no ringer mode is changed here; onStopTrackingTouch then puts
            // the slider back on the real ring volume.
            if (audioManager.isWiredHeadsetOn()) {
                return;
            }
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                // A stored 0 means the remembered level was muted, so touching restores normal
                // mode with the slider at the stream maximum and keeps 0 stored; any other value,
                // including -1, switches to vibrate, remembers the current slider position and
                // drops the slider to 0.
                if (previousVolume == 0) {//之前静音
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    seekBar.setProgress(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
                    previousVolume = 0;
                } else {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    int cur = seekBar.getProgress();
                    previousVolume = cur;
                    seekBar.setProgress(0);
                }
            }

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // Once the ringer is normal the remembered level is cleared to -1, so the next switch
            // to normal reads the live volume instead.
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                previousVolume = -1;
            }
            if (audioManager.isWiredHeadsetOn()) {
                // Resyncs the slider with the actual ring volume, since the mode handling in
                // onStartTrackingTouch was skipped while a headset is plugged in.
                seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));
            }
        }
    };
    /**
     * -1 means no remembered level; 0 and above is a ring volume to show when the ringer returns
     * to normal.
     */
    private int previousVolume = -1;
    //监听铃声模式（静音模式，震动模式）
    private BroadcastReceiver ringerModeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The mode is read from the audio manager rather than the intent; vibrate mode matches
            // neither branch and leaves the slider unchanged.
            int mode = audioManager.getRingerMode();
            if (mode == AudioManager.RINGER_MODE_NORMAL) {
                // A remembered level takes priority over the live volume.
                if (previousVolume > -1) {
                    seekBar.setProgress(previousVolume);
                } else {
                    int curValue = audioManager.getStreamVolume(AudioManager
                            .STREAM_RING);
                    // A live volume of 0 in normal mode is shown as half the maximum and also
                    // remembered: with a maximum of 7, integer division gives 3. Only the slider
                    // moves; the stream volume is not set here.
                    if (curValue == 0) {
                        previousVolume = curValue = audioManager
                                .getStreamMaxVolume(AudioManager.STREAM_RING) / 2;
                    }
                    seekBar.setProgress(curValue);
                }
            } else if (mode == AudioManager.RINGER_MODE_SILENT) {
                // Remembers the live ring volume before showing 0, so a later return to normal can
                // put the slider back at that level.
                int curValue = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                previousVolume = curValue;
                seekBar.setProgress(0);
            }
        }
    };
    /**
     * 铃声升降时同时调节seekBar的值
     */
    private ContentObserver volumeObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            seekBar.setProgress(volume);
        }
    };

    public RingtoneSeekBar(Context context) {
        super(context);
        init();
    }

    public RingtoneSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RingtoneSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        LayoutInflater.from(getContext()).inflate(R.layout.switchwidget_ringtoneseekbar, this, true);
        ((ImageView) findViewById(R.id.icon_lowl)).setImageResource(R.drawable.switcher_volumn_ring_min);
        TextView textView = ((TextView) findViewById(R.id.title));
        textView.setText(R.string.switch_seekbar_ringtone);
        Typeface typeface = FontUtils.getTypeface(getContext());
        if (typeface != null) {
            textView.setTypeface(typeface, FontUtils.getTypefaceStyle(getContext()));
        }
        textView.setTextColor(getContext().getResources().getColor(android.R.color.white));
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        // As in the music slider, progress maps directly onto ring volume steps up to the stream
        // maximum.
        final int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        seekBar.setMax(streamMaxVolume);
        final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        seekBar.setProgress(currentVolume);
        seekBar.setOnSeekBarChangeListener(seekListener);
        IntentFilter ringFilter = new IntentFilter();
        ringFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        getContext().registerReceiver(ringerModeReceiver, ringFilter);
        // Watches the ring volume setting; callbacks run on the looper of the thread that
        // constructed this view.
        RingtoneSeekBar.this.getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("volume_ring"), true, volumeObserver);

    }

    /**
     * Undoes both registrations made in init; the slider's own listener needs no removal.
     */
    public final void release() {
        getContext().unregisterReceiver(ringerModeReceiver);
        getContext().getContentResolver().unregisterContentObserver(volumeObserver);
    }

}
