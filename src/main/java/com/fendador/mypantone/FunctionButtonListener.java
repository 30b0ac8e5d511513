/*
 * Calls startSearch on the owning MyPantoneMain whenever its view is clicked.
 */
package com.fendador.mypantone;

import android.view.View;

class FunctionButtonListener implements View.OnClickListener
{

	final MyPantoneMain owner;
	
	FunctionButtonListener(MyPantoneMain owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.startSearch();
	}
}
