package com.welrovan.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.SeekBar;

import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.util.BackupUtils;
import com.ol.launcher.util.StoragePaths;
import com.welrovan.ol.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the settings dialogs rest on: snapping, the percent bands, backup names and count. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private SeekBar bar(int max, int progress) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(max);
        bar.setProgress(progress);
        return bar;
    }

    @Test
    public void seekBarSnapsToSteps() {
        assertEquals(40, DrawerPrefActivity.snapProgress(bar(160, 31), 8));
        assertEquals(20, DrawerPrefActivity.snapProgress(bar(160, 30), 8));
        assertEquals(0, DrawerPrefActivity.snapProgress(bar(160, 10), 8));
        assertEquals(100, DrawerPrefActivity.snapProgress(bar(100, 99), 8));
        assertEquals(80, DrawerPrefActivity.snapProgress(bar(160, 100), 4));
        assertEquals(120, DrawerPrefActivity.snapProgress(bar(160, 101), 4));
    }

    @Test
    public void progressTurnsIntoPercents() {
        assertEquals(90, DrawerPrefActivity.progressToIconScale(bar(160, 30)));
        assertEquals(150, DrawerPrefActivity.progressToIconScale(bar(160, 160)));
        assertEquals(70, DrawerPrefActivity.progressToIconScale(bar(160, 0)));
        assertEquals(105, DrawerPrefActivity.progressToTextSize(bar(160, 80)));
        assertEquals(100, DrawerPrefActivity.progressToTextSizeLabel(bar(160, 80)));
        assertEquals(140, DrawerPrefActivity.progressToTextSizeLabel(bar(160, 160)));
        // the dialogs start from the stored band: the inverse of progressToTextSize
        for (int progress = 0; progress <= 160; progress += 40) {
            int percent = DrawerPrefActivity.progressToTextSize(bar(160, progress));
            assertEquals(progress, LauncherSetting.bandToProgress(percent, 160));
        }
    }

    @Test
    public void materialListStoresThePickedRow() {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.ol.launcher.setting.sub.MaterialListPreference list = new com.ol.launcher.setting.sub.MaterialListPreference(activity);
        list.setEntries(R.array.drawer_bg_color_style_entries);
        list.setEntryValues(R.array.drawer_bg_color_style_values);
        final Object[] told = new Object[1];
        list.setOnPreferenceChangeListener(new android.preference.Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(android.preference.Preference preference, Object newValue) {
                told[0] = newValue;
                return true;
            }
        });
        list.showDialog(null);
        SettingsTestSupport.pickRow(1);
        assertEquals("Dark", told[0]);
        assertEquals("Dark", list.getValue());
        assertFalse(SettingsTestSupport.dialog().isShowing());
    }

    @Test
    public void backupNeedsANameAndKeepsTen() throws Exception {
        DialogBuilder dialog = new DialogBuilder(context);
        EditText name = new EditText(context);
        new FileNameConfirmClickListener(name, context, dialog).onClick(null);
        assertEquals(context.getString(R.string.pref_file_name_not_none), ShadowToast.getTextOfLatestToast());

        context.getSharedPreferences("some", 0).edit().putInt("a", 1).commit();
        context.openOrCreateDatabase("launcher.db", 0, null).close();
        File dir = new File(StoragePaths.getBackupDir());
        for (int i = 0; i < 10; i++) {
            File old = new File(dir, "old" + i);
            old.mkdirs();
            old.setLastModified(1000000L + i * 1000L);
        }
        BackupUtils.backup(context, "new");
        assertFalse("the oldest goes", new File(dir, "old0").exists());
        assertTrue(new File(dir, "old1").exists());
        assertTrue(new File(dir, "new/launcher.db").exists());
        assertEquals(10, BackupUtils.listBackups().size());
        assertEquals("new", BackupUtils.listBackups().get(0).getName());
    }
}
