/*
 * Sets MyPantoneMain's ready flag, then calls its runUpdate.
 */
package com.fendador.mypantone;

class MainInitRunnable implements Runnable
{

	final MyPantoneMain owner;

	MainInitRunnable(MyPantoneMain owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		owner.ready = true;
		owner.runUpdate();
	}
}
