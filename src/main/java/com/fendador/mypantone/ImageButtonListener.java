/*
 * Calls showImageScreen on the owning MyPantoneMain whenever its view is clicked.
 */
package com.fendador.mypantone;

import android.view.View;

class ImageButtonListener implements View.OnClickListener
{

	final MyPantoneMain owner;

	ImageButtonListener(MyPantoneMain owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.showImageScreen();
	}
}
