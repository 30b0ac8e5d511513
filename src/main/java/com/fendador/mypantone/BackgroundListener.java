/*
 * Callback that receives the int id of a chosen background.
 */
package com.fendador.mypantone;

public interface BackgroundListener {

	void onBackgroundSelected(int id);
}
