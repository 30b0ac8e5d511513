package com.fendador.mypantone;

import java.util.List;

/**
 * Receives the swatches matched to the colours extracted from an image.
 */
public interface ExtractionListener
{
	/**
	 * Called from the extraction thread, so UI changes must be posted to the UI thread.
	 */
	void onListReady(List swatches);
}
