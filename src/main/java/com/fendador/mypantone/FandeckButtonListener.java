/*
 * Calls showFandeckFan on the owning MyPantoneMain whenever its view is clicked.
 */
package com.fendador.mypantone;

import android.view.View;

class FandeckButtonListener implements View.OnClickListener
{

	final MyPantoneMain owner;

	FandeckButtonListener(MyPantoneMain owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.showFandeckFan();
	}
}
