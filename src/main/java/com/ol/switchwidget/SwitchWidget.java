package com.ol.switchwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ol.switchwidget.util.DraggableGridView;
import com.ol.switchwidget.util.MediaSeekBar;
import com.ol.switchwidget.util.RingtoneSeekBar;
import com.welrovan.folder.LauncherService;
import com.welrovan.folder.LauncherWidgetFrame;
import com.welrovan.ol.R;

import java.util.Arrays;
import java.util.Collections;

/**
 * Switch widget: a grid of switches (Wi-Fi, mobile data, sound mode; a long press and a drag move
 * one, and each widget keeps its order) beside the media and ring volume sliders. The sliders
 * watch the volumes until the widget leaves the window for good (not to come back in the same
 * pass, as a moved widget does).
 */
public class SwitchWidget extends LauncherWidgetFrame implements AdapterView.OnItemClickListener,
        DraggableGridView.OnSwapListener {
    static final int SWITCH_WIFI = 0;
    static final int SWITCH_MOBILE_DATA = 1;
    static final int SWITCH_SOUND = 2;
    private static final String PREFS = "switch_widget";

    final int itemId;
    /** The switches in the order shown. */
    final Integer[] order = {SWITCH_WIFI, SWITCH_MOBILE_DATA, SWITCH_SOUND};
    boolean mobileDataOn;
    DraggableGridView grid;
    MediaSeekBar mediaSeekBar;
    RingtoneSeekBar ringtoneSeekBar;
    private final SwitchAdapter adapter = new SwitchAdapter();
    private boolean released;
    private final Runnable releaseRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isAttachedToWindow() && !released) {
                released = true;
                mediaSeekBar.release();
                ringtoneSeekBar.release();
            }
        }
    };
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LauncherService.ACTION_SWITCH_STATE.equals(intent.getAction())) {
                mobileDataOn = intent.getBooleanExtra("mobile_data", mobileDataOn);
            }
            adapter.notifyDataSetChanged();
        }
    };

    public SwitchWidget(Context context, int itemId) {
        super(context);
        this.itemId = itemId;
        String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("order_" + itemId, null);
        if (saved != null) {
            for (int i = 0; i < order.length; i++) {
                order[i] = saved.charAt(i) - '0';
            }
        }
        mobileDataOn = Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) != 0;
        LayoutInflater.from(context).inflate(R.layout.switch_widget, this);
        grid = (DraggableGridView) findViewById(R.id.switch_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        grid.setOnSwapListener(this);
        mediaSeekBar = (MediaSeekBar) findViewById(R.id.switch_media_volume);
        ringtoneSeekBar = (RingtoneSeekBar) findViewById(R.id.switch_ring_volume);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        filter.addAction(LauncherService.ACTION_SWITCH_STATE);
        getContext().registerReceiver(stateReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(stateReceiver);
        new Handler(Looper.getMainLooper()).post(releaseRunnable);
        super.onDetachedFromWindow();
    }

    private WifiManager wifi() {
        return (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private AudioManager audio() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** Whether the switch is on; the sound switch shows the ringer mode instead. */
    boolean isOn(int which) {
        if (which == SWITCH_WIFI) {
            return wifi().isWifiEnabled();
        }
        if (which == SWITCH_MOBILE_DATA) {
            return mobileDataOn;
        }
        return audio().getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /** Wi-Fi turns on or off, the sound goes normal, vibrate, silent in turn, mobile data opens its settings. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int which = order[position];
        if (which == SWITCH_WIFI) {
            wifi().setWifiEnabled(!wifi().isWifiEnabled());
        } else if (which == SWITCH_MOBILE_DATA) {
            getContext().startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            int mode = audio().getRingerMode();
            audio().setRingerMode(mode == AudioManager.RINGER_MODE_NORMAL ? AudioManager.RINGER_MODE_VIBRATE
                    : mode == AudioManager.RINGER_MODE_VIBRATE ? AudioManager.RINGER_MODE_SILENT
                    : AudioManager.RINGER_MODE_NORMAL);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSwap(int from, int to) {
        Collections.swap(Arrays.asList(order), from, to);
        StringBuilder saved = new StringBuilder();
        for (int which : order) {
            saved.append(which);
        }
        SharedPreferences prefs = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString("order_" + itemId, saved.toString()).commit();
        adapter.notifyDataSetChanged();
    }

    /** The switch cells: the name, on a coloured cell when the switch is on. */
    final class SwitchAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return order.length;
        }

        @Override
        public Object getItem(int position) {
            return order[position];
        }

        @Override
        public long getItemId(int position) {
            return order[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = convertView != null ? (TextView) convertView
                    : (TextView) LayoutInflater.from(getContext()).inflate(R.layout.switch_widget_cell, parent, false);
            int which = order[position];
            if (which == SWITCH_SOUND) {
                int mode = audio().getRingerMode();
                cell.setText(mode == AudioManager.RINGER_MODE_NORMAL ? R.string.switch_sound
                        : mode == AudioManager.RINGER_MODE_VIBRATE ? R.string.switch_vibrate : R.string.switch_silent);
            } else {
                cell.setText(which == SWITCH_WIFI ? R.string.switch_wifi : R.string.switch_mobile_data);
            }
            cell.setActivated(isOn(which));
            return cell;
        }
    }
}
