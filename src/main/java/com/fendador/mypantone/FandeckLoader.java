/*
 * Loads the model's selected fandeck on a worker thread into a LoadedFandeck and installs it in
 * the AppState singleton. It then notifies the splash callback and only afterwards sets the
 * model's loaded flag. The flag is set after the callback on both the empty-deck path and the
 * normal path.
 */
package com.fendador.mypantone;

import android.database.sqlite.SQLiteException;

import java.util.List;

class FandeckLoader extends Thread
{
	final AppState model;
	final SplashCallback callback;
	
	FandeckLoader(AppState model, SplashCallback callback)
	{
		super();
		this.model = model; 
		this.callback = callback;
	}
	
	@Override
	public void run()
    {	
    	Fandeck fandeck = model.getFandeck(model.getFandeckId());
    	LoadedFandeck copyFandeck = null;
    	List colors;
    	
    	// An id that matches no fandeck loads an empty deck with no pages.
    	if (fandeck == null)
		{
			copyFandeck = new LoadedFandeck("", 0);
			AppState.getInstance().setLoadedFandeck(copyFandeck);
			callback.onFandeckLoaded();
			model.setFandeckLoaded(true);
			return;
		}
		
		// Name and colors per page come from the matching fandeck; the colors are filled in below.
		copyFandeck = new LoadedFandeck(fandeck.getName(), fandeck.getColorsPerPage());

		// A SQLite failure is only printed; the deck is still installed with the colors copied so
		// far, possibly none.
		try
		{
			colors = model.database.getColorsByFandeck(model.getFandeckId());
	    	
	    	/* Copy the color data */
	    	for (int j = 0; j < colors.size(); j++)
	    	{
	    		// Colors are added in the order the fandeck query returned them.
	    		copyFandeck.addColor((Swatch)colors.get(j));
	    	}	
		}
		catch (SQLiteException e)
		{
			e.printStackTrace();
		}
    	
		AppState.getInstance().setLoadedFandeck(copyFandeck);
    	/* Signal that we can continue loading */
    	callback.onFandeckLoaded();	
		model.setFandeckLoaded(true);
    }
}
