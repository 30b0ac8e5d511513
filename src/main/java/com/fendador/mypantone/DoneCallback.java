/*
 * Callback interface with a single no-argument method, onDone, that returns nothing.
 */
package com.fendador.mypantone;

public interface DoneCallback {
	void onDone();
}
