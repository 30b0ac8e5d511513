package com.fendador.mypantone;

/**
 * One step of a fling, posted to the UI thread by the fling thread.
 */
class ScrollStepRunnable implements Runnable {

	final ScrollThread owner;
	
	ScrollStepRunnable(ScrollThread owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Reads delta and total when it runs, not when it was posted.
		owner.owner.scrollFan(owner.delta, owner.total);
	}
}
