/*
 * Stores the selected swatch on the MagnifiableImageView and requests a redraw; postInvalidate
 * lets this run from any thread.
 */
package com.fendador.mypantone;

class ViewSelectionListener implements ColorSelectionListener
{

	final MagnifiableImageView parent;

	ViewSelectionListener(MagnifiableImageView parent)
	{
		this.parent = parent;
	}

	@Override
	public void onColorSelected(Swatch color)
	{
		parent.pickedColor = color;
		parent.postInvalidate();
	}
}
