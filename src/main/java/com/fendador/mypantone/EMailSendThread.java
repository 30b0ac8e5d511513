/*
 * Runs the activity's composeAndSend off the UI thread, passing a DialogTaskListener that reaches
 * the activity and progress dialog through this thread's fields.
 */
package com.fendador.mypantone;

import android.app.ProgressDialog;

class EMailSendThread extends Thread
{

	final EMailActivity activity;
	final ProgressDialog dialog;

	EMailSendThread(EMailActivity activity, ProgressDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		activity.composeAndSend(new DialogTaskListener(this));
	}

}
