package com.welrovan.folder;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welrovan.ol.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks apps from the installed ones. With EXTRA_SELECT_MODE 202 the result holds the apps picked
 * (EXTRA_APPS, ComponentNames); with 201 they come back as one group, named by the screen's title
 * (EXTRA_GROUP_TITLE). Apps given in EXTRA_APPS start picked. Cancel returns RESULT_CANCELED.
 */
public class AppsSelectActivity extends Activity {
    public static final String EXTRA_SELECT_MODE = "extra_select_mode";
    public static final String EXTRA_APPS = "intent_key_apps";
    public static final String EXTRA_GROUP_TITLE = "extra_group_title";

    int selectMode;
    private final ArrayList<ComponentName> apps = new ArrayList<ComponentName>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chose_apps_activity);
        selectMode = getIntent().getIntExtra(EXTRA_SELECT_MODE, 202);
        if (getIntent().getStringExtra(Intent.EXTRA_TITLE) != null) {
            setTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE));
        }
        PackageManager pm = getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        Collections.sort(infos, new AppNameComparator(this));
        ArrayList<String> labels = new ArrayList<String>();
        for (ResolveInfo info : infos) {
            apps.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            labels.add(String.valueOf(info.loadLabel(pm)));
        }
        list = (ListView) findViewById(R.id.chose_apps_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        ArrayList<ComponentName> preset = getIntent().getParcelableArrayListExtra(EXTRA_APPS);
        for (int i = 0; preset != null && i < apps.size(); i++) {
            list.setItemChecked(i, preset.contains(apps.get(i)));
        }
        findViewById(R.id.chose_apps_ok).setOnClickListener(new AppsSelectOkListener(this));
        findViewById(R.id.chose_apps_cancel).setOnClickListener(new AppsSelectCancelListener(this));
    }

    private ArrayList<ComponentName> picked() {
        ArrayList<ComponentName> chosen = new ArrayList<ComponentName>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < apps.size(); i++) {
            if (checked.get(i)) {
                chosen.add(apps.get(i));
            }
        }
        return chosen;
    }

    void finishSelection() {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_APPS, picked()));
        finish();
    }

    void finishGroupSelection() {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_APPS, picked())
                .putExtra(EXTRA_GROUP_TITLE, String.valueOf(getTitle())));
        finish();
    }
}
