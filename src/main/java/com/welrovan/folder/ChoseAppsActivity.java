package com.welrovan.folder;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welrovan.ol.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks several of the installed apps. The result "intent_key_apps" depends on the request: the
 * packages as a list of strings for the hidden apps (33), flattened components joined with ';'
 * for the private folder (69) and the locked apps (68), the components themselves otherwise.
 */
public class ChoseAppsActivity extends Activity {
    public static final String EXTRA_APPS = "intent_key_apps";
    static final String EXTRA_SELECTED = "extra_selected_apps";
    static final String EXTRA_EXCLUDED = "extra_excluded_packages";
    static final String EXTRA_REQUEST = "extra_request_code";

    private final List<ComponentName> apps = new ArrayList<ComponentName>();
    private ListView list;
    private int requestCode;

    /**
     * selected holds ComponentNames or package names to check at first; excludedPackages ("a;b;")
     * are left out of the list.
     */
    public static void startForResult(Activity activity, ArrayList selected, String excludedPackages, String title,
            int requestCode) {
        ArrayList<String> flat = new ArrayList<String>();
        for (Object item : selected) {
            if (item != null) {
                flat.add(item instanceof ComponentName ? ((ComponentName) item).flattenToString() : item.toString());
            }
        }
        Intent intent = new Intent(activity, ChoseAppsActivity.class).putStringArrayListExtra(EXTRA_SELECTED, flat)
                .putExtra(EXTRA_EXCLUDED, excludedPackages).putExtra(Intent.EXTRA_TITLE, title)
                .putExtra(EXTRA_REQUEST, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The drawer's new folder: its apps come back to the launcher under 34. */
    public static void launch(Launcher launcher, ArrayList items, String title) {
        startForResult(launcher, items, null, title, 34);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chose_apps_activity);
        String title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        requestCode = getIntent().getIntExtra(EXTRA_REQUEST, 0);
        String excluded = getIntent().getStringExtra(EXTRA_EXCLUDED);
        List<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        final PackageManager pm = getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        Collections.sort(infos, new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo a, ResolveInfo b) {
                return String.valueOf(a.loadLabel(pm)).compareToIgnoreCase(String.valueOf(b.loadLabel(pm)));
            }
        });
        List<String> labels = new ArrayList<String>();
        for (ResolveInfo info : infos) {
            String pkg = info.activityInfo.packageName;
            if (pkg.equals(getPackageName())
                    || (!TextUtils.isEmpty(excluded) && (";" + excluded).contains(";" + pkg + ";"))) {
                continue;
            }
            apps.add(new ComponentName(pkg, info.activityInfo.name));
            labels.add(String.valueOf(info.loadLabel(pm)));
        }
        list = (ListView) findViewById(R.id.chose_apps_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < apps.size(); i++) {
            ComponentName app = apps.get(i);
            if (selected != null && (selected.contains(app.flattenToString()) || selected.contains(app.getPackageName()))) {
                list.setItemChecked(i, true);
            }
        }
        findViewById(R.id.chose_apps_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, buildResult());
                finish();
            }
        });
        findViewById(R.id.chose_apps_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    Intent buildResult() {
        ArrayList<ComponentName> chosen = new ArrayList<ComponentName>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < apps.size(); i++) {
            if (checked.get(i)) {
                chosen.add(apps.get(i));
            }
        }
        Intent result = new Intent();
        if (requestCode == 33) {
            ArrayList<String> packages = new ArrayList<String>();
            for (ComponentName app : chosen) {
                packages.add(app.getPackageName());
            }
            result.putStringArrayListExtra(EXTRA_APPS, packages);
        } else if (requestCode == 68 || requestCode == 69) {
            StringBuilder flat = new StringBuilder();
            for (ComponentName app : chosen) {
                flat.append(app.flattenToString()).append(';');
            }
            result.putExtra(EXTRA_APPS, flat.toString());
        } else {
            result.putParcelableArrayListExtra(EXTRA_APPS, chosen);
        }
        return result;
    }
}
