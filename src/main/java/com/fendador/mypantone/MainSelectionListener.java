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
		parent.clearHover();
	}

	public void onColorPicked(int color)
	{
		AppModel.getInstance().setSelectedColor(color);
		parent.swatchPicker.selectColor(color);
	}
}
