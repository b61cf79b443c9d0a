package com.welrovan.folder;

import android.view.View;
import android.widget.EditText;

import com.ol.launcher.dialog.DialogBuilder;
import com.welrovan.ol.R;

/**
 * The item editor: a dialog that renames an app or shortcut; the new name is saved when the item
 * is on the home screen. Opened from a drag out of the drawer (returnState APPS_CUSTOMIZE), it
 * shows the drawer again when done.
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
                        item.title = name.getText().toString();
                        if (item.id != AppItemTag.NO_ID) {
                            LauncherModel.updateItemInDatabase(launcher, item);
                        }
                        View drawer = launcher.findViewById(R.id.apps_customize_pane);
                        if (returnState == LauncherState.APPS_CUSTOMIZE && drawer != null) {
                            drawer.setVisibility(View.VISIBLE);
                            launcher.state = returnState;
                        }
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }
}
