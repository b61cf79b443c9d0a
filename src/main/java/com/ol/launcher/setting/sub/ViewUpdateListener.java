/*
 * Callback that CustomPreference runs each time its row view is built.
 */
package com.ol.launcher.setting.sub;

public interface ViewUpdateListener {
	public boolean refresh();
}
