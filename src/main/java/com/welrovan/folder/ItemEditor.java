package com.welrovan.folder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ol.launcher.dialog.DialogBuilder;
import com.welrovan.ol.R;

/**
 * The item editor: a dialog that renames an app or shortcut; the new name is saved when the item
 * is on the home screen, and kept for the app (DefaultIcons.setTitle) when it is a drawer app's
 * copy. Opened from a drag out of the drawer (returnState APPS_CUSTOMIZE), it shows the drawer
 * again when done.
 */
public class ItemEditor {
    private final Launcher launcher;
    private final LauncherState returnState;
    private DialogBuilder dialog;

    ItemEditor(Launcher launcher, LauncherState returnState) {
        this.launcher = launcher;
        this.returnState = returnState;
    }

    public void edit(final AppItemTag item) {
        final EditText name = new EditText(launcher);
        name.setId(R.id.item_editor_name);
        name.setHint(R.string.item_editor_hint);
        name.setSingleLine(true);
        name.setText(item.title);
        dialog = new DialogBuilder(launcher)
                .setTitle(R.string.item_editor_title)
                .setView(name)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty name is refused with a hint; the item keeps its name and the dialog stays.
                        if (TextUtils.isEmpty(name.getText())) {
                            Toast.makeText(launcher, R.string.item_editor_name_empty, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        item.title = name.getText().toString();
                        Intent intent = item.getIntent();
                        if (item.id != AppItemTag.NO_ID) {
                            LauncherModel.updateItemInDatabase(launcher, item);
                        } else if (intent != null && intent.getComponent() != null) {
                            // The drag's copy of a drawer app (AppsCustomizePagedView.beginDragItem):
                            // the name is kept for the app itself.
                            launcher.iconCache.setTitle(intent.getComponent(), item.user, item.title);
                            for (AppInfoItem app : launcher.allApps) {
                                if (app.componentName.equals(intent.getComponent())) {
                                    app.title = item.title;
                                }
                            }
                        }
                        if (returnState == LauncherState.APPS_CUSTOMIZE) {
                            launcher.showAllApps(false);
                        }
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }
}
