package com.ol.draggablegridviewpager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.ol.launcher.setting.SettingsProvider;
import com.welrovan.ol.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Arranges the drawer's apps in a custom order: tap an app, then tap the place it should move to.
 * Done stores the order (flattened components joined with ';') and returns RESULT_OK.
 */
public class DraggableGridViewPagerTestActivity extends Activity {
    final List<ComponentName> order = new ArrayList<ComponentName>();
    final List<String> labels = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    int picked = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_custom_order_activity);
        loadApps();
        adapter = new ArrayAdapter<String>(this, R.layout.drawer_custom_order_item, labels);
        GridView grid = (GridView) findViewById(R.id.custom_order_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onAppTapped(position);
            }
        });
        findViewById(R.id.custom_order_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder flat = new StringBuilder();
                for (ComponentName app : order) {
                    flat.append(app.flattenToString()).append(';');
                }
                SettingsProvider.AppSettings.setDrawerCustomOrder(DraggableGridViewPagerTestActivity.this, flat.toString());
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /** The installed apps, in the stored order first and the rest after it. */
    private void loadApps() {
        PackageManager pm = getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        List<ComponentName> installed = new ArrayList<ComponentName>();
        List<String> names = new ArrayList<String>();
        for (ResolveInfo info : infos) {
            if (info.activityInfo.packageName.equals(getPackageName())) {
                continue;
            }
            installed.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            names.add(String.valueOf(info.loadLabel(pm)));
        }
        String stored = SettingsProvider.AppSettings.getDrawerCustomOrder(this);
        List<String> storedOrder = TextUtils.isEmpty(stored) ? new ArrayList<String>() : Arrays.asList(stored.split(";"));
        for (String flat : storedOrder) {
            int index = installed.indexOf(ComponentName.unflattenFromString(flat));
            if (index >= 0) {
                order.add(installed.remove(index));
                labels.add(names.remove(index));
            }
        }
        order.addAll(installed);
        labels.addAll(names);
    }

    /** The first tap picks an app, the second moves it to the tapped place. */
    void onAppTapped(int position) {
        if (picked < 0) {
            picked = position;
            return;
        }
        order.add(position, order.remove(picked));
        labels.add(position, labels.remove(picked));
        picked = -1;
        adapter.notifyDataSetChanged();
    }
}
