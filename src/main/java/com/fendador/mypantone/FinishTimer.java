/*
 * One-shot countdown lasting the owner's dragDelay, with a tick interval of the same length; when
 * it finishes it calls startDragging(true) on host, and ticks do nothing.
 */
package com.fendador.mypantone;

import android.os.CountDownTimer;

class FinishTimer extends CountDownTimer
{
	final DragManager owner;
	private DragManager host;

	public FinishTimer(DragManager owner, DragManager host) 
	{
		super(owner.dragDelay, owner.dragDelay);
		
		this.owner = owner;
		this.host = host;
	}

	@Override
	public void onFinish() 
	{
		host.startDragging(true);
	}

	@Override
	public void onTick(long millisUntilFinished) 
	{
		
	}
}
