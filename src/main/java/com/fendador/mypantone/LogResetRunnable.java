package com.fendador.mypantone;

class LogResetRunnable implements Runnable
{

	final DialogTaskListener task;
	
	LogResetRunnable(DialogTaskListener task)
	{
		this.task = task;
	}
	public void run()
	{
		task.owner.activity.onSent();
	}
}
