/*
 * Calls onSent on the e-mail activity reached through the task listener's send thread.
 */
package com.fendador.mypantone;

class SendSuccessRunnable implements Runnable
{

	final DialogTaskListener task;
	
	SendSuccessRunnable(DialogTaskListener task)
	{
		this.task = task;
	}
	public void run()
	{
		task.owner.activity.onSent();
	}
}
