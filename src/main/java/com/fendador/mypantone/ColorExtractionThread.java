/*
 * Runs color extraction for the model's extraction source on a worker thread, marks the model as
 * extracted, then hands the list to the listener.
 */
package com.fendador.mypantone;

import android.util.Log;

import java.util.List;

class ColorExtractionThread extends Thread
{
	final AppState model;
	final ExtractionListener callback;

	ColorExtractionThread(AppState model, ExtractionListener callback)
	{
		super();
		this.model = model;
		this.callback = callback;
	}
	
	@Override
	public void run()
	{
		List colors;
    	ColorExtractor extractor = new ColorExtractor();
    	
    	/* Extract the colors */
		colors = extractor.extractForPage(model.extractionSource);
		// The flag is set before the listener runs, so it stays set even if delivery fails.
		model.colorsExtracted = true;
  
		// Any exception from the listener is logged and printed, and the thread then ends
		// normally.
		try
		{
			callback.onListReady(colors);	
		}
		catch (Exception e)
		{
			Log.e("MyPantoneModel", "Colors extracted - No destination");
			e.printStackTrace();
		}
	}
}
