/*
 * Finishes the activity reached through the dialog runnable and its thread when OK is pressed.
 */
package com.fendador.mypantone;

import android.content.DialogInterface;

class NoNetworkOkListener implements DialogInterface.OnClickListener
{
	final NoNetworkDialogRunnable owner;

	NoNetworkOkListener(NoNetworkDialogRunnable owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id)
	{
		owner.thread.activity.finish();
	}
}
