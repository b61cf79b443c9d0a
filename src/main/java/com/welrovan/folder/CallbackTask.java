/*
 * Runs a PageLoadData's worker on a background thread, then passes the same object to its listener
 * on the UI thread. Both calls receive this task.
 */
package com.welrovan.folder;

import android.os.AsyncTask;

final class CallbackTask extends AsyncTask<PageLoadData, Void, PageLoadData>{
	int kind;
	int state;
	int mode;

	CallbackTask(int kind,int mode)
	{
	this.kind=kind;
	this.state=0;
	this.mode=mode;
	}

	@Override
	protected final PageLoadData doInBackground(PageLoadData...params)
	{
	// Any argument count other than one yields a null result.
	if(params.length!=1)
	return null;
	params[0].worker.run(this,params[0]);
	return params[0];
	}

	@Override
	protected final void onPostExecute(PageLoadData params)
	{
	params.listener.run(this,params);
	}
}
