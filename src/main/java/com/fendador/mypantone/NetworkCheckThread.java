/*
 * Posts the no-network dialog to the given activity's UI thread, because dialogs must be shown
 * from that thread.
 */
package com.fendador.mypantone;

import android.app.Activity;

final class NetworkCheckThread extends Thread
{
	final Activity activity;
	
	NetworkCheckThread(Activity activity)
	{
		this.activity = activity;
	}
	
	public void run()
	{
		activity.runOnUiThread(new NoNetworkDialogRunnable(this));
	}
}
