/*
 * Text view used as a drawer tab. It first offers each key press and key release to
 * FocusHelper.handleTabKeyEvent, and it falls back to normal TextView key handling only when that
 * helper does not consume the event.
 */
package com.welrovan.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

public class AccessibleTabView extends TextView {
	public AccessibleTabView(Context context) {
		super(context);
	}
	
	public AccessibleTabView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public AccessibleTabView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		return FocusHelper.handleTabKeyEvent(this,keyCode,event) || super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event){
		return FocusHelper.handleTabKeyEvent(this,keyCode,event) || super.onKeyUp(keyCode, event);
	}
}
