/*
 * Builds and shows an alert with the no-network message and a single OK button, whose listener
 * finishes the activity.
 */
package com.fendador.mypantone;

import android.app.AlertDialog;

import com.pro.mypantone.R;

class NoNetworkDialogRunnable implements Runnable
{
	final NetworkCheckThread thread;
	
	NoNetworkDialogRunnable(NetworkCheckThread thread)
	{
		this.thread = thread;
	}
	
	public void run()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(thread.activity);
		builder.setMessage(thread.activity.getResources().getString(R.string.no_network_info))
				.setCancelable(false)
				.setPositiveButton(thread.activity.getResources().getString(R.string.ok), new NoNetworkOkListener(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
}
