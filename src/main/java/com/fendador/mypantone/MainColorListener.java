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
		AppModel.getInstance().setSelectedColor(color);
		owner.paletteView.selectColor(color);
	}

}
