/*
 * Click handler for the super folder intro dialog. It stores a flag in shared preferences showing
 * that the intro was seen, then dismisses the dialog.
 */
package com.welrovan.folder;

import android.content.SharedPreferences;
import android.view.View;

import com.ol.launcher.dialog.DialogBuilder;

final class SuperFolderIntroClickListener implements View.OnClickListener {
   final DialogBuilder introDialog;
   final EditModePagedView pagedView;
   final SharedPreferences prefs;

   SuperFolderIntroClickListener(EditModePagedView pagedView, SharedPreferences prefs, DialogBuilder introDialog) {
      this.pagedView = pagedView;
      this.prefs = prefs;
      this.introDialog = introDialog;
   }

   public final void onClick(View view) {
      // commit writes synchronously, so the flag is stored before the dialog goes away.
      this.prefs.edit().putBoolean("KEY_EVER_INTRO_SUPER_FOLDER", true).commit();
      this.introDialog.dismiss();
   }
}
