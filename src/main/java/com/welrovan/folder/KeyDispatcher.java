package com.welrovan.folder;

import android.view.KeyEvent;
import android.view.View;

/**
 * Forwards key events to FocusHelper; a true result consumes the event.
 */
final class KeyDispatcher
implements View.OnKeyListener
{

	@Override
	public final boolean onKey(View view,final int keyCode,final KeyEvent event)
	{
	return FocusHelper.handleKeyEvent(view,keyCode,event);
	}

}
