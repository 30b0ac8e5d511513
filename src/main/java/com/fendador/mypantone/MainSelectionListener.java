/*
 * Routes colour hover and pick, fan scroll and cell tap events to MyPantoneMain. Picks and fan
 * scrolls also update AppState's page index.
 */
package com.fendador.mypantone;

class MainSelectionListener implements ColorChangeListener
{

	final MyPantoneMain parent;

	MainSelectionListener(MyPantoneMain parent)
	{
		this.parent = parent;
	}

	public void onColorHovered(int color)
	{
		parent.refresh();
	}

	public void onColorPicked(int color)
	{
		AppState.getInstance().setPageIndex(color);
		parent.onIndexSelected(color);
	}

	@Override
	public void onFanScrolled(int lastCell)
	{
		AppState.getInstance().setPageIndex(lastCell);
		// Only the fandeck scroll view is invalidated, not the whole screen.
		parent.fandeckScroll.invalidate();
	}

	@Override
	public void onCellTapped(int index)
	{
		parent.showFandeckList();
	}
}
