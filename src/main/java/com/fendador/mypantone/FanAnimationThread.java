/*
 * Moves a FandeckViewFan's scroll offset toward a target in equal steps. Each new value is posted
 * to the view's thread, with a one-second sleep between posts.
 */
package com.fendador.mypantone;

class FanAnimationThread extends Thread
{

	final FandeckViewFan fan;

	final int steps;

	final int distance;

	FanAnimationThread(FandeckViewFan fan, int steps, int distance)
	{
		this.fan = fan;
		this.steps = steps;
		this.distance = distance;
	}

	@Override
	public void run()
	{
		int base = fan.scrollOffset;
		for (int i = 0; i < steps; i++)
		{
			// Integer division drops the remainder: base 0, distance 100 and steps 3 give 33, 66,
			// 99.
			int v = base + distance / steps * (i + 1);

			fan.post(new DeferredCall(this, v));

			try
			{
				sleep(1000L);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

}
