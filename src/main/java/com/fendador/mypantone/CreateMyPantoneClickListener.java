/*
 * Forwards a click on its view to createMyPantone on the CreateMyPantoneActivity given at
 * construction.
 */
package com.fendador.mypantone;

import android.view.View;

class CreateMyPantoneClickListener implements View.OnClickListener
{

	final CreateMyPantoneActivity activity;

	CreateMyPantoneClickListener(CreateMyPantoneActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.createMyPantone();
	}
}
