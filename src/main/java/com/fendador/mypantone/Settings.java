package com.fendador.mypantone;

/**
 * Display settings that follow the current fandeck.
 */
public class Settings
{
	/**
	 * Colours per row in search results and on the colour screen: the colours on one page of
	 * the current fandeck.
	 */
	public int getColumnCount()
	{
		AppState state = AppState.getInstance();
		// Read on every call, so a fandeck change takes effect at once.
		return state.getFandeck(state.getFandeckId()).getColorsPerPage();
	}
}
