/*
 * Tab content factory that returns the same paged view for every tab, so all tabs share one
 * content view.
 */
package com.welrovan.folder;

import android.view.View;
import android.widget.TabHost;

final class PagedViewTabContentFactory implements TabHost.TabContentFactory
{
	final EditModeTabHost tabHost;
	final EditModePagedView pagedView;

	PagedViewTabContentFactory(EditModeTabHost editModeTabHost, EditModePagedView editModePagedView) {
		this.tabHost = editModeTabHost;
		this.pagedView = editModePagedView;
	}

	public final View createTabContent(String tag)
	{
		// The tag is ignored; every tab gets this one view.
		return this.pagedView;
	}
}
