/*
 * A Runnable that, when run, sets the owning thread's fan scroll offset to the stored index.
 */
package com.fendador.mypantone;

class DeferredCall implements Runnable {

	DeferredCall(FanAnimationThread thread, int index) {
		owner = thread;
		this.index = index;
	}
	@Override
	public void run() {
		owner.fan.setScrollOffset(index);
	}

	final FanAnimationThread owner;
	final int index;

}
