/*
 * Callback interface with a single no-argument method, onReady, that returns nothing.
 */
package com.fendador.mypantone;

public interface ReadyCallback {
	void onReady();
}
