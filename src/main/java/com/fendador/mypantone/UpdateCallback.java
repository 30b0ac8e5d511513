/*
 * Callback interface with a single no-argument method, onUpdate, that returns nothing.
 */
package com.fendador.mypantone;

public interface UpdateCallback {
	void onUpdate();
}
