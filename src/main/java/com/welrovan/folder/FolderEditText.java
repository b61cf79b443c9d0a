package com.welrovan.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The folder's name field: the back key while typing ends the renaming, and the name is kept.
 */
public class FolderEditText extends EditText {
    private Folder folder;

    public FolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            folder.doneEditingFolderName();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
