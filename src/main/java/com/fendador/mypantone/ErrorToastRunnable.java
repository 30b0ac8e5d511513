/*
 * Shows a long toast reading "Error sending message: " plus the message, on the activity reached
 * through the listener and its send thread. It must run on the UI thread.
 */
package com.fendador.mypantone;

import android.widget.Toast;

class ErrorToastRunnable implements Runnable
{

	final DialogTaskListener owner;
	final String message;

	ErrorToastRunnable(DialogTaskListener owner, String message)
	{
		this.owner = owner;
		this.message = message;
	}

	public void run()
	{
		Toast.makeText(owner.owner.activity, "Error sending message: " + message, Toast.LENGTH_LONG).show();
	}
}
