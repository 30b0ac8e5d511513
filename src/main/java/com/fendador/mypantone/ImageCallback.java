package com.fendador.mypantone;

/**
 * Told when a palette colour is selected and when the palette views must redraw.
 */
public interface ImageCallback
{
	void onColorSelected(Swatch color);
	/**
	 * Called after the palette page changes, so the palette views redraw.
	 */
	void refresh();
}
