/*
 * Treats a picked value as the page index, storing it in AppState before notifying MyPantoneMain;
 * hover events are ignored.
 */
package com.fendador.mypantone;

class MainColorListener implements ColorChangeListener
{
	
	final MyPantoneMain owner;

	MainColorListener(MyPantoneMain owner)
	{
		this.owner = owner;
	}

	@Override
	public void onColorHovered(int color)
	{
	}

	@Override
	public void onColorPicked(int color)
	{
		AppState.getInstance().setPageIndex(color);
		owner.onIndexSelected(color);
	}

}
